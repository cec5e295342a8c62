package unnamed;

/** A member of a fixed set of constants, known by its id. */
public interface EnumValue {
	int rawId();

	int idValue();

	int currentId();

	int getId(byte guard);
}
