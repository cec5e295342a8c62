package unnamed;

/** Cosine in 16.16 fixed point over a full turn of 2048 steps. */
public class TrigTables {
	static final int[] cosine = new int[2048];

	static {
		for (int i = 0; i < 2048; i++) {
			cosine[i] = (int) Math.round(65536.0 * Math.cos(i * Math.PI / 1024.0));
		}
	}
}
