package unnamed;

/** The local player's context: the permissions it holds. */
public class PlayerContext {
	Permissions permissions;

	/** The client variable's type from file id of group 19 in the config archive; a missing file gives a plain type. */
	static VarClientType getVarClientType(int id, int guard) {
		VarClientType type = new VarClientType();
		byte[] data = Archives.config.getFile(19, id);
		if (data != null) {
			type.decode(new ByteBuffer(data));
		}
		return type;
	}
}
