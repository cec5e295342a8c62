/*
 * Maps names to entries; lookup gives null for a name not held.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Entries by name. */
public class LookupTable {
	final Map<String, LookupEntry> entries = new HashMap<>();

	LookupEntry lookup(String name) {
		return this.entries.get(name);
	}
}
