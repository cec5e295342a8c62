package unnamed;

/** A node of a ChainList ring; prev is null while the node is in no ring. It is also a table node. */
public class ChainNode extends TableNode {
	public ChainNode prev;
	public ChainNode next;

	public ChainNode() {
	}

	/** Splices the node out of its ring, if it is in one. */
	public void unlink() {
		if (this.prev != null) {
			this.prev.next = this.next;
			this.next.prev = this.prev;
			this.next = null;
			this.prev = null;
		}
	}

	public void detach() {
		this.unlink();
	}
}
