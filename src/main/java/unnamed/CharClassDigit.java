package unnamed;

/** Character class 3 of text input: the digits 0 to 9. */
public class CharClassDigit {
	public static boolean matches(char c, int guard) {
		return c >= '0' && c <= '9';
	}
}
