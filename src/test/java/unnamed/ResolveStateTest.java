/*
 * Tests how ResolveState reports progress for a key across three named groups of an archive:
 * advance() returns 0, 33, 66 or 100 depending on how many of the groups it needs have arrived.
 * archive() feeds Archive.receive an index for archive 7 whose three groups hold one file each,
 * names given by String hash. arrive() delivers a group's data, and only after that does the next
 * advance() move on.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResolveStateTest {

	/** An archive whose index names groups "primary", "secondary", "tertiary", one named file each. */
	static Archive archive(String secondaryFile) {
		String[][] names = {{"primary", "k"}, {"secondary", secondaryFile}, {"tertiary", "k"}};
		// 7 header bytes, then 6 bytes per group (an int and a short) and 8 per name pair (two
		// hashes): 7 + 18 + 24 = 49.
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(7 + 3 * 6 + 3 * 8);
		// The int after the leading 0 is 49 - 5 = 44, the count of bytes that follow it.
		b.put((byte) 0).putInt(b.capacity() - 5).putShort((short) 3);
		for (int g = 0; g < 3; g++) {
			b.putInt(0).putShort((short) 1);
		}
		for (String[] n : names) {
			b.putInt(n[0].hashCode()).putInt(n[1].hashCode());
		}
		Archive archive = new Archive(new ResourceStreamer(), 7, false, false);
		Archive.receive(archive, 7, b.array(), true, true, 1799083207);
		return archive;
	}

	/** A group of one file of one byte arrives. */
	static void arrive(Archive archive, int group) {
		// Same framing as the index: a 0 byte, an int 5 counting the bytes after it, then an int 1
		// and the single data byte 42.
		Archive.receive(archive, group, new byte[] {0, 0, 0, 0, 5, 0, 0, 0, 1, 42}, false, false, 1799083207);
	}

	@Test
	void advancesAsEachGroupArrives() {
		Archive archive = archive("k");
		ResolveState r = new ResolveState(archive);
		r.setKey("k");
		assertEquals(0, ResolveState.advance(r));
		arrive(archive, 0);
		assertEquals(33, ResolveState.advance(r));
		// Calling advance() again without new data leaves the value where it was.
		assertEquals(33, ResolveState.advance(r));
		arrive(archive, 1);
		assertEquals(66, ResolveState.advance(r));
		assertFalse(ResolveState.isFinished(r, 0));
		arrive(archive, 2);
		assertEquals(100, ResolveState.advance(r));
		assertTrue(ResolveState.isFinished(r, 0));
	}

	@Test
	void absentSecondaryIsSkippedAndNoKeyFinishesAtOnce() {
		Archive archive = archive("other");
		ResolveState r = new ResolveState(archive);
		r.setKeyChecked("k", -1506087453);
		arrive(archive, 0);
		// The secondary group holds a file hashed from "other", not "k", so it is not waited for
		// and the first arrival already gives 66 rather than 33.
		assertEquals(66, ResolveState.advance(r));
		arrive(archive, 2);
		assertEquals(100, r.advanceState(-769581855));

		ResolveState none = new ResolveState(archive);
		// With an empty key the very first advance() reports 100, before any group arrives.
		none.setKey("");
		assertEquals(100, ResolveState.advance(none));
		assertTrue(ResolveState.isFinished(none, 0));
	}
}
