package unnamed;

/**
 * Ties a window to the TextEditor it shows. payload goes out with focus changes, key with a
 * submitted text.
 */
public class Link {
	public final TextEditor view;
	public final Object payload;
	public final Object key;

	public Link(TextEditor view, Object payload, Object key) {
		this.view = view;
		this.payload = payload;
		this.key = key;
	}

	/**
	 * Tells the window's owner its text changed: a message with the window and no payload. A key
	 * that closed the window (null) leaves nothing to tell.
	 */
	static void notifyOwner(Window window, byte guard) {
		if (window == null) {
			return;
		}
		Message message = new Message();
		message.setWindow(window, (short) 5200);
		EventBus.instance(0).post(message);
	}
}
