/*
 * Covers three areas. Sequence.loadAnimation decodes overrides from config group 12, caches each
 * definition and posts one PostAnimation per new definition to the client callbacks' subscribers.
 * GeometryUtils builds buffers sized by Sequence kind, with a first byte mixing the sequence id
 * and a seeded value. The GeometryUtils static pool takes back 300 nodes and hands them out again.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.runelite.api.events.PostAnimation;
import org.junit.jupiter.api.Test;

class MessageNodeTest {

	@Test
	void loadAnimationDecodesCachesAndPostsOnce() {
		byte[][][] config = new byte[13][][];
		ByteBuffer data = new ByteBuffer(new byte[4]);
		data.writeShort(517, 0); // weapon override
		data.writeShort(-1, 0); // no shield override
		// File 7 of group 12 holds animation 7's data; the other files stay null.
		config[12] = new byte[][] {null, null, null, null, null, null, null, data.buffer};
		Archives.config = PlayerAppearanceTest.registry(config);
		List<Object> posted = new ArrayList<>();
		Consumer<Object> subscriber = posted::add;
		// The subscriber is removed in finally so that the shared callbacks do not keep it for
		// other tests.
		ClientHolder.instance.getCallbacks().subscribers.add(subscriber);
		try {
			AnimationDefinition d = Sequence.loadAnimation(7, 0);
			assertEquals(7, d.animationId);
			assertEquals(7, d.id * -808909293);
			assertEquals(517, d.weaponOverride * 972490383);
			assertEquals(-1, d.shieldOverride * -455776013);
			// The second load returns the cached object and posts nothing.
			assertSame(d, Sequence.loadAnimation(7, 0));
			assertEquals(1, posted.size());
			assertInstanceOf(PostAnimation.class, posted.get(0));

			AnimationDefinition empty = Sequence.loadAnimation(6, 0); // no data: built and cached all the same
			assertEquals(-1, empty.weaponOverride * 972490383);
			assertSame(empty, Sequence.loadAnimation(6, 0));
			assertEquals(2, posted.size());
		} finally {
			ClientHolder.instance.getCallbacks().subscribers.remove(subscriber);
		}
	}

	@Test
	void nodesAreSizedByKindWithASeededHeader() {
		Object[][] kinds = {{Sequence.SEQUENCE_1, 10000}, {Sequence.SEQUENCE_3, 260}, {Sequence.SEQUENCE_0, 20},
			{Sequence.SEQUENCE_45, 100}};
		for (Object[] kind : kinds) {
			Sequence sequence = (Sequence) kind[0];
			GeometryUtils g = GeometryUtils.createForType(sequence, new SeedGenerator(42L));
			assertEquals(kind[1], g.buffer.buffer.length);
			assertEquals(1, g.buffer.position * 2108391709);
			int id = sequence.sequenceId * 922007241;
			// The header byte is the sequence id plus the first value of a generator seeded the
			// same way, truncated to a byte; the write position then sits just past it.
			assertEquals((byte) (id + new SeedGenerator(42L).next()), g.buffer.buffer[0]);
			assertEquals(0, g.readOffset);
			assertSame(sequence, g.sequence);
		}
		assertEquals(260, GeometryUtils.createWithSeedA(Sequence.SEQUENCE_3, new SeedGenerator(1L)).buffer.buffer.length);
	}

	@Test
	void poolTakesBackThreeHundredNodesAndHandsThemOutLastFirst() {
		// The pool is static, so it is drained first to start from empty.
		while (GeometryUtils.poolSize != 0) {
			GeometryUtils.obtainFromPool();
		}
		GeometryUtils[] nodes = new GeometryUtils[300];
		for (int i = 0; i < 300; i++) {
			nodes[i] = new GeometryUtils();
			switch (i % 4) {
				case 0 -> nodes[i].returnToPool();
				case 1 -> nodes[i].returnToPoolChecked((short) 148);
				case 2 -> nodes[i].release();
				default -> GeometryUtils.returnToPoolStatic(nodes[i]);
			}
		}
		GeometryUtils extra = new GeometryUtils();
		extra.returnToPoolChecked((short) 148); // full: dropped
		// A guard other than 148 throws an ErrorWrapper whose cause is an IllegalStateException.
		ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> extra.returnToPoolChecked((short) 0));
		assertInstanceOf(IllegalStateException.class, e.getCause());
		// Nodes come back in reverse order of return, whichever of the four return paths was used.
		for (int i = 299; i >= 0; i--) {
			assertSame(nodes[i], GeometryUtils.obtainFromPool());
		}
		// With the pool empty, the node handed out is none of those returned and not the dropped
		// extra.
		GeometryUtils fresh = GeometryUtils.obtainFromPool();
		assertNotSame(extra, fresh);
		for (GeometryUtils node : nodes) {
			assertNotSame(node, fresh);
		}
	}

	@Test
	void segmentRange() {
		assertTrue(GeometryUtils.isPointInSegmentRange(5, 3, 0, 0, 10, 0, 0));
		assertTrue(GeometryUtils.isPointInSegmentRange(10, 0, 0, 0, 10, 0, 0));
		assertFalse(GeometryUtils.isPointInSegmentRange(12, 0, 0, 0, 10, 0, 0));
		assertFalse(GeometryUtils.isPointInSegmentRange(-1, 5, 0, 0, 10, 0, 0));
	}
}
