package unnamed;

/** The players in view, as ids into Style.players. */
public class PlayerList {
	/** Stored *-2117789093. */
	int count;
	int[] ids = new int[0];
}
