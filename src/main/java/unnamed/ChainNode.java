package unnamed;

/** A node of a ChainList ring (links and unlink from RingNode). */
public class ChainNode extends RingNode<ChainNode> {
	public void detach() {
		this.unlink();
	}
}
