package unnamed;

/** An overlay element of a world map area; it has the same region body as a terrain element. */
public class OverlayElement extends TerrainElement {
}
