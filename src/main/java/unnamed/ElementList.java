package unnamed;

/** A list of nodes held in a LinkedDeque. */
public class ElementList {
	LinkedDeque items = new LinkedDeque();
}
