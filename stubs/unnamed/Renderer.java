package unnamed;

/**
 * Stand-in for the client's renderer: it has no scene to draw; each frame's pixels are what the
 * client's own parts drew into Graphics.
 */
public class Renderer {

	/** Presents the frame; the canvas shows Graphics' buffer as it stands. */
	public void update(Graphics gfx) {
	}
}
