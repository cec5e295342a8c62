package unnamed;

/** The NPCs' looks by id, one file per NPC in GROUP of the config archive, kept once read. */
public class SlotTable {
	static final int GROUP = 22;
	static final SizeBoundedCache entries = new SizeBoundedCache(64);

	static Node get(int id, int guard) {
		return get(id, (byte) 0);
	}

	/** The NPC's entry, or null while its file is not held. */
	static Node get(int id, byte guard) {
		return (Node) Archives.loadConfig(entries, GROUP, id, data -> new Node().decodeModels(data));
	}
}
