package unnamed;

import java.util.HashMap;

/** The world map icon definitions, by frame type. */
public class ElementDefLoader {
	static final HashMap<Integer, ElementDef> definitions = new HashMap<>();

	/** The definition of that frame type, or null when there is none. */
	static ElementDef lookup(int frameType, byte guard) {
		return definitions.get(frameType);
	}
}
