package unnamed;

import java.util.HashMap;

/** A table of values by long key that grows as entries are added. */
public class ReferenceTable {
	final HashMap<Long, Object> entries;

	ReferenceTable(int initialCapacity, CacheDefaults defaults) {
		this.entries = new HashMap<>(initialCapacity, defaults.loadFactor);
	}

	/** The value under key, or null. */
	Object get(Long key, int guard) {
		return this.entries.get(key);
	}

	static void put(ReferenceTable table, long key, Integer value, int guard) {
		table.entries.put(key, value);
	}
}
