package unnamed;

/** A type's tag value, and the tag currently in force. */
public class TypeTag {
	static int current;
	int value;
}
