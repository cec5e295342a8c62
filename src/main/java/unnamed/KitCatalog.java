package unnamed;

/** How many body kits the config archive holds; KitLoader.init sets it. */
public class KitCatalog {
	static int count;
	/** How many ints the script stack (ScriptStack.ints) holds, stored encoded. */
	static int stackSize;
}
