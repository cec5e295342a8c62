/*
 * Four fixed element types; each id is kept scaled by one constant, and every accessor reads it
 * back through another.
 */
package unnamed;

/** The kinds of world map element; an element's type byte is its id. */
public class ElementType implements EnumValue {
	static final ElementType TERRAIN = new ElementType(0);
	static final ElementType OVERLAY = new ElementType(1);
	static final ElementType LOCATION = new ElementType(2);
	static final ElementType WATER = new ElementType(3);
	final int id;

	ElementType(int id) {
		// Keep reading id only through the accessors, never the raw field, since the stored value
		// is scaled.
		this.id = id * -1509529761;
	}

	@Override
	public int rawId() {
		return this.id * -1593199457;
	}

	@Override
	public int idValue() {
		return this.id * -1593199457;
	}

	@Override
	public int currentId() {
		return this.id * -1593199457;
	}

	@Override
	public int getId(byte guard) {
		return this.id * -1593199457;
	}
}
