package unnamed;

/** How many body kits the config archive holds; KitLoader.init sets it. */
public class KitCatalog {
	static int count;
}
