package unnamed;

/** The outcome of inserting text into a TextBuffer: where the inserted text ends. */
public class TextEdit {
	final int end;

	TextEdit(int end) {
		this.end = end;
	}

	/** The offset just after the inserted text, where the caret goes. */
	public int offset(byte guard) {
		return end;
	}
}
