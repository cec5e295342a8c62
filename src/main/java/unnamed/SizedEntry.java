package unnamed;

/** An entry that knows its size (stored encoded) once computeSize has run. */
public abstract class SizedEntry {
	int size;

	abstract void computeSize();
}
