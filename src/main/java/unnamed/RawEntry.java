package unnamed;

/** A file of the index archive, as its bytes. */
public class RawEntry {
	final byte[] data;

	RawEntry(byte[] data) {
		this.data = data;
	}

	/** The entry for (group, file), or null while it is not held. */
	public static RawEntry load(Registry registry, int group, int file) {
		byte[] data = registry.getFile(group, file);
		return data == null ? null : new RawEntry(data);
	}
}
