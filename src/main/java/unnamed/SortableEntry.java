package unnamed;

/** An entry an EntryComparator orders. */
public interface SortableEntry {
}
