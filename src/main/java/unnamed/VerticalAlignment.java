package unnamed;

/** mode 0: centred on the anchor; 1: starts at the anchor; 2: ends at the anchor. */
public class VerticalAlignment {
	int mode;
}
