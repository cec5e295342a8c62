/*
 * Defines thirteen fixed Level instances, created once in the static block. The constructor
 * ignores its int argument, and Level has no instance fields, so instances differ only by
 * identity. values, valuesDup and valuesEx each build a new array of all thirteen in declaration
 * order, so changing a returned array does not affect later calls. clearPending sets a holder's
 * pending field to null.
 */
package unnamed;

public class Level {

	public static final Level LEVEL_1;
	public static final Level LEVEL_2;
	public static final Level LEVEL_3;
	public static final Level LEVEL_4;
	public static final Level LEVEL_5;
	public static final Level LEVEL_6;
	public static final Level LEVEL_7;
	public static final Level LEVEL_8;
	public static final Level LEVEL_9;
	public static final Level LEVEL_10;
	public static final Level LEVEL_11;
	public static final Level LEVEL_12;
	public static final Level LEVEL_13;
	static final int BUFFER_BITS = 24;

	public static final int LEVEL_LIMIT = 1 << 13;

	static {
		// Several levels are built with equal arguments (7, 4 and 14 repeat), but each is a
		// distinct object, so compare levels by identity.
		LEVEL_1 = new Level(7);
		LEVEL_2 = new Level(11);
		LEVEL_3 = new Level(14);
		LEVEL_4 = new Level(-2);
		LEVEL_5 = new Level(4);
		LEVEL_6 = new Level(6);
		LEVEL_7 = new Level(7);
		LEVEL_8 = new Level(4);
		LEVEL_9 = new Level(17);
		LEVEL_10 = new Level(2);
		LEVEL_11 = new Level(7);
		LEVEL_12 = new Level(24);
		LEVEL_13 = new Level(14);
	}

	Level(int level) {
	}

	public static Level[] values() {
		return new Level[]{
			LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4,
			LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8,
			LEVEL_9, LEVEL_10, LEVEL_11, LEVEL_12,
			LEVEL_13
		};
	}

	public static void clearPending(PendingHolder source) {
		if (source == null) {
			source.validate();
		}

		source.pending = null;
	}

	public static Level[] valuesDup() {
		return new Level[]{
			LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4,
			LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8,
			LEVEL_9, LEVEL_10, LEVEL_11, LEVEL_12,
			LEVEL_13
		};
	}

	public static Level[] valuesEx() {
		return new Level[]{
			LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4,
			LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8,
			LEVEL_9, LEVEL_10, LEVEL_11, LEVEL_12,
			LEVEL_13
		};
	}
}
