// Stand-in for net.runelite.api.Deque, the host's deque interface; only what LinkedDeque overrides.
package net.runelite.api;

public interface Deque<T> extends Iterable<T> {
	void addLast(T value);

	void clear();
}
