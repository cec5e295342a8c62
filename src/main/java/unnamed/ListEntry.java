package unnamed;

/** An entry of a sorted list: its slot (stored encoded, 0 = none) and the key it sorts by. */
public class ListEntry {
	int slot;
	EntryKey key;

	EntryKey getKey(byte guard) {
		return this.key;
	}
}
