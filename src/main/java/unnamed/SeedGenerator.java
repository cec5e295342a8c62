package unnamed;

import java.util.Random;

/** A stream of ints from a seed both ends of a connection share; each header byte is offset by the next. */
public class SeedGenerator {
	final Random random;

	SeedGenerator(long seed) {
		this.random = new Random(seed);
	}

	int next() {
		return this.random.nextInt();
	}
}
