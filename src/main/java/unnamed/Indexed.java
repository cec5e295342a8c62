package unnamed;

/** A type whose values carry an id. */
public interface Indexed {
}
