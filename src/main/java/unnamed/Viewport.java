/*
 * Tracks a view of extentWidth by extentHeight around a centre: the offset methods derive
 * halfWidth, halfHeight and the four edges, getters expose them, and the range checks set outside
 * for a point. The update methods place the centre at half the extent, while the setOrigin
 * variants place it at x minus offsetX and y minus offsetY. Extents start at 0, so every edge
 * reads 0 until an offset method runs on real extents.
 */
package unnamed;

import java.awt.Graphics;

public class Viewport {

	static final int INITIAL_SCALE = 0x200;
	static final float PIXELS_PER_UNIT = 75.0F;
	public static final float MAX_ZOOM = 14925.0F;
	static final int DEFAULT_GAP = 128;
	public static final float DEFAULT_SPEED = 150.75377F;
	boolean outside;
	static final int MODE_FIXED = 2;

	public boolean active;
	int rightEdge;
	int[] history;
	public static final float aspectRatio = 1.0100503F;
	int halfHeight;
	static final int MODE_CENTERED = 1;
	int extentHeight;
	int extentWidth;
	public Listener listener;
	int stateCode;
	int anchorMode;
	public int scale;
	ByteQuad cursor;
	int bottomEdge;
	static final int MODE_ALIGNED = 2;
	int originX;
	int originY;
	static final int ZERO_OFFSET = 0;
	static final float MAX_RANGE = 15000.0F;
	static final int MODE_FREE = 0;
	int halfWidth;
	int topEdge;
	int leftEdge;
	static final int NO_INDEX = -1;
	/**
	 * Returns halfWidth, not leftEdge; getTop likewise returns halfHeight.
	 */
	public int getLeft() { return halfWidth; }
	/**
	 * Example: x 500, offsetX 100 and extentWidth 640 give halfWidth 400, leftEdge -400 and
	 * rightEdge 240; setOriginBase and setOriginAlt compute the same.
	 */
	void setOrigin(int x, int offsetX, int y, int offsetY) {
		int halfW = x - offsetX;
		int halfH = y - offsetY;
		halfWidth = halfW;
		halfHeight = halfH;
		leftEdge = -halfW;
		rightEdge = extentWidth - halfW;
		topEdge = -halfH;
		bottomEdge = extentHeight - halfH;
	}
	public int getScale() {
		return scale;
	}
	public int getLeftEdge() {
		return leftEdge;
	}
	public int getTopEdge() {
		return topEdge;
	}
	/**
	 * cursor starts empty (-1 fields, count 0) and scale at INITIAL_SCALE, 512.
	 */
	Viewport() {
		anchorMode = ZERO_OFFSET;
		scale = INITIAL_SCALE;
		cursor = new ByteQuad();
		outside = false;
		active = true;
		stateCode = MODE_FIXED;
		history = new int[1024];
		originX = -1;
		originY = -1;
	}
	public boolean isActive() {
		return active;
	}
	/**
	 * Static form of checkBounds on the given viewport.
	 */
	public static void checkOutsideRangeStatic(Viewport port, int xOffset, int yOffset, int zOffset) {
		if (port == null) {
			port.getScale();
		}
		if (xOffset < 0 || xOffset > port.extentWidth || yOffset < 0 || yOffset > port.extentWidth || zOffset < 0 || zOffset > port.extentWidth) {
			port.outside = true;
		} else {
			port.outside = false;
		}
	}
	/**
	 * Integer division gives the spare pixel of an odd extent to the right or bottom: extentWidth
	 * 801 yields leftEdge -400 and rightEdge 401; refreshOffsets, updateOffsets and
	 * updateOffsetsSimple compute the same.
	 */
	void updateOffsetsAlt() {
		int halfW = extentWidth / 2;
		int halfH = extentHeight / 2;
		halfWidth = halfW;
		halfHeight = halfH;
		leftEdge = -halfW;
		rightEdge = extentWidth - halfW;
		topEdge = -halfH;
		bottomEdge = extentHeight - halfH;
	}
	public int getRightEdge() {
		return rightEdge;
	}
	void setOriginBase(int x, int offsetX, int y, int offsetY) {
		int halfW = x - offsetX;
		int halfH = y - offsetY;
		halfWidth = halfW;
		halfHeight = halfH;
		leftEdge = -halfW;
		rightEdge = extentWidth - halfW;
		topEdge = -halfH;
		bottomEdge = extentHeight - halfH;
	}
	void refreshOffsets() {
		int halfW = extentWidth / 2;
		int halfH = extentHeight / 2;
		halfWidth = halfW;
		halfHeight = halfH;
		leftEdge = -halfW;
		rightEdge = extentWidth - halfW;
		topEdge = -halfH;
		bottomEdge = extentHeight - halfH;
	}

	public int getBottomEdge() {
		return bottomEdge;
	}
	public void setScale(int value) {
		scale = value;
	}
	/**
	 * All three coordinates are compared with extentWidth and a value equal to it counts as
	 * inside: with extentWidth 640, (640, 0, 10) leaves outside false, while (641, 0, 10) or (0,
	 * -1, 0) sets it.
	 */
	void checkBounds(int x, int y, int z) {
		if (x < 0 || x > extentWidth || y < 0 || y > extentWidth || z < 0 || z > extentWidth) {
			outside = true;
		} else {
			outside = false;
		}
	}
	void checkOutsideRange(int x, int y, int z) {
		if (x < 0 || x > extentWidth || y < 0 || y > extentWidth || z < 0 || z > extentWidth) {
			outside = true;
		} else {
			outside = false;
		}
	}

	public void setActive(boolean flag) { active = flag; }
	/**
	 * Drawing is handed to the canvas's renderer with the given Graphics.
	 */
	public static void paintView(Canvas canvasRef, Graphics gfx) {
		canvasRef.renderer.update(gfx);
	}
	void setOriginAlt(int x, int offsetX, int y, int offsetY) {
		int halfW = x - offsetX;
		int halfH = y - offsetY;
		halfWidth = halfW;
		halfHeight = halfH;
		leftEdge = -halfW;
		rightEdge = extentWidth - halfW;
		topEdge = -halfH;
		bottomEdge = extentHeight - halfH;
	}
	public int getTop() { return halfHeight; }

	/**
	 * Same test as checkBounds, written as the negation of the inside condition.
	 */
	void updateOutside(int x, int y, int z) {
		boolean inside = x >= 0 && x <= extentWidth && y >= 0 && y <= extentWidth && z >= 0 && z <= extentWidth;
		outside = !inside;
	}
	void updateOffsets() {
		int w = extentWidth;
		int h = extentHeight;
		int halfW = w / 2;
		int halfH = h / 2;
		halfWidth = halfW;
		halfHeight = halfH;
		leftEdge = -halfW;
		rightEdge = w - halfW;
		topEdge = -halfH;
		bottomEdge = h - halfH;
	}
	void updateOffsetsSimple() {
		int w = extentWidth;
		int h = extentHeight;
		halfWidth = w / 2;
		halfHeight = h / 2;
		leftEdge = -halfWidth;
		rightEdge = w - halfWidth;
		topEdge = -halfHeight;
		bottomEdge = h - halfHeight;
	}
}
