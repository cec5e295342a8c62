package unnamed;

/** A node of a doubly linked ring of T; prev is null while the node is in no ring. It is also a table node. */
public class RingNode<T extends RingNode<T>> extends TableNode {
	public T next;
	public T prev;

	/** Splices the node out of its ring, if it is in one. */
	public void unlink() {
		if (this.prev != null) {
			this.prev.next = this.next;
			this.next.prev = this.prev;
			this.next = null;
			this.prev = null;
		}
	}
}
