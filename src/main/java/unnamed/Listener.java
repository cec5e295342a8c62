package unnamed;

/** Told of changes to what it is attached to. */
public interface Listener {
}
