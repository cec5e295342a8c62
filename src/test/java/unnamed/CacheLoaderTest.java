/*
 * Checks CacheLoader against archives built in memory: effect writes a sound effect file and
 * archive makes an Archive with the given file counts per group. The sound tests decode clips
 * through loadFromArchive and the other getters and check sample counts, loop points, the sample
 * budget and caching. Further tests check how index entries are cached, the keys made by packKey,
 * and how layoutViewport places the 3D viewport on the canvas, reading the encoded client fields
 * back through their multipliers and checking the black bars at the viewport's edges.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class CacheLoaderTest {

	/** A sound effect file: one 440 Hz instrument of ms milliseconds, then the loop in ms. */
	static byte[] effect(int ms, int loopStart, int loopEnd) {
		ByteBuffer b = new ByteBuffer(100);
		b.writeByte(1);
		SoundSynthTest.sine(b, 440, ms, 0, 0);
		b.writeShort(loopStart, 0);
		b.writeShort(loopEnd, 0);
		// The position field is encoded, so it is read back through its multiplier to copy only
		// the bytes written.
		return Arrays.copyOf(b.buffer, b.position * 2108391709);
	}

	static Archive archive(int... fileCounts) {
		Archive archive = new Archive(null, 4, false, false);
		// No streamer is needed: groups are supplied directly with putGroup.
		archive.setFileCounts(fileCounts);
		return archive;
	}

	@Test
	void soundEffectDecodesOnceWithinTheSampleBudget() {
		Archive data = archive(2);
		data.putGroup(0, new byte[][] { effect(100, 0, 50), effect(200, 0, 0) });
		CacheLoader loader = new CacheLoader(data, null);
		int[] budget = { 3000 };
		SoundClip clip = CacheLoader.loadFromArchive(loader, 0, 0, budget, 2002225813);
		// The counts imply 22050 samples per second: 100 ms gives 2205 samples and a 50 ms loop
		// end gives 1102 (1102.5 rounded down).
		assertEquals(2205, clip.samples.length);
		assertTrue(clip.looping && clip.start == 0 && clip.end == 1102);
		// The decode is taken off the budget: 3000 - 2205 = 795.
		assertEquals(795, budget[0]);
		int crossings = 0;
		for (int i = 1; i < clip.samples.length; i++) {
			crossings += clip.samples[i - 1] < 0 && clip.samples[i] >= 0 ? 1 : 0;
		}
		// A 440 Hz tone over 0.1 s crosses zero upward about 44 times, give or take 1.
		assertEquals(44, crossings, 1);
		assertSame(clip, CacheLoader.loadFromArchive(loader, 0, 0, budget, 2002225813));
		assertSame(clip, loader.getFile(0, (byte) 0));
		// The second call returned the cached clip without spending any budget.
		assertEquals(795, budget[0]);
		budget[0] = 0;
		// With no budget left, an uncached clip is not decoded; a null budget sets no limit, so
		// the 200 ms clip decodes to 4410 samples.
		assertNull(CacheLoader.loadFromArchive(loader, 0, 1, budget, 2002225813));
		assertEquals(4410, CacheLoader.loadFromArchive(loader, 0, 1, null, 2002225813).samples.length);
	}

	@Test
	void idsOfAManyGroupArchiveNameAGroupByItsFileCount() {
		Archive data = archive(1, 2, 3);
		data.putGroup(0, new byte[][] { effect(100, 0, 0) });
		data.putGroup(1, new byte[][] { null, effect(200, 0, 0) });
		CacheLoader loader = new CacheLoader(data, null);
		assertEquals(2205, loader.getFile(0, (byte) 0).samples.length);
		// Id 1 yields the 200 ms effect stored as file 1 of group 1.
		assertEquals(4410, loader.getFileAlt(1).samples.length);
		// Group 2 was never filled, so this id throws; the test pins the exception's message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> loader.getFileAlt(2));
		assertEquals("ds.ag()", e.getMessage());
		assertEquals(2205, loader.loadFallback(0, null).samples.length);
	}

	@Test
	void clipsOfTheTwoArchivesAreCachedApart() {
		Archive data = archive(1);
		data.putGroup(0, new byte[][] { effect(100, 0, 0) });
		Archive index = archive(1);
		index.putGroup(0, new byte[][] { effect(200, 0, 0) });
		CacheLoader loader = new CacheLoader(data, index);
		SoundClip clip = CacheLoader.loadFromArchive(loader, 0, 0, null, 2002225813);
		CacheEntry entry = loader.getEntryById(0);
		// The same group and file from the second archive yield the 200 ms clip, while the first
		// archive's clip and entry stay cached under their own keys.
		assertEquals(4410, loader.loadFileChecked(0, 0, null, 2002225813).samples.length);
		assertSame(clip, CacheLoader.loadFromArchive(loader, 0, 0, null, 2002225813));
		assertSame(entry, loader.getEntryById(0));
	}

	@Test
	void indexEntriesAreKeptOnlyWhenPresent() {
		Archive index = archive(1, 1);
		index.putGroup(0, new byte[][] { { 7 } });
		CacheLoader loader = new CacheLoader(null, index);
		CacheEntry entry = loader.getEntryById(0);
		assertSame(entry, loader.getEntryById(0));
		// The entry holds the group's raw bytes, here the single byte 7.
		assertEquals(7, entry.raw.data[0]);
		// Group 1 was never filled, so each call makes a new entry and none is cached.
		assertNotSame(loader.getEntryById(1), loader.getEntryById(1));
	}

	@Test
	void packKeyKeepsGroupAndFileApartAndFlagsTheAlternate() {
		CacheLoader loader = new CacheLoader(null, null);
		assertEquals(65557L, loader.packKey(1, 5, false, (byte) 32));
		// Setting the alternate flag adds 2^32: 4295032853 - 65557 = 4294967296.
		assertEquals(4295032853L, loader.packKey(1, 5, true, (byte) 32));
		assertEquals(65557L, CacheLoader.packKeyStatic(loader, 1, 5, false));
		assertEquals(4295032853L, loader.packKeyHashed(1, 5, true));
		// A guard other than 32 throws, and the test pins the message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> loader.packKey(1, 5, true, (byte) 0));
		assertEquals("ds.aj()", e.getMessage());
	}

	static int pixel(int x, int y) {
		return Graphics.pixels[y * Graphics.width + x];
	}

	@Test
	void layoutViewportBarsAWideCanvasAtTheZoomLimit() {
		client.minHeightZoom = 256;
		client.maxHeightZoom = 256;
		client.minAspectRatio = 200;
		client.maxAspectRatio = 1000;
		client.maxZoom = 300;
		client.minZoom = 100;
		Graphics.init(1000, 334);
		Arrays.fill(Graphics.pixels, 0xffffff);
		CacheLoader.layoutViewport(0, 0, 1000, 334, true, 0);
		// The viewport is centred: (1000 - 768) / 2 = 116, with the full height of 334.
		assertEquals(116, client.viewportX * -1311789455);
		assertEquals(0, client.viewportY * -2071412437);
		assertEquals(768, client.viewportWidth * 164941911);
		assertEquals(334, client.viewportHeight * 620574401);
		assertEquals(300, client.viewportScale * 1624872185);
		// Columns 0 to 115 and 884 to 999 are blacked out as bars; the viewport in between keeps
		// the fill colour.
		assertEquals(0, pixel(115, 200));
		assertEquals(0xffffff, pixel(116, 200));
		assertEquals(0xffffff, pixel(883, 200));
		assertEquals(0, pixel(884, 0));

		// a tall canvas: bars above and below
		client.minZoom = 200;
		Graphics.init(200, 1000);
		Arrays.fill(Graphics.pixels, 0xffffff);
		CacheLoader.layoutViewport(0, 0, 200, 1000, true, 0);
		assertEquals(0, client.viewportX * -1311789455);
		// Centred vertically: (1000 - 654) / 2 = 173, with bars above row 173 and from row 173 +
		// 654 = 827 down.
		assertEquals(173, client.viewportY * -2071412437);
		assertEquals(654, client.viewportHeight * 620574401);
		assertEquals(0, pixel(100, 172));
		assertEquals(0xffffff, pixel(100, 173));
		assertEquals(0, pixel(100, 827));
	}
}
