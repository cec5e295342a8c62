package unnamed;

/** A kind of world map element; defaultKind is the one used when none is given. */
public class ElementKind {
	static final ElementKind defaultKind = new ElementKind();
}
