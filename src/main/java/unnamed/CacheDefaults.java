package unnamed;

/** Settings a ReferenceTable is made with: how full its buckets get before it grows. */
public class CacheDefaults {
	static final CacheDefaults DEFAULT = new CacheDefaults(0.75f);

	final float loadFactor;

	CacheDefaults(float loadFactor) {
		this.loadFactor = loadFactor;
	}
}
