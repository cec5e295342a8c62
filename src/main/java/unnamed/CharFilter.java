package unnamed;

/** Decides which characters text input accepts. */
public class CharFilter {

	/** Whether the character can be typed: no control characters, nothing Unicode leaves undefined. */
	public static boolean isPrintable(char c, int guard) {
		return !Character.isISOControl(c) && Character.isDefined(c) && !Character.isSurrogate(c);
	}
}
