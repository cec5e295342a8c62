package unnamed;

/** Maps a type code to a kind number: 1, 2 and 3 are Kind.PRIMARY, SECONDARY and TERTIARY. */
public class KindTable {
	static int[] mapping;
}
