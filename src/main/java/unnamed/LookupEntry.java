package unnamed;

/** An entry of a LookupTable. */
public class LookupEntry {
}
