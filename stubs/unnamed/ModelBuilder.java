package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the renderer's unlit model under construction: it holds the model file's bytes or
 * the parts merged into it, and records each recolour in order; light gives the built model.
 */
public class ModelBuilder {
	final byte[] data;
	final List<ModelBuilder> parts;
	/** Each recolour as {from, to}, in the order applied. */
	final List<short[]> recolors = new ArrayList<>();

	/** A model read from its file. */
	public ModelBuilder(byte[] data) {
		this.data = data;
		this.parts = List.of();
	}

	/** The first count parts merged into one model. */
	public ModelBuilder(ModelBuilder[] parts, int count) {
		this.data = null;
		this.parts = List.copyOf(Arrays.asList(parts).subList(0, count));
	}

	public void recolor(short from, short to) {
		this.recolors.add(new short[] {from, to});
	}

	/** The lit model: ambient, contrast and the light's direction. */
	public ModelData light(int ambient, int contrast, int x, int y, int z) {
		return new ModelData(this, new int[] {ambient, contrast, x, y, z});
	}
}
