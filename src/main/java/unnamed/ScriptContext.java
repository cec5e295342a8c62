package unnamed;

/** The state of a running script; only passed along as a type. */
public class ScriptContext {
}
