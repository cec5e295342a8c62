package unnamed;

import java.util.HashMap;

/** The entries by id. */
public class SlotTable {
	static final HashMap<Integer, Node> entries = new HashMap<>();

	static Node get(int id, int guard) {
		return entries.get(id);
	}

	/** The NPCs' looks, one file per NPC in this group of the config archive. */
	static final int GROUP = 22;

	/** The NPC's entry, read from the config archive the first time; null while its file is not held. */
	static Node get(int id, byte guard) {
		Node node = entries.get(id);
		if (node == null) {
			byte[] data = Archives.config.getFile(GROUP, id);
			if (data == null) {
				return null;
			}
			node = new Node();
			node.decodeModels(new ByteBuffer(data));
			entries.put(id, node);
		}
		return node;
	}
}
