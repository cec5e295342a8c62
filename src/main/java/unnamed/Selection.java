package unnamed;

/** A stretch of a TextBuffer from one offset (the anchor) to another (the caret). */
public class Selection {
	final TextBuffer buffer;
	final int from;
	final int to;

	Selection(TextBuffer buffer, int from, int to) {
		this.buffer = buffer;
		this.from = from;
		this.to = to;
	}

	public boolean isEmpty(int guard) {
		return from == to;
	}

	public String getText(byte guard) {
		return TextBuffer.getText(buffer, (byte) 0).substring(Math.min(from, to), Math.max(from, to));
	}

	/** The pixel position (x, top of row) of the selection's caret end. */
	public Range toRange(int guard) {
		return buffer.positionOf(to);
	}
}
