package unnamed;

/** An input window: its link to a text editor and the keys it takes. */
public class Window {
	final Link link;
	final KeyMap keyMap;
	boolean checked;

	public Window(Link link, KeyMap keyMap) {
		this.link = link;
		this.keyMap = keyMap;
	}

	public TextEditor getEditor(int guard) {
		return link == null ? null : link.view;
	}

	public Link getLink(byte guard) {
		return link;
	}

	static KeyMap keyMapOf(Window window, byte guard) {
		return window.keyMap;
	}
}
