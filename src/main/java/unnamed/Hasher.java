package unnamed;

/** Steps between two values. */
public class Hasher {

	/** The value step/64 of the way from a to b. */
	public static int mix(int a, int b, int step, int guard) {
		return a + (b - a) * step / 64;
	}
}
