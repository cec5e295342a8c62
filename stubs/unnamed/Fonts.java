package unnamed;

/**
 * Stand-in for the client's bitmap fonts: fixed-width glyphs, drawn through TextDrawing. main is
 * the font overhead texts use. The centred calls centre the text on x with its baseline at y.
 */
public class Fonts {
	static Fonts main = new Fonts(8, 11);
	final int charWidth;
	/** Pixels from the baseline to the top of the tallest glyph. */
	final int ascent;

	Fonts(int charWidth, int ascent) {
		this.charWidth = charWidth;
		this.ascent = ascent;
	}

	int stringWidth(String text) {
		return text.length() * this.charWidth;
	}

	void drawCentered(String text, int x, int y, int color, int shadow, int[] colors) {
		TextDrawing.drawString(this, text, x - stringWidth(text) / 2, y, color, shadow, colors);
	}

	void drawCenteredPlain(String text, int x, int y, int color, int shadow) {
		TextDrawing.drawString(this, text, x - stringWidth(text) / 2, y, color, shadow, null);
	}

	/** Each character bobs up and down by up to 2 pixels, the wave moving with cycle. */
	void drawCenteredWave(String text, int x, int y, int color, int shadow, int cycle, int[] colors) {
		int[] dy = new int[text.length()];
		for (int i = 0; i < dy.length; i++) {
			dy[i] = (int) (Math.sin(i / 2.0 + cycle / 5.0) * 2.0);
		}
		TextDrawing.drawChars(this, text, x - stringWidth(text) / 2, y, color, shadow, colors, null, dy);
	}

	/** As drawCenteredWave, with the characters also swaying sideways by up to 1 pixel. */
	void drawCenteredWave2(String text, int x, int y, int color, int shadow, int cycle, int[] colors) {
		int[] dx = new int[text.length()];
		int[] dy = new int[text.length()];
		for (int i = 0; i < dy.length; i++) {
			dx[i] = (int) (Math.sin(i / 5.0 + cycle / 5.0) * 1.5);
			dy[i] = (int) (Math.sin(i / 3.0 + cycle / 5.0) * 2.0);
		}
		TextDrawing.drawChars(this, text, x - stringWidth(text) / 2, y, color, shadow, colors, dx, dy);
	}

	/** Each character moves up and down by up to 5 pixels, shaking less as elapsed grows. */
	void drawCenteredShake(String text, int x, int y, int color, int shadow, int cycle, int elapsed, int[] colors) {
		double strength = Math.max(0.0, 1.0 - elapsed / 50.0);
		int[] dy = new int[text.length()];
		for (int i = 0; i < dy.length; i++) {
			dy[i] = (int) (Math.sin(i / 1.5 + cycle) * 5.0 * strength);
		}
		TextDrawing.drawChars(this, text, x - stringWidth(text) / 2, y, color, shadow, colors, null, dy);
	}
}
