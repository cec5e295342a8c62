package net.runelite.api;

/**
 * Stand-in for the host API's per-slot colour and texture replacement; the client's
 * TextureOverride implements it.
 */
public interface ColorTextureOverride {
}
