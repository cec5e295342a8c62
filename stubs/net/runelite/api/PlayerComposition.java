package net.runelite.api;

import net.runelite.api.kit.KitType;

/**
 * Stand-in for the host API's view of a player's appearance: the members the client's
 * appearance class overrides.
 */
public interface PlayerComposition {
	int[] getEquipmentIds();

	int[] getColors();

	int getGender();

	boolean isFemale();

	int getEquipmentId(KitType type);

	int getKitId(KitType type);

	int getTransformedNpcId();

	void setTransformedNpcId(int npcId);

	ColorTextureOverride[] getColorTextureOverrides();

	void setHash();
}
