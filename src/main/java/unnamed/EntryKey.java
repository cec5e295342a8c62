package unnamed;

/** The name a list entry sorts by. */
public class EntryKey {
	final String name;

	EntryKey(String name) {
		this.name = name;
	}

	int compareWith(EntryKey other, int guard) {
		return this.name.compareTo(other.name);
	}
}
