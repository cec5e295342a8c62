package unnamed;

/** Flag bits per index, and the list of FlagNodes that SoftRef.clearFlagged clears. */
public class TileFlags {
	int[] flagBits;
	ElementList list;
}
