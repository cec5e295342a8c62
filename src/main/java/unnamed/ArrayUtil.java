package unnamed;

/** Array helpers. */
public class ArrayUtil {

	/** Sets len ints from off to 0. */
	public static void clear(int[] array, int off, int len) {
		for (int i = off; i < off + len; i++) {
			array[i] = 0;
		}
	}
}
