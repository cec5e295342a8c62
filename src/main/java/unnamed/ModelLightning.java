package unnamed;

/** The target of a route: its tile (x, y) and its size. */
public class ModelLightning {
	int x;
	int y;
	int sizeX;
	int sizeY;
}
