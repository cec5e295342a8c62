package unnamed;

/** Something that can be returned to its initial state. */
public interface Target {
	void reset();
}
