package unnamed;

/** The texture each colour slot's faces carry in the model files; PlayerAppearance.textureIds replaces it. */
public class TextureSlotKeys {
	static final short[] sourceTextures = {1, 2, 3, 4, 5};
}
