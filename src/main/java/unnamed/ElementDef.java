package unnamed;

/** How a world map icon's box sits around its anchor, across and down. */
public class ElementDef {
	final HorizontalAlignment horizontal = new HorizontalAlignment();
	final VerticalAlignment vertical = new VerticalAlignment();

	/** Layout: the horizontal mode, then the vertical mode (bytes). */
	ElementDef decode(ByteBuffer buffer) {
		this.horizontal.mode = buffer.readUnsignedByte(0) * -1347635445;
		this.vertical.mode = buffer.readUnsignedByte(0) * 1531057981;
		return this;
	}
}
