package unnamed;

/** A sprite's size in pixels. */
public class SpriteDef {
	int width;
	int height;
}
