package unnamed;

/** A node of a doubly linked deque; prev is null while the node is in no deque. It is also a table node. */
public class DequeNode extends TableNode {
	public DequeNode next;
	public DequeNode prev;

	public DequeNode() {
	}

	/** Splices the node out of its deque, if it is in one. */
	public void unlink() {
		if (this.prev != null) {
			this.prev.next = this.next;
			this.next.prev = this.prev;
			this.next = null;
			this.prev = null;
		}
	}
}
