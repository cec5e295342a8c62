package unnamed;

/** Character class 2 of text input: letters and digits. */
public class CharClassSymbol {
	public static boolean matches(char c, short guard) {
		return Character.isLetterOrDigit(c);
	}
}
