package unnamed;

/** Something that keeps when it was last touched. */
public class Timestamped {
	/** Milliseconds, stored times -3640193842833584623L (read times -1919247549771439375L). */
	long timestamp;

	/** Sets the timestamp to now. */
	void update() {
		this.timestamp = Clock.now((byte) 15) * -3640193842833584623L;
	}
}
