package unnamed;

import java.nio.charset.StandardCharsets;

/** Writes a text as UTF-8 into dst at offset; returns the byte count. StringDecoder reads it back. */
public class Utf8Encoder {
	public static int encode(byte[] dst, int offset, CharSequence text, int guard) {
		byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, dst, offset, bytes.length);
		return bytes.length;
	}
}
