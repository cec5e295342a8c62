package unnamed;

/** Helpers over node tables. */
public class ListUtil {

	/** Some node of the table, left in it; null when the table is empty. */
	public static TableNode first(NodeHashTable table) {
		for (TableNode sentinel : table.buckets) {
			if (sentinel.tableNext != sentinel) {
				return sentinel.tableNext;
			}
		}
		return null;
	}
}
