package unnamed;

/** An order over sortable entries. */
public interface EntryComparator {
	int compare(SortableEntry a, SortableEntry b, byte guard);

	int compareUntyped(Object a, Object b);
}
