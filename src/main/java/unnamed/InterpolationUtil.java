package unnamed;

/** Rotation helpers of the scene's projection. */
public class InterpolationUtil {

	/** The second component of (x, y) rotated by the angle whose cosine and sine are given. */
	public static float rotatedY(float x, float y, float cos, float sin, short guard) {
		return x * sin + y * cos;
	}
}
