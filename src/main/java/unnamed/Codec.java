package unnamed;

/** The kinds of file there are. */
public class Codec {

	public static FileType[] getAll(byte guard) {
		return new FileType[] { FileType.DEFAULT };
	}
}
