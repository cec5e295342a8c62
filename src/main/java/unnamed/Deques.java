package unnamed;

/** Helpers over LinkedDeque. */
public class Deques {

	/** The first node, left in the deque, or null when the deque is empty. */
	static DequeNode peekFirst(LinkedDeque deque) {
		DequeNode node = deque.sentinel.next;
		return node == deque.sentinel ? null : node;
	}
}
