package unnamed;

/** The scene's actors and tiles as the drawing code walks them. */
public class Style {
	Tile[] tiles = new Tile[4];
	int tileIndex;
}
