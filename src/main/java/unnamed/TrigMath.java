package unnamed;

/** Fixed-point trigonometry over 2048 steps a turn. */
public class TrigMath {

	/** Sine of the angle in 16.16 fixed point: the cosine a quarter turn earlier. */
	static int sine(int angle, int guard) {
		return TrigTables.cosine[angle - 512 & 2047];
	}
}
