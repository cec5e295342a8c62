package unnamed;

/** The NPCs' looks by id, one file per NPC in GROUP of the config archive, kept once read. */
public class SlotTable {
	static final int GROUP = 22;
	static final SizeBoundedCache entries = new SizeBoundedCache(64);
	/** Stands for an NPC whose file is not held yet: it has no models, so it builds none (null: try again). */
	static final Node PENDING = new Node();

	static Node get(int id, int guard) {
		return get(id, (byte) 0);
	}

	/** The NPC's entry, or PENDING while its file is not held. */
	static Node get(int id, byte guard) {
		Node node = (Node) Archives.loadConfig(entries, GROUP, id, data -> new Node().decodeModels(data));
		return node == null ? PENDING : node;
	}
}
