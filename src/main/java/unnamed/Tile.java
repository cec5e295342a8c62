package unnamed;

/** A plane of the scene, width by height tiles. */
public class Tile {
	int width;
	int height;

	static int getWidth(Tile tile, int guard) {
		return tile.width;
	}

	int getHeight(int guard) {
		return this.height;
	}
}
