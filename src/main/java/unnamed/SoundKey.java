package unnamed;

/** The key of a table in a SoundBank. */
public class SoundKey {
}
