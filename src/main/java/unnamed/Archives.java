package unnamed;

import java.util.function.Function;

/** The archives the client reads by role; the start sets each to the archive it registers. */
public class Archives {
	/** The config archive: group 19 holds one file per client variable (VarClientType). */
	static Registry config;
	/** The model archive: one group per model, its file 0 the model's bytes. */
	static Registry models;

	/**
	 * The definition decoded from file id of the config archive's group, kept in cache after the
	 * first read; null while the file is not held.
	 */
	static Object loadConfig(SizeBoundedCache cache, int group, int id, Function<ByteBuffer, Object> decoder) {
		Object definition = SizeBoundedCache.lookupStatic(cache, id);
		if (definition == null) {
			byte[] data = config.getFile(group, id);
			if (data == null) {
				return null;
			}
			definition = decoder.apply(new ByteBuffer(data));
			cache.putOne(definition, id);
		}
		return definition;
	}
}
