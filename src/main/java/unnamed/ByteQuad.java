/*
 * Holds four byte values, where -1 in down, up and left with a count of 0 is the empty state.
 * Every presence test reads only count, so a quad counts as present exactly when count is positive
 * and a negative count reads as absent. Instances are filled by setAll, the four-argument
 * constructor or copyFrom, and emptied again by reset, clearAll or the static reset helpers.
 */
package unnamed;

public class ByteQuad {

	public static final byte LIMIT = 127;

	/**
	 * The initializer runs before either constructor body, so the no-argument constructor still
	 * leaves down at -1.
	 */
	byte down = -1;
	byte up;
	byte left;
	byte count;

	public boolean isPresent() {
		return count > 0;
	}

	void copyFrom(ByteQuad src) {
		down = src.down;
		up = src.up;
		left = src.left;
		count = src.count;
	}

	public void assign(ByteQuad source) {
		copyFrom(source);
	}

	public boolean hasValue() {
		return count > 0;
	}

	public static boolean hasEntries(ByteQuad self) {
		return self.count > 0;
	}

	public static void resetNullable(ByteQuad instance) {
		if (instance == null) {
			instance.clearAll();
		} else {
			instance.down = -1;
			instance.up = -1;
			instance.left = -1;
			instance.count = 0;
		}
	}

	public static void resetQuad(ByteQuad q) {
		if (q == null) {
			q.clearAll();
		} else {
			q.down = -1;
			q.up = -1;
			q.left = -1;
			q.count = 0;
		}
	}

	public static void resetStatic(ByteQuad target) {
		if (target == null) {
			target.isSet();
		}
		target.down = -1;
		target.up = -1;
		target.left = -1;
		target.count = 0;
	}

	public static void clearNullable(ByteQuad instance) {
		if (instance == null) {
			instance.isSet();
		}
		instance.down = -1;
		instance.up = -1;
		instance.left = -1;
		instance.count = 0;
	}

	public boolean isSet() {
		return count > 0;
	}

	public void clearAll() {
		up = -1;
		down = -1;
		left = -1;
		count = 0;
	}

	/**
	 * The defaults written first are all overwritten by the arguments just below.
	 */
	public ByteQuad(byte down, byte up, byte left, byte count) {
		this.up = -1;
		this.left = -1;
		this.count = 0;
		this.down = down;
		this.up = up;
		this.left = left;
		this.count = count;
	}

	public void reset() {
		this.down = -1;
		this.up = -1;
		this.left = -1;
		this.count = 0;
	}

	public ByteQuad() {
		this.up = -1;
		this.left = -1;
		this.count = 0;
	}

	public void setAll(byte down, byte up, byte left, byte count) {
		this.down = down;
		this.up = up;
		this.left = left;
		this.count = count;
	}

	public static long [] getWords(LongBuffer in) {
		return in.words;
	}
}
