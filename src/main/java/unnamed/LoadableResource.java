package unnamed;

/** Bytes that arrive later; loaded once data is set. */
public class LoadableResource {
	byte[] data;

	boolean isLoaded() {
		return this.data != null;
	}
}
