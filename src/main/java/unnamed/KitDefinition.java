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
		this.models = Node.readModels(buffer);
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

	/** The kit's models merged into one, or null for a kit with none or while one is not held. */
	static ModelBuilder getRawModel(KitDefinition kit, int guard) {
		return kit.models.length == 0 ? null : Node.mergeModels(kit.models);
	}

	boolean isModelLoaded(int guard) {
		return this.isRawModelLoaded((byte) 32);
	}

	ModelBuilder getModel(int guard) {
		return getRawModel(this, -1793120611);
	}
}
