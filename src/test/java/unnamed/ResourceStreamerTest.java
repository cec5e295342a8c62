/*
 * Drives ResourceStreamer against an UpdateServer on loopback that serves a temporary folder laid
 * out as archive/group/file and records every 4-byte packet it receives. Each test registers
 * archives or queues requests, attaches a Connection, then calls a pump repeatedly through until()
 * until the wanted state appears, so it can check both the loaded data and the exact packets in
 * order. The packets show the encoding the tests rely on: a first byte of 1 for an urgent request
 * and 0 for a plain one, then the archive, a zero and the group. An attach sends a 3, or a 2
 * followed by a 4 carrying the XOR key.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ResourceStreamer against the stand-in update server on loopback. */
class ResourceStreamerTest {
	@TempDir
	Path folder;
	/**
	 * Started by the first connect() and shared by every connection within a test, so packet
	 * indexes keep counting across reconnects.
	 */
	UpdateServer server;

	@AfterEach
	void stop() throws IOException {
		// Tests that never connect leave it null.
		if (server != null) {
			server.close();
		}
	}

	/**
	 * Paths read archive/group/file, so "7/1/0" is served as file 0 of group 1 in archive 7.
	 */
	void file(String path, byte[] data) throws IOException {
		Path p = folder.resolve(path);
		Files.createDirectories(p.getParent());
		Files.write(p, data);
	}

	Connection connect() throws IOException {
		if (server == null) {
			// Port 0 lets the system pick a free port; port() reports the one chosen.
			server = UpdateServer.start(folder.toFile(), 0);
		}
		return new Connection(new Socket("localhost", server.port()));
	}

	static void until(BooleanSupplier done, Runnable step) throws InterruptedException {
		// Polls about once a millisecond for up to five seconds; step runs before every recheck,
		// which is how pumping happens inside the wait.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(1)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			step.run();
		}
	}

	/** The packets the server has received, once there are n. */
	List<byte[]> packets(int n) throws InterruptedException {
		// The step does nothing: this only waits for the server to have recorded n packets.
		until(() -> server.packets().size() >= n, () -> { });
		return server.packets();
	}

	static void assertPackets(List<byte[]> packets, int from, int[]... expected) {
		for (int i = 0; i < expected.length; i++) {
			byte[] want = new byte[4];
			for (int j = 0; j < 4; j++) {
				// Narrowing to byte turns 255 into -1, the same bits as the 0xFF sent.
				want[j] = (byte) expected[i][j];
			}
			// Only packets from index from onward are checked, so earlier ones can be skipped.
			assertArrayEquals(want, packets.get(from + i), "packet " + (from + i));
		}
	}

	@Test
	void registeredArchivesGetTheirIndexAndGroupsOnce() throws Exception {
		byte[] big = new byte[40000];
		for (int i = 0; i < big.length; i++) {
			// The value depends on the index so a misplaced block would change the data, and 40000
			// bytes makes the reply arrive in several blocks.
			big[i] = (byte) (i * 7 + i / 300);
		}
		file("7/0/0", new byte[] {1, 2, 3});
		file("7/1/0", big);
		file("7/1/1", new byte[] {9});
		ResourceStreamer rs = new ResourceStreamer();
		Archive archive = new Archive(rs, 7, false, false);
		// Nothing is served for archive 9; with these flags it still ends loaded, with no groups.
		Archive absent = new Archive(rs, 9, true, true);
		rs.registerListener(archive, 7, (byte) 0);
		rs.registerListener(absent, 9, (byte) 0);
		// The two registrations leave one urgent request pending, not two.
		assertEquals(1, rs.countPending(true, false));
		rs.attachConnection(connect(), false, 0);
		int[] progress = new int[1];
		until(archive::isLoaded, () -> {
			rs.pumpNetworkLimited();
			int p = rs.loadProgressChecked(7, 1, 0);
			// Only values strictly between 0 and 100 are kept, so the later assertion proves a
			// partial value was reported while group 1 was arriving.
			progress[0] = p > 0 && p < 100 ? p : progress[0];
			// Group 2 is never requested, so its progress stays 0 throughout.
			assertEquals(0, rs.loadProgressChecked(7, 2, 0));
		});
		assertTrue(progress[0] > 0, "progress seen during the multi-block response");
		assertArrayEquals(new byte[] {1, 2, 3}, archive.getFile(0, 0));
		assertArrayEquals(big, archive.getFile(1, 0));
		assertArrayEquals(new byte[] {9}, archive.getFile(1, 1));
		assertEquals(2, Registry.fileCount(archive, 1, (byte) 0));
		assertTrue(absent.isLoaded());
		assertEquals(0, absent.groupCount(0));
		assertEquals(0, rs.countPending(true, true));
		// With nothing left to do and the connection open, a pump still reports true.
		assertTrue(rs.pumpNetworkLimited());
		List<byte[]> packets = server.packets();
		assertEquals(5, packets.size());
		// The attach, urgent 255/255 and 255/7, then plain requests for groups 0 and 1; archive 9
		// gets no request of its own.
		assertPackets(packets, 0, new int[] {3, 0, 0, 0}, new int[] {1, 255, 0, 255}, new int[] {1, 255, 0, 7},
				new int[] {0, 7, 0, 0}, new int[] {0, 7, 0, 1});
	}

	@Test
	void groupsListedWithNoFilesAreNotAskedFor() throws Exception {
		file("3/0/0", new byte[] {1});
		file("3/2/0", new byte[] {2});
		Files.createDirectories(folder.resolve("3/3")); // groups 1 and 3: listed, no files
		ResourceStreamer rs = new ResourceStreamer();
		Archive archive = new Archive(rs, 3, false, false);
		rs.registerListener(archive, 3, (byte) 0);
		rs.attachConnection(connect(), false, 0);
		until(archive::isLoaded, rs::pumpNetworkLimited);
		assertArrayEquals(new byte[] {2}, archive.getFile(2, 0));
		assertEquals(0, Registry.fileCount(archive, 1, (byte) 0));
		// Three packets come before the groups (the attach, 255/255 and 255/3), so five in all
		// means only groups 0 and 2 were asked for.
		assertEquals(5, server.packets().size());
		assertPackets(server.packets(), 3, new int[] {0, 3, 0, 0}, new int[] {0, 3, 0, 2});
	}

	@Test
	void urgentFirstDuplicatesIgnoredAndPrioritizeMovesAhead() throws Exception {
		ResourceStreamer rs = new ResourceStreamer();
		Archive archive = new Archive(rs, 7, false, false);
		rs.attachConnection(connect(), false, 0);
		rs.queueRequest(archive, 7, 1, 0, (byte) 0, false);
		rs.queueRequest(archive, 7, 2, 0, (byte) 0, false);
		rs.queueRequest(archive, 7, 3, 0, (byte) 0, false);
		// The second request for 7/2 is ignored, leaving three pending.
		rs.queueRequest(archive, 7, 2, 0, (byte) 0, false);
		assertEquals(3, rs.countPending(false, true));
		rs.prioritize(7, 3, 0);
		// Group 8 was never queued, so this has no effect and no packet for it appears.
		rs.prioritize(7, 8, 0);
		// 7/1 is already queued plain; asking again as urgent moves it to the urgent count instead
		// of adding a request.
		rs.queueRequest(archive, 7, 1, 0, (byte) 0, true);
		assertEquals(1, rs.countPending(true, false));
		assertEquals(2, rs.countPending(false, true));
		assertTrue(rs.pumpNetworkLimited());
		// The urgent 7/1 goes first, then 7/3 ahead of 7/2 because of prioritize.
		assertPackets(packets(4), 0, new int[] {3, 0, 0, 0}, new int[] {1, 7, 0, 1}, new int[] {0, 7, 0, 3}, new int[] {0, 7, 0, 2});
		// Sent requests stay counted while awaiting replies, and the folder serves nothing for
		// archive 7.
		assertEquals(3, rs.countPending(true, true));
	}

	@Test
	void crcMismatchDropsTheConnectionAndChangesTheXorKey() throws Exception {
		file("7/0/0", new byte[] {1, 2, 3});
		ResourceStreamer rs = new ResourceStreamer();
		Connection first = connect();
		rs.attachConnection(first, false, 0);
		// 12345 is not the CRC of the served reply, so the check fails when group 0 arrives.
		rs.queueRequest(new Archive(rs, 7, false, false), 7, 0, 12345, (byte) 0, false);
		boolean[] dropped = new boolean[1];
		// The pump returns false on the failure, which ends the wait.
		until(() -> dropped[0], () -> dropped[0] = !rs.pumpNetworkLimited());
		assertTrue(first.socket.isClosed());
		assertNull(rs.connection);
		byte key = rs.xorKey;
		assertNotEquals(0, key);
		// The failed request is kept as a plain pending one, to be sent on the next connection.
		assertEquals(1, rs.countPending(false, true));

		// the next attach announces the key and sends the request again; the replies come XORed
		rs.registerListener(new Archive(rs, 7, false, false), 7, (byte) 0);
		// The true flag makes this attach send 2 and then 4 with the key instead of 3.
		rs.attachConnection(connect(), true, 0);
		// Index 2 follows the first connection's two packets: its attach and the request for 7/0.
		assertPackets(packets(4), 2, new int[] {2, 0, 0, 0}, new int[] {4, key, 0, 0});
		until(() -> rs.masterIndex != null, rs::pumpNetworkLimited);
		// 255/255 comes next, then 7/0 sent plain again.
		assertPackets(packets(6), 4, new int[] {1, 255, 0, 255}, new int[] {0, 7, 0, 0});
	}

	@Test
	void aResponseNobodyAskedForClosesTheConnection() throws Exception {
		file("7/0/0", new byte[] {1, 2, 3});
		Connection connection = connect();
		// Written straight to the connection, so no streamer has this request queued.
		connection.write(new byte[] {0, 7, 0, 0}, 0, 4, 0); // a request for 7/0, sent past the streamer
		// Waits for at least 11 bytes of the reply before any streamer reads.
		for (long end = System.currentTimeMillis() + 5000; connection.available(0) < 11; Thread.sleep(1)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
		}

		ResourceStreamer other = new ResourceStreamer();
		other.attachConnection(connection, false, 0);
		// Only 7/1 is queued, so the reply for 7/0 matches nothing.
		other.queueRequest(null, 7, 1, 0, (byte) 0, false);
		assertFalse(other.pumpNetworkLimited());
		assertTrue(connection.socket.isClosed());
		// The request for 7/1 stays pending after the close.
		assertEquals(1, other.countPending(false, true));
	}

	@Test
	void registrationOrderAndMissingEntries() {
		ResourceStreamer rs = new ResourceStreamer();
		rs.registerListener(new Archive(rs, 2, false, false), 2, (byte) 0);
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> rs.registerListener(new Archive(rs, 1, true, false), 1, (byte) 0));
		assertEquals("qy.an()", e.getMessage());
		rs.registerListener(new Archive(rs, 1, true, true), 1, (byte) 0);
		rs.registerListener(new Archive(rs, 5, true, false), 5, (byte) 0);
		assertThrows(RuntimeException.class, () -> rs.registerListener(new Archive(rs, 6, false, false), 6, (byte) 0));

		// a zero entry marks an optional archive missing and throws for a regular one
		rs.masterIndex = new ByteBuffer(5 + 8 * 4);
		Archive optional = new Archive(rs, 3, true, true);
		rs.registerListener(optional, 3, (byte) 0);
		assertTrue(optional.isLoaded());
		assertThrows(RuntimeException.class, () -> rs.registerListener(new Archive(rs, 0, false, false), 0, (byte) 0));
	}

	@Test
	void theOtherPumpsFetchAnArchiveToo() throws Exception {
		byte[] big = new byte[1200];
		Arrays.fill(big, (byte) 5);
		file("7/0/0", new byte[] {1, 2, 3});
		file("7/1/0", big);
		List<Predicate<ResourceStreamer>> pumps = List.of(ResourceStreamer::pumpNetwork,
				rs -> rs.pumpNetworkWithLimit(0), ResourceStreamer::pumpNetworkStaticLimited);
		for (Predicate<ResourceStreamer> pump : pumps) {
			ResourceStreamer rs = new ResourceStreamer();
			Archive archive = new Archive(rs, 7, false, false);
			rs.registerListener(archive, 7, (byte) 0);
			rs.attachConnection(connect(), false, 0);
			// Every pump variant must keep returning true until the archive is complete.
			until(archive::isLoaded, () -> assertTrue(pump.test(rs)));
			assertArrayEquals(big, archive.getFile(1, 0));
			assertEquals(0, rs.countPending(true, true));
		}

		// at most 200 urgent requests in flight; the rest stay counted
		ResourceStreamer rs = new ResourceStreamer();
		// Packets from the earlier loops are already recorded, so the counts below are relative to
		// this.
		int before = server.packets().size();
		rs.attachConnection(connect(), false, 0);
		for (int group = 0; group < 201; group++) {
			rs.queueRequest(null, 9, group, 0, (byte) 0, true);
		}
		assertTrue(rs.pumpNetwork());
		// 201 new packets are the attach plus 200 requests; the 201st urgent request is held back.
		packets(before + 201);
		// Gives any late packet time to show up before the count is rechecked.
		Thread.sleep(100);
		assertEquals(before + 201, server.packets().size());
		// All 201 are still counted: the 200 sent and the one held back.
		assertEquals(201, rs.countPending(true, false));
	}

	@Test
	void everyAttachRequeuesTheAwaitedRequests() throws Exception {
		List<BiConsumer<ResourceStreamer, Connection>> attaches = List.of((rs, c) -> rs.attachConnectionQuick(c, false),
				(rs, c) -> rs.attachConnectionAlt(c, false), (rs, c) -> rs.attachConnectionSecondary(c, false),
				(rs, c) -> rs.attachConnectionTertiary(c, false));
		for (BiConsumer<ResourceStreamer, Connection> attach : attaches) {
			ResourceStreamer rs = new ResourceStreamer();
			Connection first = connect();
			// Four packets are expected from the first connection: its attach, urgent 9/0, plain
			// 9/1 and 9/2.
			int before = server.packets().size() + 4;
			rs.attachConnection(first, false, 0);
			rs.queueRequest(null, 9, 0, 0, (byte) 0, true);
			rs.queueRequest(null, 9, 1, 0, (byte) 0, false);
			rs.queueRequest(null, 9, 2, 0, (byte) 0, false);
			assertTrue(rs.pumpNetworkLimited());
			packets(before);
			// Every variant moves the requests awaiting replies on the old connection back into
			// their queues: one urgent and two plain.
			attach.accept(rs, connect());
			assertEquals(1, rs.countPending(true, false));
			assertEquals(2, rs.countPending(false, true));
			assertTrue(rs.pumpNetworkLimited());
			assertEquals(3, rs.countPending(true, true));
			// The new connection's first packets are its attach and the urgent 9/0 resent.
			assertPackets(packets(before + 4), before, new int[] {3, 0, 0, 0}, new int[] {1, 9, 0, 0});
		}
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		// CRC32 gives an unsigned 32-bit value in a long; the cast keeps its low 32 bits as a
		// signed int.
		return (int) crc.getValue();
	}

	@Test
	void requestsQueuedWithoutTheLockKeepTheirCrcAndCounts() throws Exception {
		file("7/0/0", new byte[] {1, 2, 3});
		file("7/1/0", new byte[] {4});
		ResourceStreamer rs = new ResourceStreamer();
		Archive archive = new Archive(rs, 7, false, false);
		archive.setFileCounts(new int[] {1, 1});
		// The CRC covers the reply as served for file {1, 2, 3}: a 0 byte, an int 7, an int 3 and
		// the data.
		rs.requestIfAbsent(archive, 7, 0, crc(new byte[] {0, 0, 0, 0, 7, 0, 0, 0, 3, 1, 2, 3}), (byte) 0, true);
		rs.requestIfAbsentLegacy(archive, 7, 1, crc(new byte[] {0, 0, 0, 0, 5, 0, 0, 0, 1, 4}), (byte) 0, false);
		// 7/1 is already queued, so this promotes it to urgent and keeps the first CRC; group 1
		// would not load if the 0 had replaced it.
		rs.requestIfAbsentLegacy(archive, 7, 1, 0, (byte) 0, true); // promoted
		assertEquals(2, rs.countPending(true, false));
		assertEquals(0, rs.countPending(false, true));
		rs.attachConnection(connect(), false, 0);
		// Pumps until every request is answered and none is pending or awaited.
		until(() -> rs.countPending(true, true) == 0, () -> assertTrue(rs.pumpNetworkLimited()));
		assertArrayEquals(new byte[] {1, 2, 3}, archive.getFile(0, 0));
		assertArrayEquals(new byte[] {4}, archive.getFile(1, 0));
	}

	@Test
	void everyProgressAndPrefetchVariantReadsTheSame() {
		ResourceStreamer rs = new ResourceStreamer();
		rs.currentRequest = new StreamRequest();
		// The key packs archive 7 in the high 16 bits and group 300 in the low ones; the same
		// packing gives (255 << 16) + 1 below.
		rs.currentRequest.key = (7 << 16) + 300;
		rs.dataBuffer = new ByteBuffer(105);
		// The position is written as 50 times the constant the field is scaled by; all four
		// readers must report the same value from it.
		rs.dataBuffer.position = 50 * 1741769013;
		assertEquals(48, rs.loadProgressChecked(7, 300, 0));
		assertEquals(48, rs.loadProgress(7, 300));
		assertEquals(48, rs.loadProgressFor(7, 300));
		assertEquals(48, ResourceStreamer.loadProgressStatic(rs, 7, 300));

		// the master index held, no response in progress: entries 1 and 2 are read from the table
		rs.currentRequest = null;
		rs.dataBuffer = null;
		rs.masterIndex = new ByteBuffer(5 + 8 * 3);
		// 13 = 5 + 8 skips a 5-byte header and entry 0, so the writes below fill entries 1 and 2,
		// each an int CRC and a second int; 5 + 8 * 3 = 29 bytes holds all three.
		rs.masterIndex.position = 13 * 1741769013;
		rs.masterIndex.writeInt(0x11223344, 0);
		rs.masterIndex.writeInt(5, 0);
		rs.masterIndex.writeInt(0x55667788, 0);
		rs.masterIndex.writeInt(6, 0);
		rs.readPrefetchAlt(new Archive(rs, 1, false, false), 1);
		// Each read queues an urgent request for 255/n carrying entry n's CRC.
		rs.readPrefetchChecked(new Archive(rs, 2, false, false), 2, (byte) -1);
		// The stored crc times this constant equals the value written into the table.
		assertEquals(0x11223344, ((StreamRequest) rs.urgentWrites.get((255 << 16) + 1)).crc * 1340283107);
		assertEquals(0x55667788, ((StreamRequest) rs.urgentWrites.get((255 << 16) + 2)).crc * 1340283107);
	}
}
