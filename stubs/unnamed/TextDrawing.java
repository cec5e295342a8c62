package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Stand-in for the client's text drawing: a string in a Fonts font, drawn with java.awt's
 * monospaced font into Graphics' buffer inside its clip.
 */
public class TextDrawing {

	/**
	 * Draws text left-aligned with its baseline at y. Each character takes colors[i] when colors is
	 * set, else color; shadow -1 draws no shadow, any other value a shadow of that colour one pixel
	 * down and right.
	 */
	static void drawString(Fonts font, String text, int x, int y, int color, int shadow, int[] colors) {
		drawChars(font, text, x, y, color, shadow, colors, null, null);
	}

	/** As drawString, with each character moved by dx[i] and dy[i] when those are set. */
	static void drawChars(Fonts font, String text, int x, int y, int color, int shadow, int[] colors, int[] dx, int[] dy) {
		Graphics2D g = Graphics.image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setClip(Graphics.clipLeft, Graphics.clipTop, Graphics.clipRight - Graphics.clipLeft, Graphics.clipBottom - Graphics.clipTop);
		g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, font.ascent + 2));
		for (int pass = shadow == -1 ? 1 : 0; pass < 2; pass++) {
			for (int i = 0; i < text.length(); i++) {
				int rgb = pass == 0 ? shadow : colors != null ? colors[i] : color;
				g.setColor(new java.awt.Color(rgb & 0xffffff));
				int cx = x + i * font.charWidth + (dx == null ? 0 : dx[i]) + 1 - pass;
				int cy = y + (dy == null ? 0 : dy[i]) + 1 - pass;
				g.drawString(String.valueOf(text.charAt(i)), cx, cy);
			}
		}
		g.dispose();
	}
}
