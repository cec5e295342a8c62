/*
 * Small checks of StepKind and Level lookups, Viewport extents about its centre, SceneTile's
 * barycentric interpolation and ByteQuad's reset.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SceneHelpersTest {

	@Test
	void stepKindAndLevelLookups() {
		assertSame(StepKind.LEVEL_THREE, StepKind.fromIndex(3));
		assertEquals(3, StepKind.fromIndex(3).getId((byte) 0));
		assertSame(StepKind.LEVEL_FIVE, StepKind.fromOrdinal(5));
		// An index with no matching kind gives NONE rather than throwing.
		assertSame(StepKind.NONE, StepKind.fromIndex(42));
		assertEquals(13, Level.values().length);
		// values() hands out a fresh array each call.
		assertNotSame(Level.values(), Level.values());
		assertArrayEquals(Level.values(), Level.valuesEx());
	}

	@Test
	void viewportExtentsAboutTheCentre() {
		Viewport v = new Viewport();
		v.extentWidth = 100;
		v.extentHeight = 50;
		// Left and top are half the extents, 100 / 2 and 50 / 2; the left and right edges lie that
		// far either side of the centre.
		v.updateOffsets();
		assertEquals(50, v.getLeft());
		assertEquals(25, v.getTop());
		assertEquals(-50, v.getLeftEdge());
		assertEquals(50, v.getRightEdge());
		assertEquals(25, v.getBottomEdge());
		assertEquals(512, v.getScale());
		v.checkOutsideRange(101, 0, 0);
		assertTrue(v.outside);
		v.checkOutsideRange(10, 40, 0);
		assertFalse(v.outside);
		v.checkOutsideRange(10, -1, 0);
		assertTrue(v.outside);
	}

	@Test
	void barycentricInterpolation() {
		// The triangle is (0,0), (10,0), (0,10) with values 1, 2, 3; at (5,5) the weights are 0,
		// 0.5 and 0.5, giving 0.5 * 2 + 0.5 * 3 = 2.5.
		assertEquals(2.5f, SceneTile.interpolate(5, 5, 0, 10, 0, 0, 0, 10, 1f, 2f, 3f, (byte) 0), 1e-6f);
		assertEquals(1f, SceneTile.interpolate(0, 0, 0, 10, 0, 0, 0, 10, 1f, 2f, 3f, (byte) 0), 1e-6f);
		assertEquals(3f, SceneTile.interpolate(0, 10, 0, 10, 0, 0, 0, 10, 1f, 2f, 3f, (byte) 0), 1e-6f);
		// These three points are collinear, so the area is zero and the division yields NaN or
		// infinity.
		assertTrue(Float.isNaN(SceneTile.interpolate(1, 1, 0, 1, 2, 0, 1, 2, 1f, 2f, 3f, (byte) 0))
				|| Float.isInfinite(SceneTile.interpolate(1, 1, 0, 1, 2, 0, 1, 2, 1f, 2f, 3f, (byte) 0)));
	}

	@Test
	void byteQuadClearAllResetsEveryField() {
		ByteQuad q = new ByteQuad((byte) 1, (byte) 2, (byte) 3, (byte) 4);
		assertTrue(q.isSet());
		q.clearAll();
		assertEquals(-1, q.down);
		assertEquals(-1, q.up);
		assertEquals(-1, q.left);
		assertEquals(0, q.count);
		assertFalse(q.isSet());
	}
}
