package unnamed;

/** An entry ordered by its order value. */
public class SortEntry {
	int order;
}
