package unnamed;

/** The entries lying on each tile, by plane, x and y; null where a tile has none. */
public class TileMap {
	LinkedDeque[][][] cells;
}
