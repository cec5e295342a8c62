/*
 * Tests SizeBoundedCache, which keeps values by long key within a total size, evicts the least
 * recently used entries when space runs out and reports each to evictionListener. expire() turns
 * aged entries into soft references, which a hit makes strong again and which are dropped once
 * their referent is cleared.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SizeBoundedCacheTest {

	@Test
	void evictsLeastRecentlyUsedWhenFullAndTellsTheListener() {
		// capacity 10 gives 8 buckets, so keys 1, 9 and 17 share one
		SizeBoundedCache c = new SizeBoundedCache(10);
		List<Object> evicted = new ArrayList<>();
		c.evictionListener = evicted::add;
		c.put("a", 1L, 4);
		c.put("b", 9L, 6);
		assertEquals("a", c.lookup(1L)); // a moves to the tail: b is now the oldest
		// Free space is 10 - 4 - 6 = 0; evicting b, the oldest, frees 6, enough for c's 3, so a
		// survives.
		c.put("c", 17L, 3);
		assertEquals(List.of("b"), evicted);
		assertNull(c.lookup(9L));
		assertEquals("a", c.lookup(1L));
		assertEquals("c", c.lookup(17L));
		assertEquals(3, c.freeSpace);
		// Size 10 needs the whole capacity, so a and then c go, in their recency order.
		c.put("d", 2L, 10); // evicts both, oldest first
		assertEquals(List.of("b", "a", "c"), evicted);
		assertEquals(0, c.freeSpace);
	}

	@Test
	void putUnderTheSameKeyReplacesWithoutEvicting() {
		SizeBoundedCache c = new SizeBoundedCache(10);
		c.evictionListener = v -> fail("evicted " + v);
		c.put("a", 1L, 4);
		// Replacing the entry under key 1 gives its 4 back first, so size 10 fits with nothing
		// evicted.
		c.store("a2", 1L, 10);
		assertEquals("a2", c.fetch(1L));
		assertEquals(0, c.freeSpace);
		c.clear();
		assertNull(c.lookup(1L));
		assertEquals(10, c.freeSpace);
	}

	@Test
	void expireMakesAgedEntriesSoftAndAHitMakesThemStrongAgain() {
		SizeBoundedCache c = new SizeBoundedCache(10);
		c.put("a", 1L, 4);
		c.put("b", 2L, 2);
		// One expire is not enough to soften a.
		c.expire(1);
		assertTrue(NodeHashTable.get(c.table, 1L) instanceof StrongRef);
		c.lookup(2L); // b's age starts again
		c.expire(1);
		CacheReference soft = (CacheReference) NodeHashTable.get(c.table, 1L);
		assertTrue(soft instanceof SoftRef);
		assertTrue(NodeHashTable.get(c.table, 2L) instanceof StrongRef);
		assertSame(soft, c.recentQueue.cursorFirst()); // same queue slot
		// A softened entry keeps its size counted: 10 - 4 - 2 = 4.
		assertEquals(4, c.freeSpace);
		assertEquals("a", c.lookup(1L));
		assertTrue(NodeHashTable.get(c.table, 1L) instanceof StrongRef);
		// The hit unlinks the soft reference from the queue.
		assertNull(soft.prev);
		assertEquals(4, c.freeSpace);
		c.expire(0);
		c.expire(0);
		SoftRef cleared = (SoftRef) NodeHashTable.get(c.table, 2L);
		cleared.reference.clear(); // as the collector would
		// Once the referent is gone, expire drops the entry and returns its 2 to free space.
		c.expire(0);
		assertNull(NodeHashTable.get(c.table, 2L));
		assertEquals(6, c.freeSpace);
		assertEquals("a", c.lookup(1L));
	}

	@Test
	void aSizeAboveTheCapacityThrowsBeforeAnythingChanges() {
		SizeBoundedCache c = new SizeBoundedCache(10);
		c.put("a", 1L, 4);
		// Even under an existing key, the oversized put throws without removing a.
		assertThrows(IllegalStateException.class, () -> c.put("x", 1L, 11));
		assertThrows(IllegalStateException.class, () -> c.store("x", 1L, 11));
		assertEquals(6, c.freeSpace);
		assertEquals("a", c.lookup(1L));
	}
}
