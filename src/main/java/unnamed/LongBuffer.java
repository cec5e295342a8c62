package unnamed;

/** A block of 64-bit words. */
public class LongBuffer {
	public long[] words;
}
