package unnamed;

/** The running script's int stack; KitCatalog.stackSize says how many it holds. */
public class ScriptStack {
	static int[] ints = new int[1000];
}
