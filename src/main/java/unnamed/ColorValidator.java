package unnamed;

/** Checks colours and model parts before they are placed in the scene. */
public class ColorValidator {

	public static void apply(ColorValidator validator, int scene, int plane, CharFilter filter, int guard) {
	}

	public void validate(int scene, int plane, CharFilter filter, ModelPart[] parts, byte guard) {
	}

	public void placeInScene(int scene, int plane, CharFilter filter, SceneConfig config, ModelPart[] parts) {
	}
}
