package unnamed;

/** Loads items from the config archive, one file per item in GROUP, and keeps them. */
public class ItemLoader {
	static final int GROUP = 21;
	static final SizeBoundedCache cache = new SizeBoundedCache(64);

	/** The item, or null while its file is not held. */
	static ItemDefinition get(int id, int guard) {
		ItemDefinition item = (ItemDefinition) SizeBoundedCache.lookupStatic(cache, id);
		if (item == null) {
			byte[] data = Archives.config.getFile(GROUP, id);
			if (data == null) {
				return null;
			}
			item = new ItemDefinition();
			item.decode(new ByteBuffer(data));
			cache.putOne(item, id);
		}
		return item;
	}
}
