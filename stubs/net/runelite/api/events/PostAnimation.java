package net.runelite.api.events;

/**
 * Stand-in for the host API's event posted when an animation definition is first loaded.
 */
public class PostAnimation {
	private final Object animation;

	public PostAnimation(Object animation) {
		this.animation = animation;
	}
}
