package unnamed;

/** The shell's input slots: each registered listener is handed the window's key events. */
public class Container {
	public InputListener[] slots = new InputListener[4];
}
