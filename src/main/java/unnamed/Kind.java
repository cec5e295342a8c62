package unnamed;

/**
 * The kinds a stored value can have. A client variable is saved as its kind's id followed by the
 * value in that kind's layout: an Integer as 4 big-endian bytes, a String as its encoded bytes and
 * a 0 terminator (DataFile.encodedLength bytes). TERTIARY has no value class, so no stored value
 * is of that kind.
 */
public class Kind implements EnumValue {
	static final Kind PRIMARY = new Kind(0, Integer.class);
	static final Kind SECONDARY = new Kind(1, String.class);
	static final Kind TERTIARY = new Kind(2, null);
	final int id;
	final int serialId;
	final Class valueClass;

	Kind(int id, Class valueClass) {
		this.id = id * -741808543;
		this.serialId = id * -741808543;
		this.valueClass = valueClass;
	}

	static Kind[] all(byte guard) {
		return new Kind[]{PRIMARY, SECONDARY, TERTIARY};
	}

	/** Reads a value of the given kind; a kind without a value class throws. */
	static Object read(Kind kind, ByteBuffer buffer, int guard) {
		if (kind.valueClass == Integer.class) {
			return ByteBuffer.readIntOf(buffer, -670222356);
		}
		if (kind.valueClass == String.class) {
			return buffer.readStringNul(1890794719);
		}
		throw new IllegalStateException();
	}

	/** Writes an Integer or a String in its kind's layout; any other value throws. */
	static void write(Object value, ByteBuffer buffer, byte guard) {
		if (value instanceof Integer) {
			buffer.writeInt((Integer) value, 1311700279);
		} else if (value instanceof String) {
			buffer.writeCString((String) value, 998990159);
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public int rawId() {
		return this.id * 50478497;
	}

	@Override
	public int idValue() {
		return this.id * 50478497;
	}

	@Override
	public int currentId() {
		return this.id * 50478497;
	}

	@Override
	public int getId(byte guard) {
		return this.id * 50478497;
	}
}
