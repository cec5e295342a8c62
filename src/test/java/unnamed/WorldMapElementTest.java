/*
 * Tests the hit box of map icons: for each of nine frame types, whose config bytes give a
 * horizontal and a vertical alignment mode, the box around the anchor must include its first and
 * last row and column and exclude those just outside. An icon with no frame type is hit only
 * within its sprite, and getType and getCoordinate give the type and the unpacked position. hits
 * and spriteHits check the alternative hit tests against containsPoint at each point.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class WorldMapElementTest {

	static MapIcon icon(int frameType, SpriteDef sprite) {
		// The position packs plane 1, x 3200 and y 3456, as the WorldPoint check below reads back.
		return new MapIcon(null, new Position(1 << 28 | 3200 << 14 | 3456), frameType, sprite, 10, 6, 100, 50);
	}

	/** The hit test, checked against its copies. */
	static boolean hits(MapIcon icon, int x, int y) {
		boolean hit = WorldMapElement.containsPoint(icon, x, y, 0);
		assertEquals(hit, WorldMapElement.isWithinBounds(icon, x, y), "isWithinBounds " + x + "," + y);
		assertEquals(hit, WorldMapElement.isInsideBox(icon, x, y), "isInsideBox " + x + "," + y);
		assertEquals(hit, icon.containsSceneRange(x, y, 871988642), "containsSceneRange " + x + "," + y);
		return hit;
	}

	/** The sprite hit test, checked against its copies. */
	static boolean spriteHits(MapIcon icon, int x, int y) {
		boolean hit = WorldMapElement.containsPoint(icon, x, y, 0);
		assertEquals(hit, icon.overlapsLabel(x, y, (byte) 1), "overlapsLabel " + x + "," + y);
		assertEquals(hit, icon.hitsLabel(x, y), "hitsLabel " + x + "," + y);
		return hit;
	}

	@Test
	void hitBoxFollowsEachAlignmentMode() throws IOException {
		// frame type 3h + v: horizontal mode h, vertical mode v
		byte[][][] config = new byte[ElementDefLoader.GROUP + 1][][];
		config[ElementDefLoader.GROUP] = new byte[9][];
		for (int type = 0; type < 9; type++) {
			config[ElementDefLoader.GROUP][type] = new byte[] {(byte) (type / 3), (byte) (type % 3)};
		}
		// The archives are registered before the definitions are loaded into the config archive.
		client.registerArchives();
		PlayerAppearanceTest.load(Archives.config, config);
		// anchor (100, 50), span 10 x 6; {first, last} column and row for modes 0, 1, 2
		int[][] xs = {{95, 105}, {91, 100}, {100, 109}};
		// Vertically, mode 1 starts at the anchor, 50 to 55, and mode 2 ends at it, 45 to 50.
		int[][] ys = {{47, 53}, {50, 55}, {45, 50}};
		for (int h = 0; h < 3; h++) {
			for (int v = 0; v < 3; v++) {
				MapIcon icon = icon(h * 3 + v, null);
				String mode = "modes " + h + "," + v;
				assertTrue(hits(icon, xs[h][0], ys[v][0]), mode);
				assertTrue(hits(icon, xs[h][1], ys[v][1]), mode);
				assertFalse(hits(icon, xs[h][0] - 1, ys[v][0]), mode);
				assertFalse(hits(icon, xs[h][1] + 1, ys[v][1]), mode);
				assertFalse(hits(icon, xs[h][0], ys[v][0] - 1), mode);
				assertFalse(hits(icon, xs[h][1], ys[v][1] + 1), mode);
			}
		}
		// A guard other than 0 makes containsPoint throw.
		RuntimeException e = assertThrows(RuntimeException.class, () -> WorldMapElement.containsPoint(icon(5, null), 100, 50, 1688363826));
		assertEquals("ms.ab()", e.getMessage());
	}

	@Test
	void untypedIconHitsOnlyItsSprite() {
		SpriteDef sprite = new SpriteDef();
		// The 20 by 8 sprite size is set in the fields' stored form.
		sprite.width = 20 * 405692233;
		sprite.height = 8 * 1139411531;
		MapIcon icon = icon(-1, sprite);
		// With frame type -1 the sprite box runs x 90 to 110, and y reaches 58.
		assertTrue(spriteHits(icon, 90, 58));
		assertTrue(spriteHits(icon, 110, 50));
		assertFalse(spriteHits(icon, 89, 50));
		assertFalse(spriteHits(icon, 100, 59));
		// With no sprite there is nothing to hit.
		assertFalse(spriteHits(icon(-1, null), 100, 50));
	}

	@Test
	void typeAndCoordinate() {
		MapIcon icon = icon(5, null);
		assertEquals(5, icon.getType());
		WorldPoint point = icon.getCoordinate();
		assertEquals(3200, point.getX());
		assertEquals(3456, point.getY());
		assertEquals(1, point.getPlane());
	}
}
