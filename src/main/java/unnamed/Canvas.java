package unnamed;

/** The game's drawing surface: the renderer paints each frame into it. */
public class Canvas extends java.awt.Canvas {
	public Renderer renderer = new Renderer();

	@Override
	public void update(java.awt.Graphics g) {
		paint(g);
	}

	@Override
	public void paint(java.awt.Graphics g) {
		Viewport.paintView(this, g);
	}
}
