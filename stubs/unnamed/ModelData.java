package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the renderer's model data (the built model the renderer draws): the builder it was
 * lit from, the lighting, the model it was copied from and the animation frames applied to it.
 */
public class ModelData {
	final ModelBuilder builder;
	final int[] lighting;
	/** The model this one is a copy of, or null for a model lit from its builder. */
	final ModelData source;
	/** Each applied frame as {animation id, frame}, in order. */
	final List<int[]> frames;

	ModelData(ModelBuilder builder, int[] lighting) {
		this(builder, lighting, null, new ArrayList<>());
	}

	private ModelData(ModelBuilder builder, int[] lighting, ModelData source, List<int[]> frames) {
		this.builder = builder;
		this.lighting = lighting;
		this.source = source;
		this.frames = frames;
	}

	/** A copy that can be posed without changing this model; shareAlpha is accepted as given. */
	public ModelData copy(boolean shareAlpha) {
		return new ModelData(this.builder, this.lighting, this, new ArrayList<>(this.frames));
	}

	/** Poses this model with one frame of an animation. */
	public void animate(int animationId, int frame) {
		this.frames.add(new int[] {animationId, frame});
	}
}
