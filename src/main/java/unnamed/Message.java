package unnamed;

/** A notice from an input window, posted on the EventBus: the window and what it carries. */
public class Message {
	Window window;
	Object payload;

	public void setWindow(Window window, short guard) {
		this.window = window;
	}

	public void setPayload(Object payload, int guard) {
		this.payload = payload;
	}
}
