package unnamed;

/**
 * An item worn in an equipment slot: the slot it takes, the up to two slots it empties (-1 for
 * none), its model for each gender, and the colours and textures a TextureOverride replaces.
 */
public class ItemDefinition {
	int slot;
	int coveredSlot;
	int extraCoveredSlot;
	int maleModel;
	int femaleModel;
	short[] colorsToReplace;
	short[] texturesToReplace;
	/** The pose a widget shows the item in (StringTable.handleOpcode); zoom is stored *-1079528239. */
	int rotationX, rotationY, rotationZ, offsetX, offsetY, zoom;
	/** 1 when the item stacks; stored *-1378657165. */
	int stackable;

	/**
	 * Layout: slot, covered slot and extra covered slot (signed bytes), male and female model
	 * (signed shorts, -1 none), then a count byte and that many shorts for the colours, and the
	 * same for the textures; then rotation x, y, z, offset x, y and zoom (signed shorts) and the
	 * stackable byte.
	 */
	ItemDefinition decode(ByteBuffer buffer) {
		this.slot = buffer.readByte() * -198893679;
		this.coveredSlot = buffer.readByte() * 951328463;
		this.extraCoveredSlot = buffer.readByte() * -457382005;
		this.maleModel = (short) buffer.readUnsignedShort((byte) 5);
		this.femaleModel = (short) buffer.readUnsignedShort((byte) 5);
		this.colorsToReplace = readShorts(buffer);
		this.texturesToReplace = readShorts(buffer);
		this.rotationX = (short) buffer.readUnsignedShort((byte) 5);
		this.rotationY = (short) buffer.readUnsignedShort((byte) 5);
		this.rotationZ = (short) buffer.readUnsignedShort((byte) 5);
		this.offsetX = (short) buffer.readUnsignedShort((byte) 5);
		this.offsetY = (short) buffer.readUnsignedShort((byte) 5);
		this.zoom = (short) buffer.readUnsignedShort((byte) 5) * -1079528239;
		this.stackable = buffer.readUnsignedByte(0) * -1378657165;
		return this;
	}

	static short[] readShorts(ByteBuffer buffer) {
		short[] values = new short[buffer.readUnsignedByte(0)];
		for (int i = 0; i < values.length; i++) {
			values[i] = (short) buffer.readUnsignedShort((byte) 5);
		}
		return values;
	}

	/** The model id worn by gender 1 (female) or any other gender, -1 for none. */
	int modelFor(int gender) {
		return gender == 1 ? this.femaleModel : this.maleModel;
	}

	static boolean isRawModelLoaded(ItemDefinition item, int gender, TextureOverride override, byte guard) {
		int model = item.modelFor(gender);
		return model == -1 || Archives.models.getFile(model, 0) != null;
	}

	/** The worn model with the override's colours and textures in place, or null for none. */
	static ModelBuilder getRawModel(ItemDefinition item, int gender, TextureOverride override, int guard) {
		int model = item.modelFor(gender);
		if (model == -1) {
			return null;
		}
		ModelBuilder builder = new ModelBuilder(Archives.models.getFile(model, 0));
		if (override != null) {
			replace(builder, item.colorsToReplace, override.replacementColors);
			replace(builder, item.texturesToReplace, override.replacementTextures);
		}
		return builder;
	}

	static void replace(ModelBuilder builder, short[] from, short[] to) {
		if (to != null) {
			for (int i = 0; i < from.length && i < to.length; i++) {
				builder.recolor(from[i], to[i]);
			}
		}
	}

	static boolean isModelLoaded(ItemDefinition item, int gender, TextureOverride override, int guard) {
		return isRawModelLoaded(item, gender, override, (byte) 9);
	}

	static ModelBuilder getModel(ItemDefinition item, int gender, TextureOverride override, byte guard) {
		return getRawModel(item, gender, override, 2082315204);
	}
}
