package unnamed;

/** A node of a LinkedDeque (links and unlink from RingNode). */
public class DequeNode extends RingNode<DequeNode> {
}
