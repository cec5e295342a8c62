package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Opens files in a profile's folder: the folder named after the profile under the directory the
 * setting unnamed.home gives (default: .unnamed in the user's home).
 */
public class FileStore {

	/** Opens the file for reading and writing, creating it and its folder when missing. */
	static DataFile open(String name, String profile, boolean write, byte guard) {
		File folder = new File(System.getProperty("unnamed.home", System.getProperty("user.home") + File.separator + ".unnamed"), profile);
		try {
			folder.mkdirs();
			return new DataFile(new File(folder, name));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
