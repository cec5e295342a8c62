package unnamed;

/** An array of ints. */
public class IntArray {
	public int[] values;

	public int elementAt(int index) {
		return values[index];
	}

	public int size(int guard) {
		return values.length;
	}
}
