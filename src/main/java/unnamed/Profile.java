package unnamed;

/** A player profile, whose files live in a folder of its name; the setting unnamed.profile names the active one. */
public class Profile {
	static Profile active = new Profile(System.getProperty("unnamed.profile", "default"));
	final String name;

	Profile(String name) {
		this.name = name;
	}
}
