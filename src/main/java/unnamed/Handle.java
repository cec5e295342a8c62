package unnamed;

/** A reference that follows another's: changed while its current differs from its source's. */
public class Handle {
	Object current;
	Handle source;
}
