/*
 * Checks how KeyBuffer treats a frame. Presses, releases and typed characters are recorded as they
 * arrive. Held-key state survives clearState, but that call empties the press and release edges,
 * the recent lists and the logs. Queued key and character events can be read through popEvent only
 * after a clearState, so clearState marks the frame end, and a pop before it returns false. The
 * tests also pin the queue's capacity, what releaseKey records, and an alternate pop path that
 * needs no frame end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KeyBufferTest {

	@Test
	void keyStateAndEdgesLastOneFrame() {
		KeyBuffer kb = new KeyBuffer();
		kb.onKeyDown(5);
		assertTrue(kb.isKeyDown(5));
		assertTrue(KeyBuffer.wasPressed(kb, 5, 0));
		assertArrayEquals(new int[] {5}, kb.getRecentPresses());
		// clearState ends the frame: the key stays held, but its press edge and the recent-press
		// list are gone.
		kb.clearState((byte) 0);
		assertTrue(kb.isKeyDown(5));
		assertFalse(KeyBuffer.wasPressed(kb, 5, 0));
		assertEquals(0, kb.getRecentPresses().length);
		kb.onKeyUp(5);
		// Key 6 was never pressed, yet its release is still listed.
		kb.onKeyUp(6);
		assertFalse(kb.isKeyDown(5));
		assertTrue(kb.isReleasedFlag(5, 0));
		assertArrayEquals(new int[] {5, 6}, kb.getRecentReleases());
		kb.clearState((byte) 0);
		assertFalse(kb.isReleasedFlag(5, 0));
		assertEquals(0, kb.getRecentReleases().length);
		// Codes outside the tracked range, -1 and 112 here, read as neither held nor released
		// instead of throwing.
		assertFalse(kb.isKeyDown(-1));
		assertFalse(kb.isKeyDown(112));
		assertFalse(kb.isReleasedFlag(112, 0));
	}

	@Test
	void pressAndReleaseLogsClearEachFrame() {
		KeyBuffer kb = new KeyBuffer();
		kb.onKeyPressed(7, 0);
		kb.onKeyReleased(7, (byte) 0);
		assertArrayEquals(new int[] {7}, kb.copyPressedLog(0));
		assertArrayEquals(new int[] {7}, kb.copyReleasedLog(0));
		assertArrayEquals(new int[] {7}, kb.getRecentReleases());
		assertFalse(kb.isKeyDown(7));
		kb.clearState((byte) 0);
		assertEquals(0, kb.copyPressedLog(0).length);
		assertEquals(0, kb.copyReleasedLog(0).length);
	}

	@Test
	void queuePublishesKeysAndCharactersAtTheFrameEnd() {
		KeyBuffer kb = new KeyBuffer();
		kb.onKeyDown(5);
		kb.onCharTyped('x');
		kb.onKeyTyped('y', (byte) 0);
		kb.pushKey(9);
		// Nothing is readable before the frame ends.
		assertFalse(kb.popEvent((byte) 0));
		kb.clearState((byte) 0);
		// 'z' arrives after this frame's end, so it waits for the next clearState.
		kb.onCharTyped('z');
		// Events come out in arrival order; a character event reports key -1 and a key event
		// reports char 0.
		int[] keys = {5, -1, -1, 9};
		char[] chars = {0, 'x', 'y', 0};
		for (int i = 0; i < 4; i++) {
			assertTrue(kb.popEvent((byte) 0));
			assertEquals(keys[i], kb.lastKey * 2044709447);
			assertEquals(chars[i], kb.lastChar);
		}
		assertFalse(kb.popEvent((byte) 0));
		kb.clearState((byte) 0);
		assertTrue(KeyBuffer.popKey(kb));
		assertEquals('z', kb.lastChar);
		assertFalse(KeyBuffer.popKey(kb));
	}

	@Test
	void fullQueueDropsFurtherEvents() {
		KeyBuffer kb = new KeyBuffer();
		// 200 characters in one frame are more than the queue holds.
		for (int i = 0; i < 200; i++) {
			kb.onCharTyped((char) ('a' + i % 26));
		}
		kb.clearState((byte) 0);
		int count = 0;
		while (kb.popEvent((byte) 0)) {
			assertEquals((char) ('a' + count % 26), kb.lastChar);
			count++;
		}
		// Only the first 127 survive, in order; the later ones are dropped instead of overwriting
		// older ones.
		assertEquals(127, count);
	}

	@Test
	void everyPressAndReleaseIsListed() {
		KeyBuffer kb = new KeyBuffer();
		for (int i = 1; i <= 3; i++) {
			kb.onKeyPress(i);
			kb.onKeyUp(i);
		}
		assertArrayEquals(new int[] {1, 2, 3}, kb.getRecentPresses());
		assertArrayEquals(new int[] {1, 2, 3}, KeyBuffer.copyRecentReleases(kb));
	}

	@Test
	void releaseKeyIsListedAsARelease() {
		KeyBuffer kb = new KeyBuffer();
		kb.pushKey(9);
		kb.clearState((byte) 0);
		assertTrue(kb.popEvent((byte) 0));
		kb.onKeyDown(5);
		kb.releaseKey(5, 0);
		assertFalse(kb.isKeyDown(5));
		assertFalse(KeyBuffer.wasPressed(kb, 5, 0));
		assertTrue(kb.isReleasedFlag(5, 0));
		assertArrayEquals(new int[] {5}, kb.getRecentReleases());
		assertArrayEquals(new int[] {5}, kb.copyReleasedLog(0));
		// releaseKey records a release but no press.
		assertEquals(0, kb.pressedLogCount);
		Flags.traceReleases = true;
		try {
			kb.releaseKey(6, 0);
		} finally {
			Flags.traceReleases = false;
		}
		assertArrayEquals(new int[] {5, 6}, kb.getRecentReleases());
		kb.clearState((byte) 0);
		// After this frame end exactly one queued event is readable, not one per release.
		assertTrue(kb.popEvent((byte) 0));
		assertFalse(kb.popEvent((byte) 0));
	}

	@Test
	void alternatePopAndResetKeepTheQueue() {
		KeyBuffer kb = new KeyBuffer();
		kb.pushKey(9);
		kb.onCharTyped('z');
		// resetCounts leaves the queue as it is; popKeyAlt reads both events with no clearState,
		// the key first, then the character.
		kb.resetCounts();
		assertTrue(KeyBuffer.popKeyAlt(kb));
		assertEquals(9, kb.lastKey * 2044709447);
		assertTrue(KeyBuffer.popKeyAlt(kb));
		assertEquals('z', kb.lastChar);
		assertFalse(KeyBuffer.popKeyAlt(kb));
	}
}
