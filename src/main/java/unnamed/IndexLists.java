package unnamed;

/** Helpers over lists of indices. */
public class IndexLists {

	/** The number of indices the list holds; an unfilled list holds none. */
	static int size(IntArray list, int guard) {
		return list.values == null ? 0 : list.size(guard);
	}
}
