package unnamed;

/** Writes a long value into a buffer. */
public interface LongWriter {
	void write(Long value, ByteBuffer buffer);
}
