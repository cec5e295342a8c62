package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the host client that hands out its event callbacks: an event posted there goes to
 * every subscriber, in the order they subscribed.
 */
public class ClientHolder {
	public static final ClientHolder instance = new ClientHolder();

	final Callbacks callbacks = new Callbacks();

	public Callbacks getCallbacks() {
		return this.callbacks;
	}

	public static class Callbacks {
		final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();

		public void post(Object event) {
			for (Consumer<Object> subscriber : this.subscribers) {
				subscriber.accept(event);
			}
		}
	}
}
