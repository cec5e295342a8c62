package unnamed;

/**
 * Stand-in for the client's renderer: it has no scene to draw; each frame it presents the pixels
 * that the client's own parts drew into Graphics.
 */
public class Renderer {

	/** The style the scene is drawn in. */
	public static Style style;

	public static void applyStyle(Style s) {
		style = s;
	}

	/** Presents the frame onto the window's graphics. */
	public void update(java.awt.Graphics g) {
		g.drawImage(Graphics.image, 0, 0, null);
	}

	/**
	 * Draws a cell: a width x height box in colour at (x, y) from the origin. This stand-in fills
	 * the box unrotated and unscaled, opaque.
	 */
	public static void draw(int x, int y, int width, int height, int color, int alpha, int angle, int scale, int originX, int originY, byte guard) {
		Graphics.fillRect(originX + x, originY + y, width, height, color);
	}

	/**
	 * The route finder: walks from (startX, startY) toward the target's tile one tile at a time,
	 * diagonally while both axes differ, writing each tile entered into outX/outY. Returns the
	 * number of steps written.
	 */
	public int computeSteps(int startX, int startY, int size, ModelLightning target, Tile tile, boolean flag, int[] outX, int[] outY, int guard) {
		int targetX = target.x * -119525533;
		int targetY = target.y * 1419634615;
		int x = startX;
		int y = startY;
		int count = 0;
		while ((x != targetX || y != targetY) && count < outX.length) {
			x += Integer.signum(targetX - x);
			y += Integer.signum(targetY - y);
			outX[count] = x;
			outY[count] = y;
			count++;
		}
		return count;
	}
}
