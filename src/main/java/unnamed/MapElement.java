package unnamed;

/**
 * Tile queries take plane first where a plane is given. An element reads its body from a ByteBuffer
 * (decode) and widens a WorldMapArea's region bounds to take it in (widenBounds).
 */
public interface MapElement {
	void removeObjectListener(ByteBuffer buffer);

	boolean isBlockedXY(int x, int y);

	void decode(ByteBuffer buffer, int guard);

	void removeTileListener(WorldMapArea area);

	Position getCoordAlt(int x, int y);

	Position getCoordAt(int plane, int x, int y);

	boolean isOpenXY(int x, int y);

	boolean isObjectAt(int plane, int x, int y);

	boolean isWallAt(int plane, int x, int y);

	void removeListener(WorldMapArea area);

	boolean isRoofAt(int plane, int x, int y);

	boolean isBridgeAt(int plane, int x, int y);

	boolean hasFlagAt(int plane, int x, int y, byte guard);

	int[] getFlagsGroup(int plane, int x, int y);

	int[] getFlagsAt(int plane, int x, int y, byte guard);

	Position getCoordSpecial(int x, int y);

	Position getCoordOnPlane(int x, int y);

	void clearListeners(ByteBuffer buffer);

	boolean isDecorAt(int plane, int x, int y);

	boolean isFloorAt(int plane, int x, int y);

	void widenBounds(WorldMapArea area, int guard);

	void clearObjectListeners(ByteBuffer buffer);

	boolean containsPosition(int x, int y, int guard);

	boolean containsCoord(int plane, int x, int y, byte guard);

	int[] coordAt(int plane, int x, int y, byte guard);

	Position positionAt(int x, int y, int guard);
}
