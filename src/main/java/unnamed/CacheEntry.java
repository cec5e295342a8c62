package unnamed;

/** What CacheLoader keeps under a key: a decoded clip, an index entry, or nothing. */
public class CacheEntry extends TableNode {
	SoundClip clip;
	RawEntry raw;

	CacheEntry() {
	}

	CacheEntry(SoundClip clip) {
		this.clip = clip;
	}

	CacheEntry(RawEntry raw) {
		this.raw = raw;
	}

	/** The held clip; null for an index entry or an empty one. */
	SoundClip getClip(short guard) {
		return this.clip;
	}
}
