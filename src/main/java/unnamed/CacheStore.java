package unnamed;

/** A cache store; only held as a type. */
public class CacheStore {
}
