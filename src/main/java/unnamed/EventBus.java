package unnamed;

import java.util.ArrayDeque;

/** The queue input windows post their messages to; it keeps the latest 128 until they are taken. */
public class EventBus {
	static final int CAPACITY = 128;
	static final EventBus INSTANCE = new EventBus();
	final ArrayDeque<Message> pending = new ArrayDeque<>();

	public static EventBus instance(int guard) {
		return INSTANCE;
	}

	public synchronized void post(Message message) {
		if (pending.size() == CAPACITY) {
			pending.pollFirst();
		}
		pending.addLast(message);
	}
}
