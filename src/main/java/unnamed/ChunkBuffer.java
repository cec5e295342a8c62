package unnamed;

/** A fixed block of bytes. */
public class ChunkBuffer {
	final byte[] bytes;

	ChunkBuffer(int size) {
		this.bytes = new byte[size];
	}
}
