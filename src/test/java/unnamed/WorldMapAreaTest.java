/*
 * Tests WorldMapArea decoding: area() writes an area record into a buffer, decode reads it back,
 * and the test then checks the header fields, the region bounds gathered from the elements, the
 * surface test and the element lookups. surface() checks the surface test's four copies against it
 * at every point. Bad records, an inactive area and the element type byte are covered too.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WorldMapAreaTest {

	/** name, label, origin (plane 1, 3200, 3456), baseX 100, baseY 200, ignored byte, flag, plane 3, elements. */
	static ByteBuffer area(int flag, int count, int... elements) {
		ByteBuffer b = new ByteBuffer(64);
		b.writeCString("Surface", 0);
		b.writeCString("label", 0);
		// The origin is packed with the plane from bit 28, x from bit 14 and y in the low 14 bits.
		b.writeInt(1 << 28 | 3200 << 14 | 3456, 0);
		b.writeInt(100, 0);
		b.writeInt(200, 0);
		for (int v : new int[] {9, flag, 3, count}) {
			b.putByte(v, (short) 0);
		}
		for (int v : elements) {
			b.putByte(v, (short) 0);
		}
		// Decoding reads from a fresh buffer over the written bytes.
		return new ByteBuffer(b.buffer);
	}

	// terrain on plane 0, regions x 48..52, y 48..56; water on plane 1, region (60, 10)
	static final int[] ELEMENTS = {0, 0, 48, 52, 48, 56, 3, 1, 60, 60, 10, 10};

	/** The surface test, checked against its copies. */
	static boolean surface(WorldMapArea area, int x, int y) {
		boolean hit = area.surfaceContainsPosition(x, y);
		assertEquals(hit, area.containsTileAt(x, y, (byte) 1), "containsTileAt " + x + "," + y);
		assertEquals(hit, area.containsPointAlt(x, y), "containsPointAlt " + x + "," + y);
		assertEquals(hit, area.containsPointAlt2(x, y), "containsPointAlt2 " + x + "," + y);
		assertEquals(hit, area.containsPointAlt3(x, y), "containsPointAlt3 " + x + "," + y);
		return hit;
	}

	@Test
	void decodedAreaAnswersSurfaceAndElementQueries() {
		WorldMapArea area = new WorldMapArea();
		area.decode(area(1, 2, ELEMENTS), 7, (byte) 2);

		assertEquals(7, area.getIndex());
		assertEquals("Surface", area.getName());
		assertEquals("label", area.getLabel());
		assertEquals("3200,3456,1", area.copyOrigin(0).join(",", -2141012863));
		assertEquals(100, area.getBaseXValue());
		assertEquals(200, area.getBaseYValue());
		assertTrue(area.isActiveFlag());
		assertEquals(3, area.getPlaneScaled((byte) 0));
		// The bounds span both elements: region x 48 to 60, y 10 to 56.
		assertEquals(48, area.getMinRegionXValue());
		assertEquals(60, area.getMaxRegionX());
		assertEquals(10, area.getMinRegionY());
		assertEquals(56, area.getMaxRegionY());

		assertTrue(surface(area, 3200, 3456));
		// At 64 tiles per region, region (60, 10) covers x 3840 to 3903 and y 640 to 703, so its
		// far corner is inside and one tile east is out.
		assertTrue(surface(area, 3903, 703));
		assertFalse(surface(area, 3200, 703)); // within the bounds, in no element
		assertFalse(surface(area, 3904, 703)); // east of every region

		assertTrue(area.hasElementAt(0, 3200, 3456, 2136870681));
		// The terrain element is on plane 0, so plane 1 finds nothing there.
		assertFalse(area.hasElementAt(1, 3200, 3456, 2136870681));
		// The water element on plane 1 gives back the queried point.
		assertArrayEquals(new int[] {3840, 640}, area.getElementArray(1, 3840, 640));
		assertNull(area.getElementArray(0, 3840, 640));
		assertEquals("3840,640,1", area.findElementAt(3840, 640, (byte) 1).join(",", -2141012863));
		assertNull(area.getOriginAt(0, 0));
	}

	@Test
	void badInputIsRefused() {
		// An active area with no elements fails; the IllegalStateException is wrapped in a
		// RuntimeException carrying this message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> new WorldMapArea().decode(area(1, 0), 7, (byte) 1));
		assertEquals("la.av()", e.getMessage());
		assertInstanceOf(IllegalStateException.class, e.getCause());

		WorldMapArea inactive = new WorldMapArea();
		inactive.decode(area(0, 0), 7, (byte) 1);
		assertFalse(inactive.isActiveFlag());
		// An inactive area contains nothing, even at its origin.
		assertFalse(inactive.surfaceContainsPosition(3200, 3456));

		// Element type 4 is not a known kind, and decoding fails.
		e = assertThrows(RuntimeException.class, () -> new WorldMapArea().decode(area(0, 1, 4, 0, 0, 0, 0, 0), 7, (byte) 2));
		assertEquals("la.at()", e.getCause().getMessage());
	}

	@Test
	void typeByteChoosesTheElementKind() {
		WorldMapArea area = new WorldMapArea();
		// Type byte 0 gives terrain, 1 overlay and 2 location, through each of the readers.
		assertInstanceOf(OverlayElement.class, area.readElement(new ByteBuffer(new byte[] {1, 0, 0, 0, 0, 0})));
		assertInstanceOf(LocationElement.class, WorldMapArea.readElementStatic(area, new ByteBuffer(new byte[] {2, 0, 0, 0, 0, 0}), 0));
		assertInstanceOf(TerrainElement.class, area.decodeElement(new ByteBuffer(new byte[] {0, 0, 0, 0, 0, 0}), 0));
		assertInstanceOf(OverlayElement.class, area.decodeElement(new ByteBuffer(new byte[] {1, 0, 0, 0, 0, 0}), 0));
	}
}
