package unnamed;

/** The type of a client variable, read from its file in the config archive: one byte, 1 when the variable is persistent. */
public class VarClientType {
	boolean persistent;

	void decode(ByteBuffer buffer) {
		this.persistent = buffer.readUnsignedByte(1280349883) == 1;
	}
}
