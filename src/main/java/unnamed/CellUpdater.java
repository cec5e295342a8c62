package unnamed;

import java.util.ArrayList;

/** Records the tiles whose entries changed (plane, x, y), for the scene to rebuild. */
public class CellUpdater {
	static final ArrayList<int[]> changed = new ArrayList<>();

	static void update(int plane, int x, int y, int guard) {
		changed.add(new int[] {plane, x, y});
	}
}
