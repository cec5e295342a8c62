package unnamed;

/** The start: creates the game's parts and sets them going. */
public class client extends GameClient {
	public static int cycle;
	public static Renderer renderer;
	static ModelLightning lightning = new ModelLightning();
	static int[] stepXs = new int[50];
	static int[] stepYs = new int[50];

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
	}
}
