package unnamed;

/** Checks colours and model parts before they are placed in the scene. */
public class ColorValidator {

	/** How many of each colour slot's palette colours, from the first, the designer offers; the rest are reserved. */
	static final int[] offeredColors = {8, 7, 6, 4, 5};

	/** True when the designer may pick colour value for the slot. */
	public static boolean isValid(int slot, int value, byte guard) {
		return value >= 0 && value < offeredColors[slot];
	}

	public static void apply(ColorValidator validator, int scene, int plane, CharFilter filter, int guard) {
	}

	public void validate(int scene, int plane, CharFilter filter, ModelPart[] parts, byte guard) {
	}

	public void placeInScene(int scene, int plane, CharFilter filter, SceneConfig config, ModelPart[] parts) {
	}
}
