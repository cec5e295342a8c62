package unnamed;

/** The event a widget script runs for. */
public class ScriptEvent {
}
