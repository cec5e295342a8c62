package unnamed;

import java.nio.charset.StandardCharsets;

/** The number of bytes Utf8Encoder writes for a text. */
public class Utf8Measure {
	public static int measure(CharSequence text, byte guard) {
		return text.toString().getBytes(StandardCharsets.UTF_8).length;
	}
}
