package unnamed;

/** Holds the registry the text input was given. */
public class AppHolder {
	static Registry registry;
}
