package unnamed;

/** A widget of an interface: the model or item it shows and how that is posed. */
public class Widget {
	/** Where modelId comes from; stored *-1570196439. */
	int modelType;
	/** Stored *-1314816461. */
	int modelId;
	/** Stored *1664178957. */
	int itemId;
	/** Stored *-1909037165. */
	int itemQuantity;
	/** How the item's quantity shows (0, 1 or 2); stored *1927430291. */
	int itemQuantityMode;
	int rotationX;
	int rotationY;
	int rotationZ;
	int offsetX;
	int offsetY;
	/** Stored *2012543961. */
	int zoom;
	/** Stored *-1399881697. */
	int originalWidth;
	/** Stored *1403700735. */
	int originalHeight;
	/** The figure this widget shows, edited by script opcodes 1208-1210. */
	PlayerAppearance appearance;

	/**
	 * Shows a copy of the player's figure, so that edits to the widget leave the player as they
	 * are; evictEachChange sets the copy's cacheFlag.
	 */
	void setPlayerModel(PlayerAppearance player, boolean evictEachChange, int guard) {
		this.appearance = new PlayerAppearance(player);
		this.appearance.cacheFlag = evictEachChange;
	}
}
