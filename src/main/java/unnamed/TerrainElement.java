/*
 * Describes where a world map element lies, as an inclusive block of 64-tile regions on one plane.
 * decode fills the five bounds from the buffer, and widenBounds then grows a WorldMapArea's region
 * bounds to take them in. The tests divide world x and y by 64 and compare the result with the
 * bounds. The area's fields are read and written through the factors they are stored with.
 */
package unnamed;

/**
 * A world map element covering a block of 64-tile regions on one plane. The body after the type
 * byte is: plane, lowest and highest region x, lowest and highest region y (one byte each). Map
 * coordinates are world coordinates, so points convert unchanged.
 */
public class TerrainElement implements MapElement {
	int plane;
	/**
	 * Inclusive region bounds: region r spans tiles 64*r to 64*r+63, so one element can span
	 * several regions.
	 */
	int minRegionX;
	int maxRegionX;
	int minRegionY;
	int maxRegionY;

	@Override
	public void decode(ByteBuffer buffer, int guard) {
		// One unsigned byte each, so every bound is 0 to 255, read in the body's order: plane, min
		// x, max x, min y, max y.
		this.plane = buffer.readUnsignedByte(-1465417861);
		this.minRegionX = buffer.readUnsignedByte(-1465417861);
		this.maxRegionX = buffer.readUnsignedByte(-1465417861);
		this.minRegionY = buffer.readUnsignedByte(-1465417861);
		this.maxRegionY = buffer.readUnsignedByte(-1465417861);
	}

	/** Widens the area's region bounds to take in this element. */
	@Override
	public void widenBounds(WorldMapArea area, int guard) {
		// Each bound only moves outward. For an area whose minRegionX reads 40 and an element with
		// 38, the area's bound becomes 38; an element with 45 leaves it at 40.
		if (this.minRegionX < area.minRegionX * 972064699) {
			area.minRegionX = this.minRegionX * 1043277171;
		}
		if (this.maxRegionX > area.maxRegionX * 2009549851) {
			area.maxRegionX = this.maxRegionX * -182342125;
		}
		if (this.minRegionY < area.minRegionY * -262946729) {
			area.minRegionY = this.minRegionY * 1603873639;
		}
		if (this.maxRegionY > area.maxRegionY * -234334363) {
			area.maxRegionY = this.maxRegionY * -1468792211;
		}
	}

	@Override
	public boolean containsPosition(int x, int y, int guard) {
		// Integer division gives the region: x 3200 is region 50 and passes when the element spans
		// regions 48 to 52. The plane is not checked here.
		return x / 64 >= this.minRegionX && x / 64 <= this.maxRegionX && y / 64 >= this.minRegionY && y / 64 <= this.maxRegionY;
	}

	@Override
	public boolean containsCoord(int plane, int x, int y, byte guard) {
		// Tests the plane first, then the region bounds.
		return plane == this.plane && this.containsPosition(x, y, -1400123545);
	}

	@Override
	public int[] coordAt(int plane, int x, int y, byte guard) {
		// The plane is ignored; map and world coordinates are the same here.
		return new int[] {x, y};
	}

	@Override
	public Position positionAt(int x, int y, int guard) {
		// Packs the plane into bits 28-29, x into 14-27 and y into 0-13, the layout Position
		// unpacks. An x or y above 16383 runs into the next field.
		return new Position(this.plane << 28 | x << 14 | y);
	}

	// MapElement's other members: nothing calls them, and nothing shows what they would answer.
	public void removeObjectListener(ByteBuffer buffer) { throw new UnsupportedOperationException(); }
	public boolean isBlockedXY(int x, int y) { throw new UnsupportedOperationException(); }
	public void removeTileListener(WorldMapArea area) { throw new UnsupportedOperationException(); }
	public Position getCoordAlt(int x, int y) { throw new UnsupportedOperationException(); }
	public Position getCoordAt(int plane, int x, int y) { throw new UnsupportedOperationException(); }
	public boolean isOpenXY(int x, int y) { throw new UnsupportedOperationException(); }
	public boolean isObjectAt(int plane, int x, int y) { throw new UnsupportedOperationException(); }
	public boolean isWallAt(int plane, int x, int y) { throw new UnsupportedOperationException(); }
	public void removeListener(WorldMapArea area) { throw new UnsupportedOperationException(); }
	public boolean isRoofAt(int plane, int x, int y) { throw new UnsupportedOperationException(); }
	public boolean isBridgeAt(int plane, int x, int y) { throw new UnsupportedOperationException(); }
	public boolean hasFlagAt(int plane, int x, int y, byte guard) { throw new UnsupportedOperationException(); }
	public int[] getFlagsGroup(int plane, int x, int y) { throw new UnsupportedOperationException(); }
	public int[] getFlagsAt(int plane, int x, int y, byte guard) { throw new UnsupportedOperationException(); }
	public Position getCoordSpecial(int x, int y) { throw new UnsupportedOperationException(); }
	public Position getCoordOnPlane(int x, int y) { throw new UnsupportedOperationException(); }
	public void clearListeners(ByteBuffer buffer) { throw new UnsupportedOperationException(); }
	public boolean isDecorAt(int plane, int x, int y) { throw new UnsupportedOperationException(); }
	public boolean isFloorAt(int plane, int x, int y) { throw new UnsupportedOperationException(); }
	public void clearObjectListeners(ByteBuffer buffer) { throw new UnsupportedOperationException(); }
}
