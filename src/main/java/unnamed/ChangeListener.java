package unnamed;

/** Told when a TextEditor's text or selection changes. */
public interface ChangeListener {
	void changed(byte code);
}
