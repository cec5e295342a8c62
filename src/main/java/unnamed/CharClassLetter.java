package unnamed;

/** Character class 1 of text input: letters only. */
public class CharClassLetter {
	public static boolean matches(char c, int guard) {
		return Character.isLetter(c);
	}
}
