package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * Stand-in for the host's clipboard service: the system clipboard where there is a display,
 * else one clipboard private to this program.
 */
public class ClipboardHost {
	Clipboard local;

	public synchronized Clipboard require(int guard) {
		if (!GraphicsEnvironment.isHeadless()) {
			return Toolkit.getDefaultToolkit().getSystemClipboard();
		}
		if (local == null) {
			local = new Clipboard("client");
		}
		return local;
	}
}
