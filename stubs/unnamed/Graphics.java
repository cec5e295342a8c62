package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * Stand-in for the client's software rasterizer: a plain pixel buffer the size of the canvas that
 * the calls below draw into; the canvas shows it.
 */
public class Graphics {
	public static BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
	public static int[] pixels = new int[1];
	public static int width = 1;
	public static int height = 1;
	static int clipLeft, clipTop, clipRight = 1, clipBottom = 1;

	public static void init(int w, int h) {
		image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		width = w;
		height = h;
		reset();
	}

	/** Clears the whole buffer to black. */
	public static void clear() {
		java.util.Arrays.fill(pixels, 0);
	}

	/** Drops the clip: drawing reaches the whole buffer again. */
	public static void reset() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}

	/** Fills a rectangle, clipped, with an ARGB colour. */
	public static void fillRect(int x, int y, int w, int h, int argb) {
		int x0 = Math.max(x, clipLeft), y0 = Math.max(y, clipTop);
		int x1 = Math.min(x + w, clipRight), y1 = Math.min(y + h, clipBottom);
		for (int row = y0; row < y1; row++) {
			for (int col = x0; col < x1; col++) {
				pixels[row * width + col] = argb & 0xffffff;
			}
		}
	}
}
