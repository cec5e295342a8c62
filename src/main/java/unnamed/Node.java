package unnamed;

/** An entry that sits in one slot (slot, stored encoded; -1 none) or lists the ids of entries whose slots it uses. */
public class Node {
	int[] slots;
	int slot;
	/** Model ids of an NPC's body; null while its file is not held (SlotTable.PENDING). */
	int[] models;

	Node decodeModels(ByteBuffer buffer) {
		this.models = readModels(buffer);
		return this;
	}

	/** Layout: model count (byte), then each model id as a short. */
	static int[] readModels(ByteBuffer buffer) {
		int[] models = new int[buffer.readUnsignedByte(0)];
		for (int i = 0; i < models.length; i++) {
			models[i] = buffer.readUnsignedShort((byte) 5);
		}
		return models;
	}

	/** The NPC's models merged into one, or null while any is not held; it has no colours to override. */
	ModelBuilder getBaseModel(TextureOverride override, int guard) {
		return this.models == null ? null : mergeModels(this.models);
	}

	/** The models merged into one, or null while any is not held. */
	static ModelBuilder mergeModels(int[] models) {
		ModelBuilder[] parts = new ModelBuilder[models.length];
		for (int i = 0; i < parts.length; i++) {
			byte[] data = Archives.models.getFile(models[i], 0);
			if (data == null) {
				return null;
			}
			parts[i] = new ModelBuilder(data);
		}
		return new ModelBuilder(parts, parts.length);
	}

	/** The lit model posed by up to two animations, or null while a model is not held. */
	ModelData getAnimatedModel(AnimationDefinition primary, int primaryFrame, AnimationDefinition secondary,
		int secondaryFrame, TextureOverride override, short guard) {
		ModelBuilder base = this.getBaseModel(override, 0);
		if (base == null) {
			return null;
		}
		ModelData model = base.light(64, 850, -30, -50, -30);
		if (primary != null && secondary != null) {
			return AnimationDefinition.animateWith(primary, model, primaryFrame, secondary, secondaryFrame, 0);
		} else if (primary != null) {
			return primary.animate(model, primaryFrame, (byte) 0);
		} else if (secondary != null) {
			return secondary.animate(model, secondaryFrame, (byte) 0);
		}
		return model;
	}
}
