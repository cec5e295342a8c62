package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a LinkedDeque from its first node to its last; remove unlinks the node last returned. */
public class DequeIterator implements Iterator {
	LinkedDeque deque;
	DequeNode next;
	DequeNode last;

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
		this.next = node.next;
		this.last = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		}
		this.last.unlink();
		this.last = null;
	}
}
