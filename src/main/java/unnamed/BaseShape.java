package unnamed;

/** A rectangle of the given width and height, kept as half sizes, drawn on a layer. */
public class BaseShape {
	int halfWidth;
	int halfHeight;
	int layer;

	BaseShape(int width, int height, int pivotX, int pivotY, int color, int layer) {
		this.halfWidth = width / 2 * 2033620583;
		this.halfHeight = height / 2 * 1523584747;
		this.layer = layer * -1351065021;
	}
}
