package unnamed;

/** An event handler; only held as a type. */
public class EventHandler {
}
