package unnamed;

/**
 * An archive fetched through the ResourceStreamer. Its master index entry asks for its index; the
 * index lists its groups, of which those holding files are then asked for (a group listed with no
 * files holds nothing); each group that arrives becomes the files the Registry answers with.
 * Response data starts with the compression byte (0: none) and the 4-byte length. An index's
 * payload: u16 group count, then per group its response's CRC-32 (int) and its file count (u16),
 * then optionally the names (Registry.readNames). A group's payload: per file an int length and
 * that many bytes.
 */
public class Archive extends Registry {
	final ResourceStreamer streamer;
	/** Index id: the group of the index under index 255, and the index of its groups. */
	final int index;
	/** An optional archive may be missing from the master index. */
	boolean optional;
	/** An unordered optional archive is exempt from the streamer's index ordering. */
	boolean unordered;
	/** Groups asked for and not yet arrived; -1 while the index has not arrived. */
	int waiting = -1;

	public Archive(ResourceStreamer streamer, int index, boolean optional, boolean unordered) {
		this.streamer = streamer;
		this.index = index;
		this.optional = optional;
		this.unordered = unordered;
	}

	/** Asks for the index, whose response must have this crc. */
	void loadIndex(int crc, int revision, byte guard) {
		this.streamer.queueRequest(this, 255, this.index, crc, (byte) 0, true);
	}

	/** The master index has no entry for the archive: it holds no groups. */
	void markMissing(int guard) {
		this.setFileCounts(new int[0]);
		this.waiting = 0;
	}

	/** True once the index and every group it lists have arrived, or the archive is missing. */
	boolean isLoaded() {
		return this.waiting == 0;
	}

	/** Takes a verified response: the archive's index when isIndex, else one of its groups. */
	static void receive(Archive archive, int group, byte[] data, boolean isIndex, boolean urgent, int guard) {
		ByteBuffer buffer = new ByteBuffer(data);
		buffer.position = ResourceStreamer.HEADER_SIZE * 1741769013;
		if (isIndex) {
			int count = buffer.readUnsignedShort((byte) 5);
			int[] crcs = new int[count];
			int[] fileCounts = new int[count];
			for (int i = 0; i < count; i++) {
				crcs[i] = ByteBuffer.readIntOf(buffer, 0);
				fileCounts[i] = buffer.readUnsignedShort((byte) 5);
			}
			archive.setFileCounts(fileCounts);
			archive.readNames(buffer);
			archive.waiting = 0;
			for (int i = 0; i < count; i++) {
				if (fileCounts[i] > 0) {
					archive.waiting++;
					archive.streamer.queueRequest(archive, archive.index, i, crcs[i], (byte) 0, false);
				}
			}
		} else {
			byte[][] files = new byte[Registry.fileCount(archive, group, (byte) 0)][];
			for (int i = 0; i < files.length; i++) {
				files[i] = new byte[ByteBuffer.readIntOf(buffer, 0)];
				int at = buffer.position * 2108391709;
				System.arraycopy(data, at, files[i], 0, files[i].length);
				buffer.position = (at + files[i].length) * 1741769013;
			}
			if (archive.groups[group] == null) {
				archive.waiting--;
			}
			archive.putGroup(group, files);
		}
	}
}
