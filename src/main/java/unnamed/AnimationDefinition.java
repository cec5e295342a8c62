package unnamed;

/**
 * An animation read from the config archive: the weapon and shield it shows while it plays
 * (-1 for none), and the model posed by its frames.
 */
public class AnimationDefinition {
	/** Loaded definitions by id; Sequence.loadAnimation locks it. */
	static SizeBoundedCache cache = new SizeBoundedCache(64);

	int id;
	/** -1 until the definition has been announced with PostAnimation. */
	int animationId = -1;
	int weaponOverride = -1 * -1414702993;
	int shieldOverride = -1 * 1495265339;

	/** Layout: weapon override, then shield override, each a signed short. */
	void decode(ByteBuffer buffer, int guard) {
		this.weaponOverride = (short) buffer.readUnsignedShort((byte) 5) * -1414702993;
		this.shieldOverride = (short) buffer.readUnsignedShort((byte) 5) * 1495265339;
	}

	/** Nothing is derived from the fields the layout holds. */
	void postDecode(int guard) {
	}

	/** A copy of model posed by the given frame. */
	ModelData animate(ModelData model, int frame, byte guard) {
		ModelData posed = model.copy(false);
		posed.animate(this.id * -808909293, frame);
		return posed;
	}

	/** A copy of model posed by a frame of each animation, primary first. */
	static ModelData animateWith(AnimationDefinition primary, ModelData model, int primaryFrame,
		AnimationDefinition secondary, int secondaryFrame, int guard) {
		ModelData posed = model.copy(false);
		posed.animate(primary.id * -808909293, primaryFrame);
		posed.animate(secondary.id * -808909293, secondaryFrame);
		return posed;
	}
}
