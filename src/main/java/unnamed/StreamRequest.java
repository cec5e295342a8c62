package unnamed;

/**
 * A request of the ResourceStreamer. It sits in a ChainList (the send order) through the ChainNode
 * links and in a NodeHashTable (its queue or response table) through the TableNode links, so it
 * leaves one without the other.
 */
public class StreamRequest extends ChainNode {
	/** The archive the group goes to; null for the master index. */
	Archive archive;
	/** CRC-32 the response must have, stored *-1220612917. */
	int crc;
	/** Zero bytes appended to the response data; not read from the stream, not covered by the CRC. */
	byte padding;

	/** Takes the request out of its table. */
	public void remove() {
		this.unlinkFromTable();
	}

	/** Takes the request out of the send order. */
	public void removeFromQueue() {
		this.unlink();
	}
}
