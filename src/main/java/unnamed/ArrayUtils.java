/*
 * Holds shared size constants and cellAt, which returns one slot of an IntArray's values. The
 * constructor throws, so no instance can be made.
 */
package unnamed;

public class ArrayUtils {

    public static final int MAX_ENTRIES = 1_000_000;
    public static final int SIZE_SHIFT = 14;
    static final int SIZE_SHIFT_MINUS = SIZE_SHIFT - 1;
    public static final int BLOCK_SIZE = 512;

	public static int cellAt(IntArray array, int index) {
		if (array == null) {
			array.elementAt(index);
		}

		return array.values[index];
	}

    ArrayUtils() throws Throwable {
        throw new Error();
    }

}
