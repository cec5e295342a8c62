package unnamed;

/**
 * The instrument's filter: up to 4 pairs of zeros (direction 0, on the input) and 4 pairs of
 * poles (direction 1, on the output). Each pair is an angle (2 pi / 65536 units) and a radius
 * (1 / 65536 units), and the gain is in 1 / 4096 units; each is given at the filter envelope's
 * level 0 and at its top, and taken between them for the level reached.
 */
public class IirFilter {
	/** Pairs in each direction; both 0 means no filter. */
	int[] orders = new int[2];
	/** [direction][0 at level 0, 1 at the top][pair] */
	int[][][] angles = new int[2][2][4];
	int[][][] radii = new int[2][2][4];
	int[] gains = new int[2];
	/** 16.16, on the current input sample. */
	static int gain;
	/** 16.16: [0] on the previous inputs, [1] on the previous outputs, nearest first. */
	static int[][] coefficients = new int[2][8];

	/**
	 * Fills coefficients[direction] (and, for direction 0, gain) for the level t (0..1) and returns
	 * how many taps they have.
	 */
	int computeOrder(int direction, float t, int seed) {
		double[] poly = new double[9];
		poly[0] = 1.0D;
		for (int pair = 0; pair < this.orders[direction]; pair++) {
			double angle = between(this.angles[direction], pair, t) * Math.PI * 2.0D / 65536.0D;
			double radius = between(this.radii[direction], pair, t) / 65536.0D;
			double b1 = -2.0D * radius * Math.cos(angle);
			double b2 = radius * radius;
			// times (1 + b1/z + b2/z^2), from the top term down
			for (int k = pair * 2 + 2; k >= 1; k--) {
				poly[k] += b1 * poly[k - 1] + (k >= 2 ? b2 * poly[k - 2] : 0.0D);
			}
		}
		double scale = 65536.0D;
		if (direction == 0) {
			scale *= (this.gains[0] + (this.gains[1] - this.gains[0]) * t) / 4096.0D;
			gain = (int) scale;
		}
		int taps = this.orders[direction] * 2;
		for (int n = 0; n < taps; n++) {
			coefficients[direction][n] = (int) (poly[n + 1] * scale);
		}
		return taps;
	}

	static double between(int[][] values, int pair, float t) {
		return values[0][pair] + (values[1][pair] - values[0][pair]) * (double) t;
	}

	/**
	 * Reads u8 zero pairs, u8 pole pairs and, if either is non-zero: u16 gain at level 0, u16 gain
	 * at the top, then for each pair (zeros first) u16 angle and u16 radius at level 0 and the same
	 * at the top, then the filter envelope's points.
	 */
	public static void readFilter(IirFilter filter, ByteBuffer buffer, VolumeEnvelope envelope) {
		filter.orders[0] = buffer.readUnsignedByte(-51114081);
		filter.orders[1] = buffer.readUnsignedByte(-51114081);
		if (filter.orders[0] > 0 || filter.orders[1] > 0) {
			filter.gains[0] = buffer.readUnsignedShort((byte) 5);
			filter.gains[1] = buffer.readUnsignedShort((byte) 5);
			for (int direction = 0; direction < 2; direction++) {
				for (int pair = 0; pair < filter.orders[direction]; pair++) {
					for (int end = 0; end < 2; end++) {
						filter.angles[direction][end][pair] = buffer.readUnsignedShort((byte) 5);
						filter.radii[direction][end][pair] = buffer.readUnsignedShort((byte) 5);
					}
				}
			}
			envelope.readPoints(buffer);
		}
	}
}
