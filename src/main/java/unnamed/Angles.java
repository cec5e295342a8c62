package unnamed;

/** Angles in 2048 steps a turn. */
public class Angles {

	/** The nearest of the 16 rotation steps (128 angle steps each), 0..15. */
	static int toIndex(int angle, int guard) {
		return angle + 64 >> 7 & 15;
	}
}
