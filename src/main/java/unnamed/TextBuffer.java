package unnamed;

import java.util.ArrayList;

/**
 * The text behind a TextEditor and its layout. Rows end after a '\n' and, when a wrap width is
 * set, before the glyph that would pass it. Glyph positions are pixels from the font, relative
 * to the top left of the text; until a font is loaded every glyph is one unit wide and high.
 */
public class TextBuffer {
	final ArrayList<Glyph> glyphs = new ArrayList<>();
	TextSource font;
	/** Offsets at which rows start; the first is 0. */
	int[] rowStarts = {0};
	int rows = 1;
	int width;
	int wrapWidth = Integer.MAX_VALUE;
	int maxRows = Integer.MAX_VALUE;
	int alignment;
	int lineAlignment;
	int scroll;

	public static String getText(TextBuffer buffer, byte guard) {
		StringBuilder sb = new StringBuilder(buffer.glyphs.size());
		for (Glyph glyph : buffer.glyphs) {
			sb.append(glyph.character);
		}
		return sb.toString();
	}

	/** Replaces all text, unfiltered. */
	public static void setTextRaw(TextBuffer buffer, String text, int guard) {
		buffer.glyphs.clear();
		buffer.insert(text, 0, Integer.MAX_VALUE);
	}

	/** Attaches the font the layout measures with. */
	public static void load(TextBuffer buffer, TextSource font, short guard) {
		buffer.font = font;
		buffer.layout();
	}

	public int endOf(int guard) {
		return glyphs.size();
	}

	public int charCount(int guard) {
		return glyphs.size();
	}

	public int size(int guard) {
		return glyphs.size();
	}

	public Glyph charAt(int offset, byte guard) {
		return glyphs.get(offset);
	}

	/** Inserts text at pos, as much of it as keeps the length within limit. */
	public static TextEdit edit(TextBuffer buffer, String text, int pos, int limit, int guard) {
		return new TextEdit(buffer.insert(text, pos, limit));
	}

	public TextEdit insertChar(char c, int pos, int limit, byte guard) {
		return new TextEdit(insert(String.valueOf(c), pos, limit));
	}

	/** Deletes the character at pos; returns pos. */
	public int deleteAt(int pos, byte guard) {
		glyphs.remove(pos);
		layout();
		return pos;
	}

	/** Deletes the characters between a and b, in either order; returns the lower. */
	public int deleteRange(int a, int b, int guard) {
		int from = Math.min(a, b);
		glyphs.subList(from, Math.max(a, b)).clear();
		layout();
		return from;
	}

	int insert(String text, int pos, int limit) {
		int count = Math.max(0, Math.min(text.length(), limit - glyphs.size()));
		ArrayList<Glyph> inserted = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			inserted.add(new Glyph(text.charAt(i)));
		}
		glyphs.addAll(pos, inserted);
		layout();
		return pos + count;
	}

	/** The offset `rows` rows away from pos, as near its x as that row has. */
	public static int offsetBy(TextBuffer buffer, int pos, int rows, byte guard) {
		int row = Math.max(0, Math.min(buffer.rows - 1, buffer.rowOf(pos) + rows));
		return buffer.offsetAt((Integer) buffer.positionOf(pos).start, row * buffer.lineHeight((byte) 0), (byte) 0);
	}

	/** The caret offset nearest the pixel (x, y). */
	public int offsetAt(int x, int y, byte guard) {
		int row = Math.max(0, Math.min(rows - 1, Math.floorDiv(y, lineHeight((byte) 0))));
		int start = rowStarts[row];
		int last = row + 1 < rows ? rowStarts[row + 1] - 1 : glyphs.size();
		int offset = start;
		while (offset < last && x >= glyphs.get(offset).x + advance(glyphs.get(offset).character) / 2.0) {
			offset++;
		}
		return offset;
	}

	public Selection selectionOf(int from, int to, int guard) {
		return new Selection(this, from, to);
	}

	/** Where a caret at offset is drawn: (x, top of its row). */
	Range positionOf(int offset) {
		if (offset < glyphs.size()) {
			Glyph glyph = glyphs.get(offset);
			return new Range(glyph.x, glyph.y);
		}
		int row = rows - 1;
		int x = 0;
		for (int i = rowStarts[row]; i < offset; i++) {
			x += advance(glyphs.get(i).character);
		}
		return new Range(x, row * lineHeight((byte) 0));
	}

	int rowOf(int offset) {
		int row = rows - 1;
		while (row > 0 && rowStarts[row] > offset) {
			row--;
		}
		return row;
	}

	int advance(char c) {
		if (c == '\n') {
			return 0;
		}
		return font == null ? 1 : font.getWidth(String.valueOf(c));
	}

	void layout() {
		int[] starts = new int[2 * glyphs.size() + 1];
		int count = 1;
		int x = 0;
		int widest = 0;
		int height = lineHeight((byte) 0);
		for (int i = 0; i < glyphs.size(); i++) {
			Glyph glyph = glyphs.get(i);
			int w = advance(glyph.character);
			if (x > 0 && x + w > wrapWidth) {
				starts[count++] = i;
				x = 0;
			}
			glyph.x = x;
			glyph.y = (count - 1) * height;
			x += w;
			widest = Math.max(widest, x);
			if (glyph.character == '\n') {
				starts[count++] = i + 1;
				x = 0;
			}
		}
		rowStarts = starts;
		rows = count;
		width = widest;
	}

	public int rowCount(int guard) {
		return rows;
	}

	public int maxRows(int guard) {
		return maxRows;
	}

	public void setMaxRows(int maxRows, int guard) {
		this.maxRows = maxRows;
	}

	public int lineHeight(byte guard) {
		return font == null ? 1 : font.getHeight();
	}

	/** Width of the widest row, in pixels. */
	public int contentWidth(int guard) {
		return width;
	}

	/** Height of all rows, in pixels. */
	public int contentHeight(byte guard) {
		return rows * lineHeight(guard);
	}

	/** x of the text in a view this wide: alignment 0 left, 1 centre, 2 right. */
	public int originX(int viewWidth, byte guard) {
		return Math.max(0, viewWidth - width) * alignment / 2;
	}

	/** y of the text in a view this high: line alignment 0 top, 1 centre, 2 bottom. */
	public static int originY(TextBuffer buffer, int viewHeight, int guard) {
		return Math.max(0, viewHeight - buffer.contentHeight((byte) 0)) * buffer.lineAlignment / 2;
	}

	/** The wrap width in pixels; Integer.MAX_VALUE wraps nothing. */
	public int wrapWidth(short guard) {
		return wrapWidth;
	}

	public void setWrapWidth(int wrapWidth, int guard) {
		this.wrapWidth = wrapWidth;
		layout();
	}

	public int alignment(int guard) {
		return alignment;
	}

	public void setAlignment(int alignment, int guard) {
		this.alignment = alignment;
	}

	public int lineAlignment(int guard) {
		return lineAlignment;
	}

	public static void setLineAlignment(TextBuffer buffer, int lineAlignment, int guard) {
		buffer.lineAlignment = lineAlignment;
	}

	/** Sets both alignments; true if either changed. */
	public boolean setAlignments(int alignment, int lineAlignment, int guard) {
		boolean changed = alignment != this.alignment || lineAlignment != this.lineAlignment;
		this.alignment = alignment;
		this.lineAlignment = lineAlignment;
		return changed;
	}

	public void setScroll(int scroll, int guard) {
		this.scroll = scroll;
	}

	public int readValue(int guard) {
		return scroll;
	}
}
