package unnamed;

public class CacheOperations {

	/** Drops the entry under key, if any, and returns its size to the cache. */
	static void remove(SizeBoundedCache cache, long key) {
		cache.removeKey(key);
	}
}
