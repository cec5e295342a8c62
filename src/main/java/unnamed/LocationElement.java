package unnamed;

/** A location element of a world map area; it has the same region body as a terrain element. */
public class LocationElement extends TerrainElement {

	/** Lets go of the element; it holds only its plane and region bounds, so there is nothing to release. */
	void dispose() {
	}
}
