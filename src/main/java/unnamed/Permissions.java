package unnamed;

/** Flags held (bit n set = flag n held) and a rank. */
public class Permissions {
	int flags;
	int rank;

	boolean has(byte flag) {
		return (this.flags & 1 << flag) != 0;
	}

	int getRank(int guard) {
		return this.rank;
	}
}
