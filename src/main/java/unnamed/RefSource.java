package unnamed;

/** Hands out nodes by key, with a fallback when it has none. */
public interface RefSource {
	DequeNode fetch(Object key);

	DequeNode fallback();
}
