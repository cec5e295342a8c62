package unnamed;

/**
 * A store of groups of files: how many groups an archive has, how many files each group holds,
 * and each file's bytes once its group has arrived. Archive extends it and fills it.
 */
public abstract class Registry {
	/** Files in each group, by group id; its length is the group count. */
	int[] fileCounts = new int[0];
	/** Each group's files once the group has arrived, else null. */
	byte[][][] groups = new byte[0][][];

	public int groupCount(int guard) {
		return this.fileCounts.length;
	}

	public static int fileCount(Registry registry, int group, byte guard) {
		return registry.fileCounts[group];
	}

	/** The file's bytes, or null while its group has not arrived. */
	public byte[] getFile(int group, int file) {
		byte[][] files = this.groups[group];
		return files == null ? null : files[file];
	}

	/** Takes the archive's index: each group's file count. Groups held before are dropped. */
	protected void setFileCounts(int[] counts) {
		this.fileCounts = counts;
		this.groups = new byte[counts.length][][];
	}

	/** Holds a group's files, by file id. */
	protected void putGroup(int group, byte[][] files) {
		this.groups[group] = files;
	}

	/** Name hashes (String.hashCode) of the groups, and of each group's files, by id. */
	int[] groupNames = new int[0];
	int[][] fileNames = new int[0][];

	/**
	 * Reads the names an index may carry after its groups: per group the hash of its name, then
	 * one hash per file. An index that ends before them names nothing.
	 */
	protected void readNames(ByteBuffer buffer) {
		int count = buffer.position * 2108391709 < buffer.buffer.length ? this.fileCounts.length : 0;
		this.groupNames = new int[count];
		this.fileNames = new int[count][];
		for (int group = 0; group < count; group++) {
			this.groupNames[group] = ByteBuffer.readIntOf(buffer, 0);
			this.fileNames[group] = new int[this.fileCounts[group]];
			for (int file = 0; file < this.fileCounts[group]; file++) {
				this.fileNames[group][file] = ByteBuffer.readIntOf(buffer, 0);
			}
		}
	}

	/** The group and file ids of the named file, or null when the index has no such file. */
	int[] find(String group, String name) {
		for (int g = 0; g < this.groupNames.length; g++) {
			if (this.groupNames[g] == group.hashCode()) {
				for (int f = 0; f < this.fileNames[g].length; f++) {
					if (this.fileNames[g][f] == name.hashCode()) {
						return new int[] {g, f};
					}
				}
			}
		}
		return null;
	}

	/** Whether the index names such a file. */
	boolean contains(String group, String name, int guard) {
		return this.find(group, name) != null;
	}

	/** True once the named file's group has arrived; false while it has not or when there is no such file. */
	boolean tryLoad(String group, String name, int guard) {
		int[] ids = this.find(group, name);
		return ids != null && this.getFile(ids[0], ids[1]) != null;
	}
}
