package unnamed;

/** Something that holds items: their ids. */
public class ItemSource {
	IntArray contents;
}
