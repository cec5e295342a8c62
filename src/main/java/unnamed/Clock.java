package unnamed;

/** The client's clock. */
public class Clock {

	/** Milliseconds since the epoch. */
	public static long now(byte guard) {
		return System.currentTimeMillis();
	}
}
