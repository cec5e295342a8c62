package unnamed;

/** Told of each value a SizeBoundedCache evicts to make room; the value is null once collected. */
public interface EvictionListener {
	void onEvict(Object value);
}
