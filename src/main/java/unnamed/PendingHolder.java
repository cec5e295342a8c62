package unnamed;

/** Holds a pending value until it is cleared. */
public class PendingHolder {
	public Object pending;

	public void validate() {
	}
}
