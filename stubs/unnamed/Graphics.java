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
	/** The projection's scale. */
	public static float scale = 1.0F;
	/** The colours quads are drawn from while a fade applies. */
	public int[] palette = new int[256];
	public final State state = new State();

	public static class State {
		public final Fade fade = new Fade();
	}

	/** A colour that drawn colours are blended toward, by strength out of 255. */
	public static class Fade {
		public int strength;
		public int red;
		public int green;
		public int blue;
	}

	public static float getScale() {
		return scale;
	}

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

	/** The index (0-255) of the colour that is the RGB colour blended toward (red, green, blue) by strength. */
	public static int paletteIndexFor(int rgb, int red, int green, int blue, int strength) {
		int r = (rgb >> 16 & 255) + ((red - (rgb >> 16 & 255)) * strength >> 8);
		int g = (rgb >> 8 & 255) + ((green - (rgb >> 8 & 255)) * strength >> 8);
		int b = (rgb & 255) + ((blue - (rgb & 255)) * strength >> 8);
		return (r >> 5) << 5 | (g >> 5) << 2 | b >> 6;
	}

	/** Fills the quad (x0,y0)-(x1,y1)-(x2,y2)-(x3,y3) as two triangles; depth is not tested. */
	public void fillQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float depth, int rgb) {
		fillTriangle(x0, y0, x1, y1, x2, y2, rgb);
		fillTriangle(x0, y0, x2, y2, x3, y3, rgb);
	}

	static void fillTriangle(float x0, float y0, float x1, float y1, float x2, float y2, int rgb) {
		int left = Math.max(clipLeft, (int) Math.floor(Math.min(x0, Math.min(x1, x2))));
		int right = Math.min(clipRight - 1, (int) Math.ceil(Math.max(x0, Math.max(x1, x2))));
		int top = Math.max(clipTop, (int) Math.floor(Math.min(y0, Math.min(y1, y2))));
		int bottom = Math.min(clipBottom - 1, (int) Math.ceil(Math.max(y0, Math.max(y1, y2))));
		float area = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
		for (int y = top; y <= bottom; y++) {
			for (int x = left; x <= right; x++) {
				float a = ((x1 - x) * (y2 - y) - (x2 - x) * (y1 - y)) * area;
				float b = ((x2 - x) * (y0 - y) - (x0 - x) * (y2 - y)) * area;
				float c = ((x0 - x) * (y1 - y) - (x1 - x) * (y0 - y)) * area;
				if (a >= 0 && b >= 0 && c >= 0) {
					pixels[y * width + x] = rgb & 0xffffff;
				}
			}
		}
	}
}
