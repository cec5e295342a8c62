package unnamed;

/** A pair of values: two text offsets (a word or a line) or a pixel position (x, y). */
public class Range {
	public final Object start;
	public final Object end;

	public Range(Object start, Object end) {
		this.start = start;
		this.end = end;
	}
}
