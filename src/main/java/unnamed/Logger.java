package unnamed;

/** The level below which logged messages are dropped. */
public class Logger {
	public static int level;

	public static void setLevel(int level, int guard) {
		Logger.level = level;
	}
}
