package unnamed;

/** A water element of a world map area; it has the same region body as a terrain element. */
public class WaterElement extends TerrainElement {
}
