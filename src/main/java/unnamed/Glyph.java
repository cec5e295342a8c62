package unnamed;

/** One character of a TextBuffer and where the layout put its top left corner, in pixels. */
public class Glyph {
	public final char character;
	int x;
	int y;

	Glyph(char character) {
		this.character = character;
	}
}
