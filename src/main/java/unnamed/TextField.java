package unnamed;

/** A plain text field: its text, which reset empties. */
public class TextField {
	String text = "";

	void reset() {
		text = "";
	}
}
