package unnamed;

/** The loader world map icons share (WorldMapElement.mapCache). */
public class IconLoader {
}
