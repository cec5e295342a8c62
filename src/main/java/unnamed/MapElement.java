package unnamed;

/**
 * Tile queries take plane first where a plane is given. Listeners are registered per ByteBuffer or
 * per WorldMapArea.
 */
public interface MapElement {
	void addObjectListener(ByteBuffer buffer, int guard);

	void addListener(WorldMapArea area, int guard);

	boolean containsPosition(int x, int y, int guard);

	boolean containsCoord(int plane, int x, int y, byte guard);

	int[] coordAt(int plane, int x, int y, byte guard);

	Position positionAt(int x, int y, int guard);
}
