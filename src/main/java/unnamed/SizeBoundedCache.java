/*
 * Weight-bounded cache keyed by long. A NodeHashTable finds entries by key, and recentQueue orders
 * them from least to most recently used. freeSpace starts at capacity, drops by each stored
 * entry's size and rises whenever an entry is unlinked, so it must stay in step with both
 * structures. Storing evicts entries from the head of the queue until the new one fits, and a hit
 * moves an entry to the tail. The expire methods age strong entries and, past a limit, swap them
 * for SoftRef entries in the same queue position.
 */
package unnamed;

public final class SizeBoundedCache {

	/**
	 * Capacity units not in use. It can be negative for a moment inside store and put while the
	 * loop evicts.
	 */
	int freeSpace;

	int capacity;

	NodeHashTable table;

	/**
	 * Least recently used entries sit at the head and the most recent at the tail. Stores and hits
	 * append at the tail, and eviction takes from the head.
	 */
	LinkedDeque recentQueue = new LinkedDeque();

	/**
	 * Optional. When set, onEvict receives each value evicted to make room, but not entries
	 * dropped by clear, reset, flush, the remove methods or expiry.
	 */
	EvictionListener evictionListener;

	public void put(Object value, long key, int size) {
		// An entry larger than the whole capacity can never fit, so it is rejected before anything
		// changes.
		if (size > this.capacity) {
			throw new IllegalStateException();
		} else {
			CacheOperations.remove(this, key);
			// Example, with freeSpace 1 after the remove call: storing size 3 drops it to -2, and
			// evicting a size-4 head entry brings it back to 2, so the loop stops.
			this.freeSpace -= size;

			// evict the oldest entries until the new one fits
			while (this.freeSpace < 0) {
				CacheReference oldest = (CacheReference) this.recentQueue.removeFirst();
				if (oldest == null) {
					throw new RuntimeException("");
				}

				if (!oldest.isSoftReference()) {
				}

				// releaseEntry runs before the listener call, so onEvict gets the value read from
				// an already unlinked entry. That value is null when the entry's peekReference
				// returns null.
				this.releaseEntry(oldest);
				if (this.evictionListener != null) {
					this.evictionListener.onEvict(oldest.peekReference());
				}
			}

			// New entries are always StrongRef objects with age 0, appended at the tail as the
			// most recent.
			CacheReference entry = new StrongRef(value, size);
			this.table.put(entry, key);
			this.recentQueue.addLast(entry);
			entry.age = 0L;
		}
	}

	/**
	 * Unlinks the entry from the queue and the table and returns its size to freeSpace; a null ref
	 * is ignored. releaseEntry, discard, evict and freeStatic do the same.
	 */
	void reclaim(CacheReference ref) {
		if (ref != null) {
			ref.unlinkFromQueue();
			ref.unlinkFromTable();
			this.freeSpace += ref.size;
		}
	}

	/**
	 * If peekReference returns null, the entry is dropped, its space is returned and the call
	 * counts as a miss. A live soft entry is replaced by a new StrongRef under the same key at the
	 * tail with age 0; a strong entry is re-added at the tail with its age reset. fetch, find and
	 * lookupStatic repeat this logic.
	 */
	public Object lookup(long key) {
		CacheReference ref = (CacheReference) NodeHashTable.get(this.table, key);
		if (ref == null) {
			return null;
		} else {
			Object value = ref.peekReference();
			if (value == null) {
				ref.unlinkFromQueue();
				ref.unlinkFromTable();
				this.freeSpace += ref.size;
				return null;
			} else {
				if (ref.isSoftReference()) {
					StrongRef newRef = new StrongRef(value, ref.size);
					this.table.put(newRef, ref.key);
					this.recentQueue.addLast(newRef);
					newRef.age = 0L;
					ref.unlinkFromQueue();
					ref.unlinkFromTable();
				} else {
					this.recentQueue.addLast(ref);
					ref.age = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Stores with weight 1. When every entry is stored through putOne, addOne or storeOne,
	 * capacity is the maximum entry count; for example, with capacity 3 a fourth new key evicts
	 * the least recently used entry.
	 */
	public void putOne(Object value, long key) {
		this.store(value, key, 1);
	}

	/**
	 * Same steps as put.
	 */
	public void store(Object value, long key, int size) {
		if (size > this.capacity) {
			throw new IllegalStateException();
		} else {
			CacheOperations.remove(this, key);
			this.freeSpace -= size;

			// evict the oldest entries until the new one fits
			while (this.freeSpace < 0) {
				CacheReference oldest = (CacheReference) this.recentQueue.removeFirst();
				if (oldest == null) {
					throw new RuntimeException("");
				}

				if (!oldest.isSoftReference()) {
				}

				this.releaseEntry(oldest);
				if (this.evictionListener != null) {
					this.evictionListener.onEvict(oldest.peekReference());
				}
			}

			CacheReference entry = new StrongRef(value, size);
			this.table.put(entry, key);
			this.recentQueue.addLast(entry);
			entry.age = 0L;
		}
	}

	/**
	 * Empties the queue and the table and restores freeSpace to capacity without calling
	 * evictionListener; reset and flush are identical.
	 */
	public void clear() {
		this.recentQueue.clear();
		NodeHashTable.clear(this.table);
		this.freeSpace = this.capacity;
	}

	void releaseEntry(CacheReference ref) {
		if (ref != null) {
			ref.unlinkFromQueue();
			ref.unlinkFromTable();
			this.freeSpace += ref.size;
		}
	}

	public Object fetch(long key) {
		CacheReference ref = (CacheReference) NodeHashTable.get(this.table, key);
		if (ref == null) {
			return null;
		} else {
			Object value = ref.peekReference();
			if (value == null) {
				ref.unlinkFromQueue();
				ref.unlinkFromTable();
				this.freeSpace += ref.size;
				return null;
			} else {
				if (ref.isSoftReference()) {
					StrongRef replacement = new StrongRef(value, ref.size);
					this.table.put(replacement, ref.key);
					this.recentQueue.addLast(replacement);
					replacement.age = 0L;
					ref.unlinkFromQueue();
					ref.unlinkFromTable();
				} else {
					this.recentQueue.addLast(ref);
					ref.age = 0L;
				}

				return value;
			}
		}
	}

	public static void freeStatic(SizeBoundedCache cache, CacheReference ref) {
		if (cache == null) {
			cache.discard(ref);
		}

		if (ref != null) {
			ref.unlinkFromQueue();
			ref.unlinkFromTable();
			cache.freeSpace += ref.size;
		}
	}

	/**
	 * Uses capacity as the bucket bound too; for example, capacity 64 gives 32 buckets.
	 */
	public SizeBoundedCache(int capacity) {
		this(capacity, capacity);
	}

	/**
	 * For a missing key the table returns null, which releaseEntry ignores; removeAt and removeOld
	 * behave the same way.
	 */
	void removeKey(long key) {
		CacheReference target = (CacheReference) NodeHashTable.get(this.table, key);
		this.releaseEntry(target);
	}

	public void reset() {
		this.recentQueue.clear();
		NodeHashTable.clear(this.table);
		this.freeSpace = this.capacity;
	}

	void discard(CacheReference ref) {
		if (ref != null) {
			ref.unlinkFromQueue();
			ref.unlinkFromTable();
			this.freeSpace += ref.size;
		}
	}

	void evict(CacheReference ref) {
		if (ref != null) {
			ref.unlinkFromQueue();
			ref.unlinkFromTable();
			this.freeSpace += ref.size;
		}
	}

	/**
	 * Runs the same expiry walk as expire over the given cache.
	 */
	public static void expireAll(SizeBoundedCache cache, int maxAge) {
		if (cache == null) {
			cache.expireAged(maxAge);
		}

		for (CacheReference entry = (CacheReference) cache.recentQueue.cursorFirst(); entry != null; entry = (CacheReference) cache.recentQueue.stepForward()) {
			if (entry.isSoftReference()) {
				if (entry.peekReference() == null) {
					entry.unlinkFromQueue();
					entry.unlinkFromTable();
					cache.freeSpace += entry.size;
				}
			} else if ((entry.age += 1L) > maxAge) {
				SoftRef softReplacement = new SoftRef(entry.peekReference(), entry.size);
				cache.table.put(softReplacement, entry.key);
				LinkedDeque.linkBefore(softReplacement, entry);
				entry.unlinkFromQueue();
				entry.unlinkFromTable();
			}
		}
	}

	public void addOne(Object value, long key) {
		this.store(value, key, 1);
	}

	/**
	 * Copies six fields from source to destination; the multiplications by 1 leave the values
	 * unchanged.
	 */
	public static void copyFields(StateSnapshot destination, StateSnapshot source) {
		if (destination == null) {
			destination.ensureInitialised();
		}

		destination.handle = source.handle;
		destination.count = source.count * 1;
		destination.offset = 1 * source.offset;
		destination.length = 1 * source.length;
		destination.limit = 1 * source.limit;
		destination.flags = 1 * source.flags;
	}

	void removeAt(long key) {
		CacheReference target = (CacheReference) NodeHashTable.get(this.table, key);
		this.releaseEntry(target);
	}

	public static Object lookupStatic(SizeBoundedCache cache, long key) {
		CacheReference ref = (CacheReference) NodeHashTable.get(cache.table, key);
		if (ref == null) {
			return null;
		} else {
			Object value = ref.peekReference();
			if (value == null) {
				ref.unlinkFromQueue();
				ref.unlinkFromTable();
				cache.freeSpace += ref.size;
				return null;
			} else {
				if (ref.isSoftReference()) {
					StrongRef newRef = new StrongRef(value, ref.size);
					cache.table.put(newRef, ref.key);
					cache.recentQueue.addLast(newRef);
					newRef.age = 0L;
					ref.unlinkFromQueue();
					ref.unlinkFromTable();
				} else {
					cache.recentQueue.addLast(ref);
					ref.age = 0L;
				}

				return value;
			}
		}
	}

	public void storeOne(Object value, long key) {
		this.store(value, key, 1);
	}

	/**
	 * Walks the queue from head to tail once per call. Entries that report isSoftReference and
	 * have a null peekReference are dropped and their space is returned. Every other entry ages by
	 * one, and once age exceeds maxAge it is replaced by a SoftRef of the same value and size, in
	 * the same queue position and under the same key, so freeSpace is unchanged. Example with
	 * maxAge 2: an entry left at age 0 by a hit turns soft on the third call without another hit,
	 * when its age reaches 3.
	 */
	public void expire(int maxAge) {
		for (CacheReference entry = (CacheReference) this.recentQueue.cursorFirst(); entry != null; entry = (CacheReference) this.recentQueue.stepForward()) {
			if (entry.isSoftReference()) {
				if (entry.peekReference() == null) {
					entry.unlinkFromQueue();
					entry.unlinkFromTable();
					this.freeSpace += entry.size;
				}
			} else if ((entry.age += 1L) > maxAge) {
				SoftRef newRef = new SoftRef(entry.peekReference(), entry.size);
				this.table.put(newRef, entry.key);
				LinkedDeque.linkBefore(newRef, entry);
				entry.unlinkFromQueue();
				entry.unlinkFromTable();
			}
		}
	}

	/**
	 * buckets doubles from 1 while twice its value stays below capacity and it is still below
	 * bucketBound, so the result is always a power of two. For example, (100, 100) gives 64; (100,
	 * 10) gives 16, one doubling past the bound; a capacity of 2 or less gives 1.
	 */
	public SizeBoundedCache(int capacity, int bucketBound) {
		this.capacity = capacity;
		this.freeSpace = capacity;

		// bucket count: power of two bounded by both arguments
		int buckets;
		for (buckets = 1; buckets + buckets < capacity && buckets < bucketBound; buckets += buckets) {
			;
		}

		this.table = new NodeHashTable(buckets);
	}

	public void flush() {
		this.recentQueue.clear();
		NodeHashTable.clear(this.table);
		this.freeSpace = this.capacity;
	}

	/**
	 * Same walk as expire.
	 */
	public void expireOld(int maxAge) {
		for (CacheReference entry = (CacheReference) this.recentQueue.cursorFirst(); entry != null; entry = (CacheReference) this.recentQueue.stepForward()) {
			if (entry.isSoftReference()) {
				if (entry.peekReference() == null) {
					entry.unlinkFromQueue();
					entry.unlinkFromTable();
					this.freeSpace += entry.size;
				}
			} else if ((entry.age += 1L) > maxAge) {
				SoftRef newRef = new SoftRef(entry.peekReference(), entry.size);
				this.table.put(newRef, entry.key);
				LinkedDeque.linkBefore(newRef, entry);
				entry.unlinkFromQueue();
				entry.unlinkFromTable();
			}
		}
	}

	public Object find(long key) {
		CacheReference ref = (CacheReference) NodeHashTable.get(this.table, key);
		if (ref == null) {
			return null;
		} else {
			Object value = ref.peekReference();
			if (value == null) {
				ref.unlinkFromQueue();
				ref.unlinkFromTable();
				this.freeSpace += ref.size;
				return null;
			} else {
				if (ref.isSoftReference()) {
					StrongRef newRef = new StrongRef(value, ref.size);
					this.table.put(newRef, ref.key);
					this.recentQueue.addLast(newRef);
					newRef.age = 0L;
					ref.unlinkFromQueue();
					ref.unlinkFromTable();
				} else {
					this.recentQueue.addLast(ref);
					ref.age = 0L;
				}

				return value;
			}
		}
	}

	void removeOld(long key) {
		CacheReference target = (CacheReference) NodeHashTable.get(this.table, key);
		this.reclaim(target);
	}

	/**
	 * Follows the same walk as expire, but tests isPinned and getCachedValue and copies getValue
	 * into the new SoftRef.
	 */
	public void expireAged(int maxAge) {
		for (CacheReference entry = (CacheReference) this.recentQueue.cursorFirst(); entry != null; entry = (CacheReference) this.recentQueue.stepForward()) {
			if (entry.isPinned()) {
				if (entry.getCachedValue() == null) {
					entry.unlinkFromQueue();
					entry.unlinkFromTable();
					this.freeSpace += entry.size;
				}
			} else if ((entry.age += 1L) > maxAge) {
				SoftRef newRef = new SoftRef(entry.getValue(), entry.size);
				this.table.put(newRef, entry.key);
				LinkedDeque.linkBefore(newRef, entry);
				entry.unlinkFromQueue();
				entry.unlinkFromTable();
			}
		}
	}
}
