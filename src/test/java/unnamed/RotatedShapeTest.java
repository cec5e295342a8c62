/*
 * Checks the corner offsets RotationTable gives for a 20 by 10 box around a pivot at each rotation
 * step, and how PooledPoint adds an origin to them and is reused through its pool.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RotatedShapeTest {

	static int[][] corners(RotationTable t, int step) {
		// Row 0 holds the four x offsets, row 1 the four y offsets.
		int[][] c = new int[2][4];
		for (int i = 0; i < 4; i++) {
			c[0][i] = RotationTable.getXOffsetOf(t, step, i, (byte) 0);
			c[1][i] = t.getYOffset(step, i, (byte) 0);
		}
		return c;
	}

	@Test
	void cornersAtStepZeroAndAQuarterTurnAroundTheRotatedPivot() {
		RotationTable t = new RotationTable(20, 10, 0, 100);
		// Step 0 is unrotated: x runs -10 to 10 and y 95 to 105, the box centred on the pivot (0,
		// 100).
		assertArrayEquals(new int[][] {{-10, 10, 10, -10}, {105, 105, 95, 95}}, corners(t, 0));
		Bounds b = t.fullBounds[0];
		assertArrayEquals(new int[] {-10, 95, 20, 10}, new int[] {b.x, b.y, b.width, b.height});
		// A quarter turn: the pivot (0,100) goes to (100,0) and the box stands 10 wide, 20 high.
		assertArrayEquals(new int[][] {{105, 105, 95, 95}, {10, -10, -10, 10}}, corners(t, 4));
		// With step 4 a quarter turn, 16 steps make a full turn and 16 itself is out of range.
		ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> RotationTable.getXOffsetOf(t, 16, 0, (byte) 0));
		assertEquals("vt.av()", e.getMessage());
	}

	@Test
	void pooledPointTakesCornersOriginAndLayer() {
		RotationTable t = new RotationTable(20, 10, 0, 100, 2359552, 3);
		PooledPoint p = PooledPoint.obtain();
		p.reset(t, 100, 200, 512, (byte) 0);
		// 512 selects step 4, so the corners are step 4's offsets moved by the origin: x = 100 +
		// 105 = 205, y = 200 + 10 = 210.
		assertArrayEquals(new int[] {205, 205, 195, 195}, new int[] {p.getX(0), p.getX(1), p.getX(2), p.getX(3)});
		assertArrayEquals(new int[] {210, 190, 190, 210}, new int[] {p.getY(0, 0), p.getY(1, 0), p.getY(2, 0), p.getY(3, 0)});
		assertEquals(100, p.getOriginXChecked((byte) 0));
		assertEquals(200, p.getOriginYAt(0));
		assertEquals(3, p.getLayer());
		// Angle 0 gives step 0, so corner 0's x is 7 + (-10) = -3.
		p.setup(t, 7, 9, 0);
		assertEquals(7, p.getOriginX());
		assertEquals(7, p.getOriginXDecoded());
		assertEquals(9, p.getOriginY());
		assertEquals(-3, p.getX(0));
		assertThrows(ErrorWrapper.class, () -> p.getY(4, 0));
	}

	@Test
	void poolGivesBackARecycledPointCleared() {
		PooledPoint p = PooledPoint.obtain();
		p.reset(new RotationTable(20, 10, 0, 0), 5, 5, 0, (byte) 0);
		p.recycle((byte) 0);
		// A recycled point is handed out again, its corners and origin cleared to 0.
		assertSame(p, PooledPoint.obtain());
		assertEquals(0, p.getX(0));
		assertEquals(0, p.getOriginXChecked((byte) 0));
		PooledPoint q = PooledPoint.obtain();
		q.pushToPool();
		assertSame(q, PooledPoint.obtain());
	}
}
