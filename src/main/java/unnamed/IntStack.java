package unnamed;

/** The int operands of the running widget script; StackState.size counts those in use. */
public class IntStack {
	static int[] values = new int[1000];
}
