package unnamed;

/** Reading numbers out of text. */
public class TextParsing {

	/**
	 * The decimal number that starts at start and runs to the first non-digit; a leading sign is
	 * taken only when signed is set. Text with no digits there throws NumberFormatException.
	 */
	static int parseInt(CharSequence text, int start, boolean signed, int guard) {
		int end = start;
		if (signed && end < text.length() && (text.charAt(end) == '-' || text.charAt(end) == '+')) {
			end++;
		}
		while (end < text.length() && Character.isDigit(text.charAt(end))) {
			end++;
		}
		return Integer.parseInt(text, start, end, 10);
	}
}
