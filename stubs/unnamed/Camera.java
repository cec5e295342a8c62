package unnamed;

/** Stand-in for the renderer's camera: the screen point (stored encoded) that drawing is offset by. */
public class Camera {
	public static int originX;
	public static int originY;
}
