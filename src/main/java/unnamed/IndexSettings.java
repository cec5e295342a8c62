package unnamed;

/** Settings of the archive indexes. */
public class IndexSettings {
	static IndexSettings instance = new IndexSettings();
	/** Index id of the master index, 255; stored *1380391181. */
	int masterIndexId = 255 * 1380391181;
}
