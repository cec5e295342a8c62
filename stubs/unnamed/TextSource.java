package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Stand-in for the client's bitmap font: fixed-width glyphs of a given cell size, drawn with
 * java.awt's monospaced font into Graphics' buffer.
 */
public class TextSource {
	final int charWidth;
	final int height;
	int color = 0xffffff;
	int shadow = -1;

	public TextSource(int charWidth, int height) {
		this.charWidth = charWidth;
		this.height = height;
	}

	public int getWidth(String text) {
		return text.length() * charWidth;
	}

	public int getHeight() {
		return height;
	}

	/** Colour of the text and of its shadow one pixel down and right; shadow -1 draws none. */
	public void setColors(int color, int shadow) {
		this.color = color;
		this.shadow = shadow;
	}

	/** Draws text with its cell's top left at (x, y). */
	public static void draw(TextSource font, String text, int x, int y) {
		Graphics2D g = Graphics.image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, font.height - 1));
		int baseline = y + font.height - g.getFontMetrics().getDescent() - 1;
		for (int pass = font.shadow == -1 ? 1 : 0; pass < 2; pass++) {
			g.setColor(new java.awt.Color(pass == 0 ? font.shadow : font.color));
			for (int i = 0; i < text.length(); i++) {
				g.drawString(String.valueOf(text.charAt(i)), x + i * font.charWidth + 1 - pass, baseline + 1 - pass);
			}
		}
		g.dispose();
	}

	/** Draws text in a box `width` wide at (x, y): align 0 left, 1 centre, 2 right. */
	public void drawAligned(String text, int x, int y, int width, int align) {
		draw(this, text, x + (width - getWidth(text)) * align / 2, y);
	}
}
