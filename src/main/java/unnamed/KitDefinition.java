package unnamed;

/** A body kit: the body part and gender it fits, whether the designer offers it, and its models. */
public class KitDefinition {
	int bodyPart;
	int gender;
	boolean nonSelectable;
	int[] models;

	/** Layout: body part, gender, non-selectable flag, model count (bytes), then each model id as a short. */
	KitDefinition decode(ByteBuffer buffer) {
		this.bodyPart = buffer.readUnsignedByte(0);
		this.gender = buffer.readUnsignedByte(0);
		this.nonSelectable = buffer.readUnsignedByte(0) == 1;
		this.models = new int[buffer.readUnsignedByte(0)];
		for (int i = 0; i < this.models.length; i++) {
			this.models[i] = buffer.readUnsignedShort((byte) 5);
		}
		return this;
	}

	boolean matches(int bodyPart, int gender, byte guard) {
		return this.bodyPart == bodyPart && this.gender == gender;
	}

	/** True once every model file of the kit is held. */
	boolean isRawModelLoaded(byte guard) {
		for (int model : this.models) {
			if (Archives.models.getFile(model, 0) == null) {
				return false;
			}
		}
		return true;
	}

	/** The kit's models merged into one, or null for a kit with none. */
	static ModelBuilder getRawModel(KitDefinition kit, int guard) {
		if (kit.models.length == 0) {
			return null;
		}
		ModelBuilder[] parts = new ModelBuilder[kit.models.length];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = new ModelBuilder(Archives.models.getFile(kit.models[i], 0));
		}
		return new ModelBuilder(parts, parts.length);
	}

	boolean isModelLoaded(int guard) {
		return this.isRawModelLoaded((byte) 32);
	}

	ModelBuilder getModel(int guard) {
		return getRawModel(this, -1793120611);
	}
}
