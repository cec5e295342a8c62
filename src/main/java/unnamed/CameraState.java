package unnamed;

/** The camera's position, and whether it is in use. */
public class CameraState {
	public static boolean disabled;
	public static int cameraX;
	public static int cameraY;
}
