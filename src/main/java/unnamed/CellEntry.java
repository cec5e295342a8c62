package unnamed;

/** An entry in a tile's list, with the tile it belongs to (stored encoded). */
public class CellEntry extends DequeNode {
	int tileX;
	int tileY;

	void remove(int guard) {
		this.unlink();
	}
}
