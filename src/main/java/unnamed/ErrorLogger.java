package unnamed;

/** Writes error messages to the standard error stream. */
public class ErrorLogger {

	public static void logMessage(String first, String second, String third, byte guard) {
		System.err.println(first + " " + second + " " + third);
	}
}
