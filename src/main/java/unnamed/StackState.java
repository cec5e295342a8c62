package unnamed;

/** How many of IntStack.values are in use. */
public class StackState {
	/** Stored *-1793120611. */
	static int size;
}
