package unnamed;

/** A client option that scripts can read. */
public class Settings {
	static boolean enabled;

	static boolean isEnabled(byte guard) {
		return enabled;
	}
}
