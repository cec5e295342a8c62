/*
 * Collects keyboard callbacks into per-key state and a ring queue of key and character events.
 * Press and release callbacks set three 112-entry flag arrays (held, pressed since the last clear,
 * released since the last clear) and append the code to bounded recent lists; presses also queue
 * the code, and typed characters are queued with key code -1. Consumers drain the queue with
 * popEvent, popKey or popKeyAlt, which fill lastKey and lastChar, and query keys with isKeyDown,
 * wasPressed or isReleasedFlag. Calling clearState, resetCounts or resetKeys empties the recent
 * lists, clears the edge flags and advances the readable window of the queue.
 */
package unnamed;

import java.util.Arrays;

public class KeyBuffer implements InputListener {

	static final int CAPACITY = 1000;
	public int releasedLogCount;
	/**
	 * pressedLog and releasedLog collect codes from onKeyPressed, onKeyReleased and releaseKey
	 * until clearCounts zeroes their counts; initArrays sizes them.
	 */
	public int[] pressedLog;
	static final int SMALL_LIMIT = 72;
	/**
	 * keyQueue and charQueue are parallel rings of 128 slots: a key event stores its code with
	 * char 0, a typed character stores -1 with the char.
	 */
	int[] keyQueue;
	public int pressedLogCount;
	public int lastKey;
	char[] charQueue;
	static final int BUFFER_SIZE = 128;
	/**
	 * recentPresses and recentReleases keep at most 128 codes each; further events are dropped
	 * until a clear resets the count.
	 */
	public int[] recentPresses;
	// Queue positions and recent counts are stored multiplied by odd constants and decoded at each use.
	int queueMark;
	public int[] releasedLog;
	public int recentPressCount;
	/**
	 * Indexed by key code, so only codes 0 to 111 fit; callbacks that index these arrays directly
	 * throw ArrayIndexOutOfBoundsException for other codes.
	 */
	boolean[] downFlags;
	int recentReleaseCount;
	int[] recentReleases;
	/**
	 * queueHead is the next slot to read and queueTail the next slot to write; reading stops at
	 * queueMark, not at the tail.
	 */
	int queueHead;
	int queueTail;
	public char lastChar;
	boolean[] pressEdgeFlags;
	boolean[] releaseEdgeFlags;

	/**
	 * The recent arrays must exist before initArrays, which sizes both logs from their lengths;
	 * calling it earlier would throw NullPointerException.
	 */
	public KeyBuffer() {
		recentPressCount = 0;
		recentPresses = new int[BUFFER_SIZE];
		recentReleaseCount = 0;
		recentReleases = new int[BUFFER_SIZE];
		queueTail = 0;
		queueHead = 0;
		queueMark = 0;
		keyQueue = new int[BUFFER_SIZE];
		charQueue = new char[BUFFER_SIZE];
		downFlags = new boolean[112];
		pressEdgeFlags = new boolean[112];
		releaseEdgeFlags = new boolean[112];
		initArrays();
	}

	/**
	 * Returns the pressed-since-clear flag for codes 0 to 111 and false for any other code; a
	 * guard at or above 1971916558 throws, and runtime exceptions are rethrown through
	 * ErrorWrapper.wrap with the label kn.ac().
	 */
	public static boolean wasPressed(KeyBuffer buf, int keyCode, int guard) {
		if (buf == null) {
			buf.releaseKey(keyCode, keyCode);
		}
		try {
			if (keyCode >= 0) {
				if (guard >= 1971916558) {
					throw new IllegalStateException();
				}
				if (keyCode < 112) {
					return buf.pressEdgeFlags[keyCode];
				}
				if (guard >= 1971916558) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.ac(" + ')');
		}
	}

	public boolean[] getDownFlags() {
		return downFlags;
	}

	/**
	 * With a slots array, returns true at the first entry whose SlotTable record has a scaled slot
	 * value other than -1, and false for an empty array; without one, it tests the node's own slot
	 * the same way. A guard of 0 or less throws.
	 */
	static boolean hasSlot(Node target, byte guard) {
		try {
			if (target.slots != null) {
				if (guard <= 0)
					throw new IllegalStateException();
				int[] slots = target.slots;
				for (int i = 0; i < slots.length; i++) {
					if (guard <= 0)
						throw new IllegalStateException();
					int archetype = slots[i];
					if (-2059094647 * SlotTable.get(archetype, 1999308982).slot != -1)
						return true;
				}
			} else if (-1 != -2059094647 * target.slot) {
				if (guard <= 0)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.at(" + ')');
		}
	}

	/**
	 * The code is queued before any flag is set; held and pressed become true and a pending
	 * release flag is cleared. This ignores Flags.traceKeys and never writes pressedLog.
	 */
	@Override
	public boolean onKeyDown(int nativeKeyCode) {
		markPressed(nativeKeyCode, -320593924);
		downFlags[nativeKeyCode] = true;
		pressEdgeFlags[nativeKeyCode] = true;
		releaseEdgeFlags[nativeKeyCode] = false;
		if (-1355266525 * recentPressCount < BUFFER_SIZE) {
			// Incrementing first and subtracting one writes at the old count: a count of 5 stores
			// into slot 5 and leaves 6.
			recentPresses[(recentPressCount += 1984797067) * -1355266525 - 1] = nativeKeyCode;
		}
		return true;
	}

	@Override
	public boolean onKeyPressed(int nativeKeyCode, int virtualKeyCode) {
		// With Flags.traceKeys set, the code is only appended to recentPresses; no flag changes,
		// nothing is queued and pressedLog is untouched.
		if (Flags.traceKeys) {
			if (recentPressCount * -1355266525 < recentPresses.length) {
				int[] recent = recentPresses;
				int nextIndex = recentPressCount * -1355266525;
				recentPressCount = 1984797067 + nextIndex * 1984797067;
				recent[nextIndex] = nativeKeyCode;
			}
		} else {
			try {
				markPressed(nativeKeyCode, -320593924);
				downFlags[nativeKeyCode] = true;
				pressEdgeFlags[nativeKeyCode] = true;
				releaseEdgeFlags[nativeKeyCode] = false;
				if (-1355266525 * recentPressCount < BUFFER_SIZE)
					recentPresses[(recentPressCount += 1984797067) * -1355266525 - 1] = nativeKeyCode;
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "kn.av(" + ')');
			}
			// Bounded by its own length, 128 after initArrays; later presses are dropped until
			// clearCounts.
			if (pressedLogCount < pressedLog.length)
				pressedLog[pressedLogCount++] = nativeKeyCode;
		}
		return true;
	}

	@Override
	public boolean onKeyTyped(char charCode, byte unused) {
		if (!Flags.traceKeys) {
			int guard = -128;
			try {
				// The tail advances modulo 128, and when the next slot equals the head the queue
				// is full and the character is dropped, so at most 127 entries wait. Example: tail
				// 127 gives next 0, rejected while the head is 0.
				int next = 1 + -822332839 * queueTail & 0x7f;
				if (729836485 * queueHead != next) {
					if (guard >= 30)
						throw new IllegalStateException();
					keyQueue[queueTail * -822332839] = -1;
					charQueue[queueTail * -822332839] = charCode;
					queueTail = 1939863017 * next;
				}
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "kn.ag(" + ')');
			}
		}
		return true;
	}

	/**
	 * Queues a key code with char 0 under the same full-queue rule as markPressed, without its
	 * guard or exception wrapping.
	 */
	void pushKey(int keyCode) {
		int next = queueTail * -822332839 + 1 & 0x7f;
		if (queueHead * 729836485 != next) {
			keyQueue[queueTail * -822332839] = keyCode;
			charQueue[queueTail * -822332839] = 0;
			queueTail = next * 1939863017;
		}
	}

	/**
	 * Tests Flags.traceReleases, not Flags.traceKeys: when set, only recentReleases changes;
	 * otherwise the key ends up not held, pressed clears, released is set, and the code goes to
	 * recentReleases and releasedLog where each has room.
	 */
	public boolean releaseKey(int keyCode, int dummy) {
		if (Flags.traceReleases) {
			if (recentReleaseCount * 689848607 < recentReleases.length) {
				int[] recent = recentReleases;
				int nextIndex = recentReleaseCount * 689848607;
				recentReleaseCount = nextIndex * -1168901409 + -1168901409;
				recent[nextIndex] = keyCode;
			}
		} else {
			int guard = -1696349320;
			try {
				pressEdgeFlags[keyCode] = false;
				downFlags[keyCode] = true;
				releaseEdgeFlags[keyCode] = true;
				downFlags[keyCode] = false;
				if (689848607 * recentReleaseCount < BUFFER_SIZE) {
					if (guard == -1931673031)
						throw new IllegalStateException();
					recentReleases[(recentReleaseCount += -1168901409) * 689848607 - 1] = keyCode;
				}
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "kn.av(" + ')');
			}

			if (releasedLogCount < releasedLog.length) {
				int[] log = releasedLog;
				int count = releasedLogCount;
				releasedLogCount = count + 1;
				log[count] = keyCode;
			}
		}
		return true;
	}

	/**
	 * Zeroes both log counts, moves the read position to the previous mark and the mark to the
	 * current tail, then empties the recent lists and edge flags. Events queued after this call
	 * become readable only after the next clear; downFlags is kept, so keys still held stay held.
	 */
	public void clearState(byte unused) {
		clearCounts();
		try {
			queueHead = 1001826131 * queueMark;
			queueMark = 550756551 * queueTail;
			recentPressCount = 0;
			recentReleaseCount = 0;
			Arrays.fill(pressEdgeFlags, false);
			Arrays.fill(releaseEdgeFlags, false);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.ai(" + ')');
		}
	}

	/**
	 * Returns false when the head has reached the mark; otherwise copies the head entry into
	 * lastKey and lastChar and advances the head modulo 128. The guard is checked only on the
	 * empty path, where 25 or more throws.
	 */
	public final boolean popEvent(byte guard) {
		try {
			if (-436309025 * queueMark == 729836485 * queueHead) {
				if (guard >= 25)
					throw new IllegalStateException();
				return false;
			} else {
				lastKey = -1887256713 * keyQueue[729836485 * queueHead];
				lastChar = charQueue[729836485 * queueHead];
				queueHead = -1934238963 * (729836485 * queueHead + 1 & 0x7f);
				return true;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.as(" + ')');
		}
	}

	/**
	 * The focus and window callbacks change no state and all return false.
	 */
	@Override
	public boolean onFocusChanged(boolean unused, int pad) {
		try {
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.an(" + ')');
		}
	}

	/**
	 * Same steps as popEvent without its guard or exception wrapping.
	 */
	public static boolean popKey(KeyBuffer buf) {
		if (-436309025 * buf.queueMark == buf.queueHead * 729836485)
			return false;
		buf.lastKey = buf.keyQueue[729836485 * buf.queueHead] * -1887256713;
		buf.lastChar = buf.charQueue[buf.queueHead * 729836485];
		buf.queueHead = (buf.queueHead * 729836485 + 1 & 127) * -1934238963;
		return true;
	}

	@Override
	public boolean onKeyPress(int nativeKeyCode) {
		markPressed(nativeKeyCode, -320593924);
		downFlags[nativeKeyCode] = true;
		pressEdgeFlags[nativeKeyCode] = true;
		releaseEdgeFlags[nativeKeyCode] = false;
		if (-1355266525 * recentPressCount < BUFFER_SIZE)
			recentPresses[(recentPressCount += 1984797067) * -1355266525 - 1] = nativeKeyCode;
		return true;
	}

	@Override
	public boolean onFocusGained(boolean unused) {
		return false;
	}

	/**
	 * Throws unless guard is exactly -320593924, the value every caller here passes; when the
	 * queue is full the code is dropped with no error.
	 */
	void markPressed(int keyCode, int guard) {
		try {
			int next = queueTail * -822332839 + 1 & 0x7f;
			if (729836485 * queueHead != next) {
				if (guard != -320593924)
					throw new IllegalStateException();
				keyQueue[queueTail * -822332839] = keyCode;
				charQueue[-822332839 * queueTail] = 0;
				queueTail = 1939863017 * next;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.ad(" + ')');
		}
	}

	/**
	 * Queues like onKeyTyped but ignores Flags.traceKeys and returns false.
	 */
	@Override
	public boolean onCharTyped(char charCode) {
		int nextTail = 1 + -822332839 * queueTail & 0x7f;
		if (729836485 * queueHead != nextTail) {
			keyQueue[-822332839 * queueTail] = -1;
			charQueue[queueTail * -822332839] = charCode;
			queueTail = nextTail * 1939863017;
		}
		return false;
	}

	@Override
	public boolean onFocusLost(boolean unused) {
		return false;
	}

	/**
	 * Returns a new array of the codes recorded since the last clear, empty when none;
	 * getRecentPresses gives the same result.
	 */
	public int[] getRecentPressesAlt() {
		int size = -1355266525 * recentPressCount;
		int[] arr = new int[size];
		for (int i = 0; i < -1355266525 * recentPressCount; i++) {
			arr[i] = recentPresses[i];
		}
		return arr;
	}

	/**
	 * Identical to popKey.
	 */
	public static boolean popKeyAlt(KeyBuffer buf) {
		if (-436309025 * buf.queueMark == buf.queueHead * 729836485)
			return false;
		buf.lastKey = buf.keyQueue[729836485 * buf.queueHead] * -1887256713;
		buf.lastChar = buf.charQueue[buf.queueHead * 729836485];
		buf.queueHead = (buf.queueHead * 729836485 + 1 & 127) * -1934238963;
		return true;
	}


	@Override
	public boolean onWindowDeactivated(boolean code) {
		return false;
	}

	public void clearCounts() {
		pressedLogCount = 0;
		releasedLogCount = 0;
	}

	/**
	 * Does what clearState does but leaves pressedLogCount and releasedLogCount, so the logs keep
	 * filling across calls.
	 */
	public void resetCounts() {
		queueHead = queueMark * 1001826131;
		queueMark = queueTail * 550756551;
		recentPressCount = 0;
		recentReleaseCount = 0;
		Arrays.fill(pressEdgeFlags, false);
		Arrays.fill(releaseEdgeFlags, false);
	}

	/**
	 * Static form of resetCounts applied to the given buffer.
	 */
	public static void resetKeys(KeyBuffer buf) {
		buf.queueHead = buf.queueMark * 1001826131;
		buf.queueMark = buf.queueTail * 550756551;
		buf.recentPressCount = 0;
		buf.recentReleaseCount = 0;
		Arrays.fill(buf.pressEdgeFlags, false);
		Arrays.fill(buf.releaseEdgeFlags, false);
	}

	/**
	 * Returns the released-since-clear flag for codes 0 to 111 and false otherwise; a guard at or
	 * above 2042375222 throws.
	 */
	public boolean isReleasedFlag(int keyCode, int guard) {
		try {
			if (keyCode >= 0) {
				if (guard >= 2042375222)
					throw new IllegalStateException();
				if (keyCode < 112)
					return releaseEdgeFlags[keyCode];
				if (guard >= 2042375222)
					throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.ax(" + ')');
		}
	}

	@Override
	public boolean onWindowActivated(boolean unused) {
		return false;
	}

	/**
	 * Copies only the filled part of releasedLog; the argument is ignored.
	 */
	public int[] copyReleasedLog(int unused) {
		int[] arr = new int[releasedLogCount];
		for (int i = 0; i < releasedLogCount; i++) {
			arr[i] = releasedLog[i];
		}
		return arr;
	}

	public int[] getRecentReleases() {
		int[] arr = new int[689848607 * recentReleaseCount];
		for (int i = 0; i < 689848607 * recentReleaseCount; i++) {
			arr[i] = recentReleases[i];
		}
		return arr;
	}

	/**
	 * Negative codes return false before the guard is read; for other codes the guard must be
	 * exactly 1337, as isKeyDown passes, or the thrown exception is wrapped.
	 */
	public boolean checkDown(int keyCode, short guard) {
		try {
			if (keyCode >= 0) {
				if (guard != 1337)
					throw new IllegalStateException();
				if (keyCode < 112)
					return downFlags[keyCode];
			}
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.ab(" + ')');
		}
	}

	public static int[] copyRecentReleases(KeyBuffer buf) {
		int[] arr = new int[689848607 * buf.recentReleaseCount];
		for (int i = 0; i < buf.recentReleaseCount * 689848607; i++) {
			arr[i] = buf.recentReleases[i];
		}
		return arr;
	}

	/**
	 * Ignores Flags.traceKeys and leaves releasedLog untouched, unlike onKeyReleased.
	 */
	@Override
	public boolean onKeyUp(int nativeKeyCode) {
		downFlags[nativeKeyCode] = false;
		pressEdgeFlags[nativeKeyCode] = false;
		releaseEdgeFlags[nativeKeyCode] = true;
		if (recentReleaseCount * 689848607 < BUFFER_SIZE) {
			recentReleases[(recentReleaseCount += -1168901409) * 689848607 - 1] = nativeKeyCode;
		}
		return true;
	}

	@Override
	public boolean onKeyReleased(int keyCode, byte unused) {
		// Tests Flags.traceKeys, whereas releaseKey tests Flags.traceReleases; the unflagged path
		// records the same state in both.
		if (Flags.traceKeys) {
			if (recentReleaseCount * 689848607 < this.recentReleases.length) {
				int[] recent = this.recentReleases;
				int nextIndex = recentReleaseCount * 689848607;
				recentReleaseCount = (nextIndex + 1) * -1168901409;
				recent[nextIndex] = keyCode;
			}
		} else {
			try {
				downFlags[keyCode] = false;
				pressEdgeFlags[keyCode] = false;
				releaseEdgeFlags[keyCode] = true;
				if (689848607 * recentReleaseCount < BUFFER_SIZE) {
					recentReleases[(recentReleaseCount -= 1168901409) * 689848607 - 1] = keyCode;
				}
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "kn.at(" + ')');
			}
			if (releasedLogCount < releasedLog.length) {
				releasedLog[releasedLogCount++] = keyCode;
			}
		}
		return true;
	}

	/**
	 * Same result as isKeyDown without the guard.
	 */
	public boolean isKeyPressed(int keyCode) {
		if (keyCode >= 0 && keyCode < 112)
			return downFlags[keyCode];
		else
			return false;
	}

	public boolean isKeyDown(int keyCode) {
		return checkDown(keyCode, (short) 1337);
	}

	public int[] getRecentPresses() {
		int[] arr = new int[recentPressCount * -1355266525];
		for (int i = 0; i < recentPressCount * -1355266525; i++) {
			arr[i] = recentPresses[i];
		}
		return arr;
	}

	public int[] copyPressedLog(int unused) {
		int[] arr = new int[pressedLogCount];
		for (int i = 0; i < pressedLogCount; i++) {
			arr[i] = pressedLog[i];
		}
		return arr;
	}

	public static int[] copyRecentReleasesAlt(KeyBuffer buf) {
		int[] arr = new int[689848607 * buf.recentReleaseCount];
		for (int i = 0; i < 689848607 * buf.recentReleaseCount; i++) {
			arr[i] = buf.recentReleases[i];
		}
		return arr;
	}

	/**
	 * Reallocating discards logged codes while the counts stay as they were.
	 */
	public void initArrays() {
		pressedLog = new int[recentPresses.length];
		releasedLog = new int[recentReleases.length];
	}

}
