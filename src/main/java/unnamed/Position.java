package unnamed;

/** A tile coordinate: x, y and plane. */
public class Position {
	public int x;
	public int y;
	public int plane;

	/** Unpacks plane (bits 28-29), x (bits 14-27) and y (bits 0-13). */
	public Position(int packed) {
		this.plane = (packed >>> 28 & 3) * 715626839;
		this.x = (packed >> 14 & 16383) * -612920153;
		this.y = (packed & 16383) * 969692463;
	}

	public Position(Position other) {
		this.plane = other.plane;
		this.x = other.x;
		this.y = other.y;
	}

	/** x, y and plane joined by the separator. */
	public String join(String separator, int guard) {
		return this.x * -1931160809 + separator + this.y * 370217423 + separator + this.plane * -263036313;
	}

	public void validate() {
	}
}
