package unnamed;

import java.nio.charset.StandardCharsets;

/** Reads length bytes of UTF-8 from src at offset, as Utf8Encoder writes them. */
public class StringDecoder {
	public static String decode(byte[] src, int offset, int length, int guard) {
		return new String(src, offset, length, StandardCharsets.UTF_8);
	}
}
