package unnamed;

/** A piece of music; length is stored times 876437319 (read times -157771145). */
public class Track {
	int length;
}
