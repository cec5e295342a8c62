/*
 * One kind of file, DEFAULT with id 0; all four EnumValue accessors return the same unscaled id,
 * which Enums.findById matches.
 */
package unnamed;

/** A kind of file, known by its id. */
public class FileType implements EnumValue {
	public static final FileType DEFAULT = new FileType(0);

	final int id;

	FileType(int id) {
		this.id = id;
	}

	@Override
	public int rawId() {
		return this.id;
	}

	@Override
	public int idValue() {
		return this.id;
	}

	@Override
	public int currentId() {
		return this.id;
	}

	@Override
	public int getId(byte guard) {
		return this.id;
	}
}
