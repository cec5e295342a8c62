package unnamed;

/**
 * A world map icon: its frame type, the sprite it shows, the span of its hit box and the scene
 * point it is anchored at.
 */
public class MapIcon extends WorldMapElement {
	final int frameType;
	final SpriteDef sprite;
	final int spanX;
	final int spanY;

	public MapIcon(Position position, Position centre, int frameType, SpriteDef sprite, int spanX, int spanY, int sceneX, int sceneY) {
		super(position, centre);
		this.frameType = frameType;
		this.sprite = sprite;
		this.spanX = spanX;
		this.spanY = spanY;
		this.sceneX = sceneX * 486465835;
		this.sceneY = sceneY * 1808525725;
	}

	@Override
	public int getFrameType(int guard) {
		return frameType;
	}

	@Override
	int getSpanX(int guard) {
		return spanX;
	}

	@Override
	int getSpanY(int guard) {
		return spanY;
	}

	@Override
	SpriteDef getSpriteFor(byte guard) {
		return sprite;
	}

	@Override
	SpriteDef getSprite() {
		return sprite;
	}

	@Override
	SpriteDef getLabelSprite() {
		return null;
	}

	@Override
	SpriteDef getHoverSprite() {
		return null;
	}

	@Override
	int getRotation() {
		return 0;
	}

	@Override
	int getRotationIndex() {
		return 0;
	}

	@Override
	int getOffsetX() {
		return 0;
	}

	@Override
	int getOffsetY() {
		return 0;
	}

	@Override
	public int getPrimaryValue() {
		return frameType;
	}

	@Override
	public int getSecondaryValue() {
		return 0;
	}
}
