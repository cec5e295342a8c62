package unnamed;

/** Stand-in for the renderer's triangle rasterizer: with no scene renderer here it draws nothing. */
public class DrawBridge {

	public static void drawTri(int x0, int y0, int z0, int x1, int y1, int z1, int guard) {
	}
}
