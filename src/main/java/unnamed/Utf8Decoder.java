package unnamed;

/** Reads back what StringEncoder writes: length bytes from src at offset. */
public class Utf8Decoder {
	public static String decode(byte[] src, int offset, int length, int guard) {
		return StringDecoder.decode(src, offset, length, guard);
	}
}
