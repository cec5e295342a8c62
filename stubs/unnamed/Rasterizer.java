package unnamed;

/** Stand-in for the client's rasterizer clip: the rectangle of Graphics' buffer that drawing reaches. */
public class Rasterizer {

	/** Limits drawing to left <= x < right, top <= y < bottom, within the buffer. */
	static void setClip(int left, int top, int right, int bottom) {
		Graphics.clipLeft = Math.max(0, left);
		Graphics.clipTop = Math.max(0, top);
		Graphics.clipRight = Math.max(Graphics.clipLeft, Math.min(Graphics.width, right));
		Graphics.clipBottom = Math.max(Graphics.clipTop, Math.min(Graphics.height, bottom));
	}

	/** Sets the clip back to the drawing area's rectangle. */
	static void restoreClip(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}
}
