package unnamed;

/** Loads body kits from the config archive, one file per kit in GROUP, and keeps them. */
public class KitLoader {
	static final int GROUP = 20;
	static final SizeBoundedCache cache = new SizeBoundedCache(64);

	/** The kit, or null while its file is not held. */
	static KitDefinition get(int id, byte guard) {
		return (KitDefinition) Archives.loadConfig(cache, GROUP, id, data -> new KitDefinition().decode(data));
	}
}
