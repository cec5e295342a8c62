/*
 * Stand-in for the host API's WorldMapData interface (net.runelite.api): the one call the
 * client's world map areas answer.
 */
package net.runelite.api;

public interface WorldMapData {
	boolean surfaceContainsPosition(int x, int y);
}
