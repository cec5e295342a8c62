package unnamed;

/**
 * What a NodeHashTable holds: a key and the table's own pair of links, apart from any queue
 * links a subclass has. tableNext is null while the node is in no table.
 */
public class TableNode {
	public long key;
	TableNode tablePrev;
	TableNode tableNext;

	/** Takes the node out of its table; a node in no table is left as it is. */
	public void unlinkFromTable() {
		if (this.tableNext != null) {
			this.tableNext.tablePrev = this.tablePrev;
			this.tablePrev.tableNext = this.tableNext;
			this.tableNext = null;
			this.tablePrev = null;
		}
	}
}
