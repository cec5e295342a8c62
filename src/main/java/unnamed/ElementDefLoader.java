package unnamed;

/** Loads the world map icon definitions from the config archive, one file per frame type in GROUP, and keeps them. */
public class ElementDefLoader {
	static final int GROUP = 23;
	static final SizeBoundedCache cache = new SizeBoundedCache(64);

	/** The definition of that frame type, or null while its file is not held. */
	static ElementDef lookup(int frameType, byte guard) {
		return (ElementDef) Archives.loadConfig(cache, GROUP, frameType, data -> new ElementDef().decode(data));
	}
}
