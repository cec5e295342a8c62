package unnamed;

/** A received packet: its read offset and its length, both stored encoded. */
public class Packet {
	int offset;
	int length;
}
