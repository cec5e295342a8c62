package unnamed;

/** Shared services: a pool of scratch transforms, and the host's clipboard. */
public class Lookup {
	static final Transform[] pool = new Transform[16];
	static int poolSize;
	/** The host's clipboard, which text input cuts, copies and pastes through. */
	public static ClipboardHost clipboard = new ClipboardHost();

	/** A transform from the pool, or a new one when the pool is empty; its contents are left over. */
	static Transform acquire(int guard) {
		synchronized (pool) {
			return poolSize == 0 ? new Transform() : pool[--poolSize];
		}
	}

	/** Takes a transform back; a full pool drops it. */
	static void release(Transform transform) {
		synchronized (pool) {
			if (poolSize < pool.length) {
				pool[poolSize++] = transform;
			}
		}
	}
}
