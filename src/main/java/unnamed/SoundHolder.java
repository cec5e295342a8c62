package unnamed;

/** A sound's source: the world map area it belongs to. */
public class SoundHolder {
	WorldMapArea area;
}
