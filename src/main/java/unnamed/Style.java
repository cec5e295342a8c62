package unnamed;

/** The scene's actors and tiles as the drawing code walks them. */
public class Style {
	Tile[] tiles = new Tile[4];
	int tileIndex;
	/** Players and NPCs by id, and the ids of the NPCs in view. */
	java.util.Map<Integer, Actor> players = new java.util.HashMap<>();
	java.util.Map<Integer, Actor> npcs = new java.util.HashMap<>();
	IntArray npcIndices = new IntArray();
}
