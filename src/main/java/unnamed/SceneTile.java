/*
 * Holds an index with a start and end Position, next to unrelated static helpers: barycentric
 * interpolation, a camera-relative triangle draw, scene placement through ColorValidator and error
 * logging. Each helper that catches RuntimeException rethrows it through ErrorWrapper.wrap with a
 * fixed tag.
 */
package unnamed;

public class SceneTile {
	public static final int DEFAULT_PRIORITY = 17;
	static final int FLAG_HIDDEN = 2;
	public int index;
	public Position start;
	public Position end;
	static String label;

	public SceneTile(int index, Position start, Position end) {
		// The index is stored multiplied by -1488969871, with int overflow wrapping, so the field
		// does not hold the raw argument.
		this.index = index * -1488969871;
		this.start = start;
		this.end = end;
	}

	public static DequeNode resolve(RefSource source) {
		// For a non-null source the result comes from fetch called with a null argument.
		return source == null ? source.fallback() : source.fetch(null);
	}

	/** Barycentric interpolation of three vertex values at a point inside the triangle. */
	public static float interpolate(int pointX, int pointY, int x1, int x2, int x3, int y1, int y2, int y3, float value1, float value2, float value3, byte guard) {
		try {
			// With vertex 1 at (0,0), 2 at (10,0) and 3 at (0,10), det is (-10)(-10) + 0 = 100; at
			// point (10,0) weight1 is (-100 + 100) / 100 = 0 and weight2 is 100 / 100 = 1, so
			// value2 comes back. det is a float, so collinear vertices give infinity or NaN rather
			// than an exception.
			float det = (x3 - x2) * (y1 - y3) + (x1 - x3) * (y2 - y3);
			float weight1 = ((y2 - y3) * (pointX - x3) + (pointY - y3) * (x3 - x2)) / det;
			float weight2 = ((x1 - x3) * (pointY - y3) + (pointX - x3) * (y3 - y1)) / det;
			return value2 * weight2 + value1 * weight1 + (1.0F - weight1 - weight2) * value3;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mu.az(" + ')');
		}
	}

	public static void addToScene(ColorValidator validator, int scene, int plane, CharFilter filter, SceneConfig config, ModelPart[] parts) {
		if (validator == null) {
			validator.placeInScene(scene, scene, filter, config, parts);
		}
		// Colour application runs before validation, and only validate receives the model parts.
		ColorValidator.apply(validator, scene, plane, filter, 1055655472);
		validator.validate(scene, plane, filter, parts, (byte) 39);
	}

	static final void drawTriangle(float sinYaw, float cosYaw, float sinPitch, float cosPitch, int screenX, int screenY, int centerX, int centerY) {
		try {
			if(CameraState.disabled) {
				return;
			}

			// Two vectors come from the camera-to-screen offset divided by centerX, one scaled by
			// the fixed 50 and one by Graphics.getScale(). Each is rotated by yaw and then by
			// pitch before the truncated results go to DrawBridge.drawTri.
			float fov = 50.0F;
			float ratio = Graphics.getScale();
			float dx0 = (770621097 * CameraState.cameraX - screenX) * fov / centerX;
			float dy0 = fov * (CameraState.cameraY * -459009589 - screenY) / centerX;
			float dx1 = ratio * (CameraState.cameraX * 770621097 - screenX) / centerX;
			float dy1 = (-459009589 * CameraState.cameraY - screenY) * ratio / centerX;
			float px0 = cosYaw * dy0 + fov * sinYaw;
			float py0 = cosYaw * fov - sinYaw * dy0;
			float px1 = cosYaw * dy1 + sinYaw * ratio;
			float py1 = cosYaw * ratio - dy1 * sinYaw;

			// For pitch, the X part is computed inline as dx * cosPitch - py * sinPitch, and its
			// partner comes from InterpolationUtil.rotatedY.
			float depthZ0 = InterpolationUtil.rotatedY(dx0, py0, cosPitch, sinPitch, (short) 28245);
			int screenX0 = (int)(dx0 * cosPitch - py0 * sinPitch);
			float depthZ1 = InterpolationUtil.rotatedY(dx1, py1, cosPitch, sinPitch, (short) 17568);
			int screenX1 = (int)(dx1 * cosPitch - sinPitch * py1);

			DrawBridge.drawTri(screenX0, (int)px0, (int)depthZ0, screenX1, (int)px1, (int)depthZ1, 327716789);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mu.ad(" + ')');
		}
	}

	static void logError(String first, String second, String third, int guard) {
		try {
			// The logger level is set to 7 before the three strings are logged.
			Logger.setLevel(7, 1562822927);
			ErrorLogger.logMessage(first, second, third, (byte) 1);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mu.au(" + ')');
		}
	}

}
