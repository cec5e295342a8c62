package unnamed;

/** An outgoing message's bytes, whose header byte is offset by the connection's seed stream. */
public class SeededBuffer extends ByteBuffer {
	SeedGenerator seed;

	SeededBuffer(int capacity) {
		super(capacity);
	}

	void attachSeed(SeedGenerator seed, int guard) {
		this.seed = seed;
	}

	/** Writes the message kind's id plus the next value of the seed stream, as one byte. */
	void writeHeader(int id, short guard) {
		this.putByte(id + this.seed.next(), (short) 0);
	}
}
