/*
 * Stand-in for the host API's WorldMapIcon interface (net.runelite.api.worldmap): an icon's
 * type and its world coordinate.
 */
package net.runelite.api.worldmap;

import net.runelite.api.coords.WorldPoint;

public interface WorldMapIcon {
	int getType();

	WorldPoint getCoordinate();
}
