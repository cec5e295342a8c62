package unnamed;

/** The start: creates the game's parts and sets them going. */
public class client extends GameClient {
	public static int cycle;
	public static Renderer renderer;

	public static void main(String[] args) {
		client game = new client();
		game.startShell("client", 765, 503);
		renderer = game.canvas.renderer;
	}

	@Override
	protected void cycle() {
		cycle += 666740833;
	}

	@Override
	protected void draw() {
		Graphics.clear();
		renderer.update(null);
	}
}
