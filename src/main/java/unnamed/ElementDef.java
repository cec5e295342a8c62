package unnamed;

/** How a world map icon's box sits around its anchor, across and down. */
public class ElementDef {
	final HorizontalAlignment horizontal = new HorizontalAlignment();
	final VerticalAlignment vertical = new VerticalAlignment();
}
