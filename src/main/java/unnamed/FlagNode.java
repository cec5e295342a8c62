package unnamed;

/** A keyed value in a TileFlags list. */
public class FlagNode extends DequeNode {
	int key;
	int value;
}
