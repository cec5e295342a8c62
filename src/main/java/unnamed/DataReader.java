package unnamed;

/** A reader of data; only held as a type. */
public class DataReader {
}
