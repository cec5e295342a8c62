package unnamed;

/** The widget a running script names as its dotted target. */
public class ScriptWidgets {
	static Widget dotted;
}
