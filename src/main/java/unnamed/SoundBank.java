package unnamed;

/** Tables of floats, one under each key. */
public class SoundBank {
	SoundKey[] keys;
	float[][] tables;

	/** The position of the key's table, or -1. */
	int indexOf(SoundKey key) {
		for (int i = 0; i < this.keys.length; i++) {
			if (this.keys[i] == key) {
				return i;
			}
		}
		return -1;
	}
}
