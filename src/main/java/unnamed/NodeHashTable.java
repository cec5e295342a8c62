package unnamed;

/**
 * Table of TableNodes by long key: one ring per bucket, linked through the nodes' table links.
 * It never drops a node by itself. The bucket count is a power of two.
 */
public final class NodeHashTable {
	TableNode[] buckets;

	public NodeHashTable(int size) {
		this.buckets = new TableNode[size];
		for (int i = 0; i < size; i++) {
			TableNode sentinel = new TableNode();
			sentinel.tableNext = sentinel;
			sentinel.tablePrev = sentinel;
			this.buckets[i] = sentinel;
		}
	}

	/** Sets the node's key and links it last in its bucket, taking it out of any table first. */
	public void put(TableNode node, long key) {
		node.unlinkFromTable();
		TableNode sentinel = this.buckets[(int) (key & (this.buckets.length - 1))];
		node.tablePrev = sentinel.tablePrev;
		node.tableNext = sentinel;
		node.tablePrev.tableNext = node;
		node.tableNext.tablePrev = node;
		node.key = key;
	}

	public static void put(NodeHashTable table, TableNode node, long key) {
		table.put(node, key);
	}

	/** The first node under key, or null. */
	public static TableNode get(NodeHashTable table, long key) {
		TableNode sentinel = table.buckets[(int) (key & (table.buckets.length - 1))];
		for (TableNode node = sentinel.tableNext; node != sentinel; node = node.tableNext) {
			if (node.key == key) {
				return node;
			}
		}
		return null;
	}

	public TableNode get(long key) {
		return get(this, key);
	}

	/** Takes every node out of the table. */
	public static void clear(NodeHashTable table) {
		for (TableNode sentinel : table.buckets) {
			while (sentinel.tableNext != sentinel) {
				sentinel.tableNext.unlinkFromTable();
			}
		}
	}
}
