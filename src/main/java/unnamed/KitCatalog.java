package unnamed;

/** How many body kits the config archive holds (stored *1748384847). */
public class KitCatalog {
	static int count;
}
