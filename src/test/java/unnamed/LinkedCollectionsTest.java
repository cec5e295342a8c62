/*
 * Exercises two intrusive doubly linked lists, LinkedDeque of DequeNode and ChainList of
 * ChainNode, in which nodes carry their own links. Linking a node that is already linked moves it
 * instead of adding it twice. LinkedDeque also keeps one internal cursor: cursorFirst or
 * cursorLast starts a walk, and stepForward, stepBackward or cursorNext continue it until null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class LinkedCollectionsTest {

	/**
	 * Lists the deque front to back through its cursor, for order checks.
	 */
	static List<DequeNode> forward(LinkedDeque d) {
		List<DequeNode> out = new ArrayList<>();
		for (DequeNode n = d.cursorFirst(); n != null; n = d.stepForward()) {
			out.add(n);
		}
		return out;
	}

	@Test
	void dequeAddsAndRemovesAtBothEnds() {
		LinkedDeque d = new LinkedDeque();
		DequeNode a = new DequeNode(), b = new DequeNode(), c = new DequeNode();
		d.linkLast(a);
		d.addLast(b);
		d.linkFirst(c);
		assertEquals(List.of(c, a, b), forward(d));
		d.linkLast(c); // a linked node is moved
		assertEquals(List.of(a, b, c), forward(d));
		assertSame(a, d.removeFirst());
		assertSame(c, d.pollLast());
		assertSame(b, d.removeFirst());
		// A removed node has its links cleared.
		assertNull(a.prev);
		// Removing from an empty deque returns null instead of throwing.
		assertNull(d.removeFirst());
		assertNull(d.pollLast());
		assertNull(d.cursorFirst());
		assertNull(d.cursorLast());
	}

	@Test
	void cursorWalksSurviveUnlinkingTheCurrentNode() {
		LinkedDeque d = new LinkedDeque();
		DequeNode a = new DequeNode(), b = new DequeNode(), c = new DequeNode();
		d.linkLast(a);
		d.linkLast(b);
		d.linkLast(c);
		List<DequeNode> back = new ArrayList<>();
		for (DequeNode n = d.cursorLast(); n != null; n = d.stepBackward()) {
			back.add(n);
		}
		assertEquals(List.of(c, b, a), back);
		int seen = 0;
		for (DequeNode n = d.cursorFirst(); n != null; n = d.stepForward()) {
			seen++;
			// stepForward still reaches the next node after the current one has been unlinked, so
			// all three are visited.
			n.unlink();
		}
		assertEquals(3, seen);
		assertNull(d.cursorFirst());
		d.linkLast(a);
		d.linkLast(c);
		// linkBefore takes only the existing node c, not the deque, and inserts b through c's
		// links.
		LinkedDeque.linkBefore(b, c);
		assertEquals(List.of(a, b, c), forward(d));
		d.clear();
		assertNull(d.removeFirst());
		assertNull(b.prev);
	}

	@Test
	void iteratorWalksInOrder() {
		LinkedDeque d = new LinkedDeque();
		DequeNode a = new DequeNode(), b = new DequeNode(), c = new DequeNode();
		d.linkLast(a);
		d.linkLast(b);
		d.linkLast(c);
		Iterator it = d.iterator();
		assertSame(a, it.next());
		assertSame(b, it.next());
		assertSame(c, it.next());
		assertFalse(it.hasNext());
		assertFalse(new LinkedDeque().iterator().hasNext());
		List<DequeNode> seen = new ArrayList<>();
		// The size cap stops the loop if cursorNext does not end at null.
		for (DequeNode n = d.cursorFirst(); n != null && seen.size() < 4; n = d.cursorNext()) {
			seen.add(n);
		}
		assertEquals(List.of(a, b, c), seen);
	}

	@Test
	void pollFirstOfTakesTheFirstNode() {
		LinkedDeque d = new LinkedDeque();
		DequeNode a = new DequeNode(), b = new DequeNode();
		d.linkLast(a);
		d.linkLast(b);
		assertSame(a, LinkedDeque.pollFirstOf(d));
		assertNull(a.prev);
		assertEquals(List.of(b), forward(d));
		assertSame(b, LinkedDeque.pollFirstOf(d));
		assertNull(LinkedDeque.pollFirstOf(d));
	}

	@Test
	void chainListKeepsOrderAndMovesALinkedNode() {
		ChainList q = new ChainList();
		ChainNode x = new ChainNode(), y = new ChainNode(), z = new ChainNode();
		assertNull(q.peekFirst());
		q.linkLastNode(x);
		ChainList.linkIntoRing(q, y);
		q.linkFirstNode(z);
		assertSame(z, q.peekFirst());
		q.linkLastNode(z); // moved from the head to the tail: x y z
		assertSame(x, q.peekFirst());
		x.unlink();
		assertSame(y, q.peekFirst());
		// detach takes y out of the ring just as unlink did for x.
		y.detach();
		assertSame(z, q.peekFirst());
		z.unlink();
		assertNull(q.peekFirst());
		q.linkLastNode(x);
		q.pushBack(y);
		assertSame(y, x.next);
		assertSame(x, y.prev);
		// The sentinel closes the ring: its prev is the last node.
		assertSame(y, q.sentinel.prev);
	}
}
