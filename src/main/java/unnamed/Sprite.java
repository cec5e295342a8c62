package unnamed;

/** Something that walks the scene: its path (index 0 is where it stands) and its size in tiles. */
public class Sprite {
	final int[] pathX = new int[10];
	final int[] pathY = new int[10];
	int size;
	int pathLength;

	/** Appends a step to the path while there is room. */
	void queueStep(int x, int y, Bounds bounds, int guard) {
		if (this.pathLength < this.pathX.length - 1) {
			this.pathLength++;
			this.pathX[this.pathLength] = x;
			this.pathY[this.pathLength] = y;
		}
	}
}
