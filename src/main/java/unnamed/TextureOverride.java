package unnamed;

import net.runelite.api.ColorTextureOverride;

/** Colours and textures that replace an item's own in one equipment slot; null for none. */
public class TextureOverride implements ColorTextureOverride {
	short[] replacementColors;
	short[] replacementTextures;
}
