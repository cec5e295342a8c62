package unnamed;

/** A saved set of stream state values, copied whole by SizeBoundedCache.copyFields. */
public class StateSnapshot {
	Object handle;
	int count;
	int offset;
	int length;
	int limit;
	int flags;

	void ensureInitialised() {
	}
}
