package unnamed;

/** Loads items from the config archive, one file per item in GROUP, and keeps them. */
public class ItemLoader {
	static final int GROUP = 21;
	static final SizeBoundedCache cache = new SizeBoundedCache(64);

	/** The item, or null while its file is not held. */
	static ItemDefinition get(int id, int guard) {
		return (ItemDefinition) Archives.loadConfig(cache, GROUP, id, data -> new ItemDefinition().decode(data));
	}
}
