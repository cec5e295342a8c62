/*
 * Static helpers that read a Window's checked flag, pull a three-bit field from an int and iterate
 * an ElementList's items. The constructor always throws, so the class cannot be instantiated.
 */
package unnamed;

import java.util.Iterator;

public class BitOps {
	public static final int MAX_SIZE = 256;
	public static final int MIN_LEVEL = 5;
	static Window cacheRef;
	static ElementNode localPlayer;
	static final int FLAG_MASK = 32;
	static final int DEFAULT_FLAG = 1;

	static boolean isChecked(Window window, byte guard) {
		try {
			return window.checked;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mt.oy(" + ')');
		}
	}

	public static int getLevel(int value, int guard) {
		try {
			// Drops the low 17 bits and keeps the next three, so the result is 0..7; for example
			// 393216 (3 << 17) gives 3.
			return value >> 17 & 7;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mt.at(" + ')');
		}
	}

	public static Iterator iterate(ElementList list) {
		return list.items.iterator();
	}

	BitOps() throws Throwable {
		throw new Error();
	}
}
