package unnamed;

/** Writes text[start, end) into dst at offset in Utf8Encoder's encoding; returns the byte count. Utf8Decoder reads it back. */
public class StringEncoder {
	public static int encode(String text, int start, int end, byte[] dst, int offset, int guard) {
		return Utf8Encoder.encode(dst, offset, text.subSequence(start, end), guard);
	}
}
