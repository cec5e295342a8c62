package unnamed;

/** Loads body kits from the config archive, one file per kit in GROUP, and keeps them. */
public class KitLoader {
	static final int GROUP = 20;
	static final SizeBoundedCache cache = new SizeBoundedCache(64);

	/** Counts the kits; call once the config archive's index has arrived. */
	static void init() {
		KitCatalog.count = Registry.fileCount(Archives.config, GROUP, (byte) 0) * 1748384847;
	}

	/** The kit, or null while its file is not held. */
	static KitDefinition get(int id, byte guard) {
		KitDefinition kit = (KitDefinition) SizeBoundedCache.lookupStatic(cache, id);
		if (kit == null) {
			byte[] data = Archives.config.getFile(GROUP, id);
			if (data == null) {
				return null;
			}
			kit = new KitDefinition();
			kit.decode(new ByteBuffer(data));
			cache.putOne(kit, id);
		}
		return kit;
	}
}
