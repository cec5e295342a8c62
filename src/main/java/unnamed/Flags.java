package unnamed;

/** Switches for the key buffer: when set, key presses or releases are only logged, not applied. */
public class Flags {
	public static boolean traceKeys;
	public static boolean traceReleases;
}
