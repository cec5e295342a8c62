package unnamed;

/** mode 0: centred on the anchor; 1: ends at the anchor; 2: starts at the anchor. */
public class HorizontalAlignment {
	int mode;
}
