package unnamed;

/**
 * An entry of a SizeBoundedCache: its queue links are the DequeNode's, its table links the
 * TableNode's, so it leaves one without the other. size is what it charges to the cache.
 */
public abstract class CacheReference extends DequeNode {
	int size;
	long age;

	CacheReference(int size) {
		this.size = size;
	}

	abstract boolean isPinned();

	abstract boolean isRemovable();

	abstract boolean isDiscardable();

	abstract boolean isLocked();

	abstract boolean isSoftReference();

	abstract Object getValue();

	abstract Object peekReference();

	abstract Object getReference();

	abstract Object getCachedValue();

	void unlinkFromQueue() {
		this.unlink();
	}
}
