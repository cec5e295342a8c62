package unnamed;

/** Wraps an exception with the tag of the method it passed through, keeping it as the cause. */
public class ErrorWrapper extends RuntimeException {

	ErrorWrapper(RuntimeException cause, String tag) {
		super(tag, cause);
	}

	public static ErrorWrapper wrap(RuntimeException e, String tag) {
		return new ErrorWrapper(e, tag);
	}
}
