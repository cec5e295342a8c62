package unnamed;

/** A node that knows its index in its list. */
public class IndexedNode {
	/** Stored *-2049543259. */
	int index;
}
