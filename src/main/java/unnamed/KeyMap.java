package unnamed;

/** Which keys and characters an input window takes. */
public class KeyMap {
	final boolean[] bound = new boolean[112];
	final boolean takesChars;

	public KeyMap(boolean takesChars, int... keys) {
		this.takesChars = takesChars;
		for (int key : keys) {
			bound[key] = true;
		}
	}

	public static boolean isBound(KeyMap map, int key, int guard) {
		return key >= 0 && key < map.bound.length && map.bound[key];
	}

	/** Whether the window took the key. */
	public boolean dispatchKey(int key, int guard) {
		return isBound(this, key, guard);
	}

	public static boolean acceptsChar(KeyMap map, char c, int guard) {
		return map.takesChars;
	}

	/** Whether the window took the character. */
	public boolean dispatchChar(char c, int guard) {
		return takesChars;
	}
}
