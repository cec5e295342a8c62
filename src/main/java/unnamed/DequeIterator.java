/*
 * Walks the deque's nodes in link order and hands back the nodes themselves; the walk ends on
 * coming back round to the sentinel, which is never returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a LinkedDeque from its first node to its last. */
public class DequeIterator implements Iterator {
	LinkedDeque deque;
	DequeNode next;

	public DequeIterator(LinkedDeque deque) {
		this.deque = deque;
		this.next = deque.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		return this.next != this.deque.sentinel;
	}

	@Override
	public Object next() {
		DequeNode node = this.next;
		if (node == this.deque.sentinel) {
			throw new NoSuchElementException();
		}
		// Read before returning, so unlinking the returned node does not lose the walk.
		this.next = node.next;
		return node;
	}
}
