package unnamed;

/** The widget a running script runs on. */
public class ActiveWidgets {
	static Widget active;
}
