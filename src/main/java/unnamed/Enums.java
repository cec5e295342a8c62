package unnamed;

/** Lookups over fixed sets of constants. */
public class Enums {

	/** The constant whose id is the given one, or null when none has it. */
	public static EnumValue findById(EnumValue[] values, int id, byte guard) {
		for (EnumValue value : values) {
			if (value.rawId() == id) {
				return value;
			}
		}
		return null;
	}
}
