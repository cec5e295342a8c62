package unnamed;

/** A location element of a world map area; it has the same region body as a terrain element. */
public class LocationElement extends TerrainElement {
}
