package unnamed;

import java.util.Comparator;

/** A comparator of list entries. */
public abstract class BaseComparator implements Comparator<Object> {

	/** The order for entries that are not both in a slot: entries in a slot come first. */
	static int compareDefault(OrderComparator comparator, ListEntry first, ListEntry second, byte guard) {
		return Boolean.compare(0 == first.slot * 1914416777, 0 == second.slot * 1914416777);
	}
}
