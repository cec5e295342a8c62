/*
 * Tests PlayerAppearance against small in-memory archives. Before each test, fresh config and
 * models archives are registered and filled the way streamed data arrives; they hold eight kits,
 * three items and an NPC entry whose file has not come. A kit in a slot is stored as 256 plus its
 * id and an item as 2048 plus its id, with 0 for an empty slot. The tests cover hashes and cache
 * ids, kit and colour cycling, items hiding other slots, gender changes, the 20-byte encoding and
 * cached model building.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Objects;

import net.runelite.api.kit.KitType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class PlayerAppearanceTest {
	/**
	 * Indexes into the 12-entry kit and equipment arrays.
	 */
	static final int HAIR = 8, TORSO = 4, JAW = 11;

	/** A registry holding files[group][file]. */
	static Registry registry(byte[][][] groups) {
		Registry r = new Archive(null, 2, false, false);
		// Each group's file count is its array length, or 0 for a null group.
		int[] counts = new int[groups.length];
		for (int g = 0; g < groups.length; g++) {
			counts[g] = groups[g] == null ? 0 : groups[g].length;
		}
		r.setFileCounts(counts);
		for (int g = 0; g < groups.length; g++) {
			if (groups[g] != null) {
				r.putGroup(g, groups[g]);
			}
		}
		return r;
	}

	/** Fills the archive as the streamer does: its index, then each group (one whose files are all null is listed, not sent). */
	static void load(Registry registry, byte[][][] groups) throws IOException {
		Archive archive = (Archive) registry;
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(index);
		out.writeShort(groups.length);
		for (byte[][] files : groups) {
			out.writeInt(0); // the CRC, which the streamer checks before receive
			out.writeShort(files == null ? 0 : files.length);
		}
		// The index response goes in first with the flag true; each group then follows with it
		// false.
		Archive.receive(archive, archive.index, response(index.toByteArray()), true, false, 0);
		for (int g = 0; g < groups.length; g++) {
			// A group whose files are all null is skipped, so NPC 0 below stays listed but not
			// arrived.
			if (groups[g] != null && !Arrays.stream(groups[g]).allMatch(Objects::isNull)) {
				ByteArrayOutputStream group = new ByteArrayOutputStream();
				DataOutputStream files = new DataOutputStream(group);
				for (byte[] file : groups[g]) {
					// Each file is written as a 4-byte length and then its bytes; a null file gets
					// length 0.
					files.writeInt(file == null ? 0 : file.length);
					files.write(file == null ? new byte[0] : file);
				}
				Archive.receive(archive, g, response(group.toByteArray()), false, false, 0);
			}
		}
	}

	/** A response: compression 0, the length, the payload. */
	static byte[] response(byte[] payload) {
		// For example, a 3-byte payload yields 8 bytes: 0, then 0 0 0 3, then the payload.
		return java.nio.ByteBuffer.allocate(5 + payload.length).put((byte) 0).putInt(payload.length).put(payload).array();
	}

	/**
	 * Six bytes: part, gender, the not-offered flag, a byte 1, then the model id as a short.
	 */
	static byte[] kit(int part, int gender, boolean nonSelectable, int model) {
		ByteBuffer b = new ByteBuffer(new byte[6]);
		b.putByte(part, (short) 0);
		b.putByte(gender, (short) 0);
		b.putByte(nonSelectable ? 1 : 0, (short) 0);
		b.putByte(1, (short) 0);
		b.writeShort(model, 0);
		return b.buffer;
	}

	/**
	 * Writes slot, the two hidden slots (-1 for none), then the male and female model ids; the
	 * remaining bytes of the 22 stay zero.
	 */
	static byte[] item(int slot, int covered, int extra, int male, int female) {
		ByteBuffer b = new ByteBuffer(new byte[22]);
		b.putByte(slot, (short) 0);
		b.putByte(covered, (short) 0);
		b.putByte(extra, (short) 0);
		b.writeShort(male, 0);
		b.writeShort(female, 0);
		return b.buffer; // no colours or textures to replace, no pose, not stackable
	}

	@BeforeEach
	void archives() throws IOException {
		byte[][][] config = new byte[SlotTable.GROUP + 1][][];
		config[19] = new byte[][] {{0}}; // a client variable
		// kits 0-4 fit the hair: 0-2 male (1 not offered), 3-4 female; 5/6 the male/female torso; kit 7's model is missing
		config[KitLoader.GROUP] = new byte[][] {kit(0, 0, false, 100), kit(0, 0, true, 101), kit(0, 0, false, 102),
			kit(0, 1, false, 103), kit(0, 1, false, 104), kit(2, 0, false, 105), kit(2, 1, false, 106),
			kit(1, 0, false, 150)};
		// item 5: a weapon; item 6: a helmet hiding hair and jaw; item 7: one hiding jaw and hair
		config[ItemLoader.GROUP] = new byte[][] {null, null, null, null, null, item(3, -1, -1, 200, 201),
			item(0, HAIR, JAW, 202, 203), item(0, JAW, HAIR, 202, 203)};
		config[SlotTable.GROUP] = new byte[1][]; // NPC 0: listed, its file not yet arrived
		// One group per model id, each a one-byte file; 150, kit 7's model, is left out.
		byte[][][] models = new byte[204][][];
		for (int m : new int[] {100, 101, 102, 103, 104, 105, 106, 200, 201, 202, 203}) {
			models[m] = new byte[][] {{(byte) m}};
		}
		client.registerArchives();
		load(Archives.config, config);
		load(Archives.models, models);
		// Config counts as arrived even though NPC 0's file has not come.
		assertTrue(client.configArrived());
		// The static counter and cache are reset so that each test's cache ids start at 0.
		PlayerAppearance.idCounter = 0;
		PlayerAppearance.idCache = new ReferenceTable(16, CacheDefaults.DEFAULT);
	}

	static PlayerAppearance male(int hairKit) {
		int[] kits = new int[12];
		// For example, hair kit 2 is stored as 258 and the torso's kit 5 as 261.
		kits[HAIR] = 256 + hairKit;
		kits[TORSO] = 256 + 5;
		PlayerAppearance a = new PlayerAppearance();
		// Both kit arrays start equal, with colours 1 to 5 and gender 0, which the tests treat as
		// male.
		a.setAppearance(kits, kits.clone(), null, false, new int[] {1, 2, 3, 4, 5}, 0, -1, 0);
		return a;
	}

	@Test
	void hashAndCacheIds() {
		PlayerAppearance a = new PlayerAppearance();
		a.setAppearance(new int[12], new int[12], null, false, new int[] {1, 2, 3, 4, 5}, 1, -1, 0);
		assertEquals(0x3078d5f66665e082L, a.hash * 5134927487433058529L);
		assertTrue(a.isFemale());
		PlayerAppearance f = new PlayerAppearance();
		// The same kits, colours and gender give the same hash through setAppearanceFinal.
		f.setAppearanceFinal(new int[12], new int[12], new int[] {1, 2, 3, 4, 5}, 1, -1, (byte) 2);
		assertEquals(a.hash, f.hash);

		int[] equipment = new int[12];
		// 2048 + 4151 puts item 4151 in slot 3, the weapon, so getKitId reports -1 there.
		equipment[3] = 2048 + 4151;
		PlayerAppearance b = new PlayerAppearance();
		b.setAppearanceNew(new int[12], equipment, null, false, new int[5], 0, -1, 7);
		assertEquals(0xc496dc62f4baf764L, b.hash * 5134927487433058529L);
		assertEquals(4151, b.getEquipmentId(KitType.WEAPON));
		assertEquals(-1, b.getKitId(KitType.WEAPON));
		assertEquals(7, new PlayerAppearance(b).shapeHash * 1035639301);

		// Cache ids are handed out in first-asked order and kept: a gets 0, b gets 1, and a asked
		// again still gets 0.
		assertEquals(0, a.getCacheId((byte) 0));
		assertEquals(1, b.getCacheId((byte) 0));
		assertEquals(0, a.getCacheId((byte) 0));
		assertEquals(1, b.getCacheIdPlain());
		// Setting a transformed NPC id gives b a new id, 2 here and 3 after the next one.
		b.setTransformedNpcId(100);
		assertEquals(2, b.getCacheIdPlain());
		assertEquals(2, PlayerAppearance.getCacheIdOf(b));
		b.setTransformedNpcId(101);
		// A guard of 1 throws, but the id has already moved on to 3.
		ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> b.getCacheId((byte) 1));
		assertInstanceOf(IllegalStateException.class, e.getCause());
		assertEquals(3, b.getCacheIdPlain());
	}

	interface Cycle {
		void step(PlayerAppearance a, boolean forward);
	}

	@Test
	void kitCyclingWrapsBothWaysForBothGenders() {
		// The five kit-cycling entry points are checked alike, each stepping part 0, the hair,
		// forward or back.
		Cycle[] cycles = {(a, f) -> PlayerAppearance.cycleKitSlotOf(a, 0, f, 0), (a, f) -> a.cycleKitSlot(0, f),
			(a, f) -> PlayerAppearance.cycleKitSlotWrap(a, 0, f), (a, f) -> a.cycleKit(0, f),
			(a, f) -> PlayerAppearance.cycleKitOf(a, 0, f)};
		for (Cycle cycle : cycles) {
			// The preemptive timeout makes a step that never finds an offered kit fail instead of
			// hanging.
			assertTimeoutPreemptively(Duration.ofSeconds(5), (Executable) () -> {
				PlayerAppearance a = male(0);
				long hash = a.hash;
				cycle.step(a, true);
				// From kit 0 (256), forward skips kit 1 and lands on 2 (258); forward again wraps
				// to 0, and back wraps to 2.
				assertEquals(258, a.equipmentIds[HAIR]); // kit 1 is not offered
				assertNotEquals(hash, a.hash);
				cycle.step(a, true);
				assertEquals(256, a.equipmentIds[HAIR]);
				cycle.step(a, false);
				assertEquals(258, a.equipmentIds[HAIR]);

				// As female, the hair choices are kits 3 and 4 (259, 260), and cycling wraps
				// between them.
				a.changeGender(0, 1);
				assertEquals(259, a.equipmentIds[HAIR]);
				cycle.step(a, true);
				assertEquals(260, a.equipmentIds[HAIR]);
				cycle.step(a, true);
				assertEquals(259, a.equipmentIds[HAIR]);
				cycle.step(a, false);
				assertEquals(260, a.equipmentIds[HAIR]);

				// Slot 0 marks no kit, and cycling leaves it there.
				a.equipmentIds[HAIR] = 0; // an empty slot stays empty
				cycle.step(a, true);
				assertEquals(0, a.equipmentIds[HAIR]);
			});
		}
	}

	@Test
	void colourStepsSkipRejectedColours() {
		Cycle[] cycles = {(a, f) -> a.cycleColor(1, f, 0), (a, f) -> PlayerAppearance.cycleColorOf(a, 1, f),
			(a, f) -> a.cycleColorSlot(1, f), (a, f) -> a.cycleColorAndReinitialize(1, f, 0)};
		for (Cycle cycle : cycles) {
			PlayerAppearance a = male(0);
			// Forward from 6 wraps to 0, so 6 is the last offered colour in slot 1; backward from
			// 0 wraps to 6.
			a.colors[1] = 6;
			long hash = a.hash;
			cycle.step(a, true); // 7 is in the palette but not offered
			assertEquals(0, a.colors[1]);
			assertNotEquals(hash, a.hash);
			cycle.step(a, false);
			assertEquals(6, a.colors[1]);
		}
	}

	@Test
	void equippingZeroesCoveredSlotsAndGenderChangesRestoreKits() {
		Cycle[] equips = {(a, f) -> a.equipItemById(f ? 6 : 5), (a, f) -> PlayerAppearance.equipItemOf(a, f ? 6 : 5, 0),
			(a, f) -> a.putOnItem(f ? 6 : 5)};
		for (Cycle equip : equips) {
			PlayerAppearance a = male(0);
			// The jaw gets kit 7 so that the helmet can be seen to clear it.
			a.equipmentIds[JAW] = 256 + 7;
			// false equips item 5, the weapon, in slot 3; true equips item 6, the helmet, in slot
			// 0, which zeroes hair and jaw while the torso keeps kit 5 (261).
			equip.step(a, false);
			assertEquals(2048 + 5, a.equipmentIds[3]);
			equip.step(a, true);
			assertEquals(2048 + 6, a.equipmentIds[0]);
			assertEquals(0, a.equipmentIds[HAIR]);
			assertEquals(0, a.equipmentIds[JAW]);
			assertEquals(261, a.equipmentIds[TORSO]);
		}

		PlayerAppearance a = male(2);
		a.changeGender(0, 1); // the first female kit of each part
		assertEquals(1, a.getGender());
		assertEquals(259, a.equipmentIds[HAIR]);
		assertEquals(262, a.equipmentIds[TORSO]);
		a.changeGender(0, 0); // back to the reference gender: the defaults
		assertEquals(258, a.equipmentIds[HAIR]);
		assertEquals(261, a.equipmentIds[TORSO]);

		PlayerAppearance.resetGenderKitsOf(a, 0, 1, -1704793879);
		assertEquals(259, a.equipmentIds[HAIR]);
		long hash = a.hash;
		a.setGenderOnly(1); // same gender: nothing changes
		assertEquals(hash, a.hash);
		a.setGenderOnly(0); // another gender: the gender's defaults in every slot
		assertEquals(256, a.equipmentIds[HAIR]);
		assertEquals(261, a.equipmentIds[TORSO]);
	}

	interface GenderChange {
		void apply(PlayerAppearance a, int reference, int gender);
	}

	@Test
	void everyGenderChangePicksTheGendersKitsAndRestoresDefaults() {
		// Five gender-change entry points. From male hair kit 2, each must give female hair kit 3
		// and torso kit 6 with the colours unchanged, then the male defaults on return to 0.
		GenderChange[] changes = {PlayerAppearance::changeGender, PlayerAppearance::setGenderAndReset,
			PlayerAppearance::switchGender, PlayerAppearance::setGenderAndKits,
			(a, r, g) -> a.resetGenderKits(r, g, -1704793879)};
		for (GenderChange change : changes) {
			PlayerAppearance a = male(2);
			change.apply(a, 0, 1);
			assertEquals(1, a.getGender());
			assertEquals(259, a.equipmentIds[HAIR]);
			assertEquals(262, a.equipmentIds[TORSO]);
			assertArrayEquals(new int[] {1, 2, 3, 4, 5}, a.colors);
			change.apply(a, 0, 0);
			assertEquals(258, a.equipmentIds[HAIR]);
			assertEquals(261, a.equipmentIds[TORSO]);
		}
		// buildKitSlots(1) returns the same female picks as a gender change.
		int[] slots = male(0).buildKitSlots(1);
		assertEquals(259, slots[HAIR]);
		assertEquals(262, slots[TORSO]);
	}

	@Test
	void headSlotTestsAndIdRanges() {
		PlayerAppearance a = male(0);
		// Item 5 leaves the head uncovered; items 6 and 7 hide hair and jaw with the two fields
		// swapped, and all four checks return false for both.
		for (int[] itemAndUncovered : new int[][] {{5, 1}, {6, 0}, {7, 0}}) {
			a.equipmentIds[0] = 2048 + itemAndUncovered[0];
			boolean uncovered = itemAndUncovered[1] == 1;
			assertEquals(uncovered, a.isHeadSlotUncovered(0));
			assertEquals(uncovered, PlayerAppearance.isHeadSlotUncoveredOf(a));
			assertEquals(uncovered, a.isHeadSlotUncoveredPlain());
			assertEquals(uncovered, a.isHeadSlotUncoveredAlt());
		}
		// Valid slot values run from 256 to 2047: 255 and below, 0 included, and 2048 fail.
		for (int value : new int[] {-5, 0, 255, 2048}) {
			assertFalse(PlayerAppearance.isValidSlot(a, value));
		}
		assertTrue(PlayerAppearance.isValidSlot(a, 256) && PlayerAppearance.isValidSlot(a, 2047));
		// The limit starts at 2048, and adjustIndex adds 1536 to it.
		assertTrue(a.isAboveLimit(2048) && !a.isAboveLimit(2047));
		assertEquals(2048 + 1536, a.adjustIndex(2048));
		// lookupItem removes the 2048 offset and finds item 5, whose slot is 3.
		assertEquals(3, a.lookupItem(2048 + 5).slot * -1427799695);
		// getKitDefinition removes the 256 offset and returns the very object KitLoader holds for
		// kit 5.
		assertSame(KitLoader.get(5, (byte) 12), a.getKitDefinition(256 + 5));
	}

	@Test
	void writesTwentyBytesAndRefusesABadGuard() {
		PlayerAppearance a = male(2);
		a.changeGender(0, 1);
		// gender; hair kit 3, jaw empty, torso kit 6, then 4 empty parts; the colours
		byte[] expected = {1, 0, 3, -1, -1, 0, 6, -1, -1, -1, -1, -1, -1, -1, -1, 1, 2, 3, 4, 5};
		ByteBuffer b = new ByteBuffer(new byte[20]);
		// The second argument is a guard; a value one higher, as below, throws.
		a.writeAppearance(b, -703929601);
		assertArrayEquals(expected, b.buffer);
		ByteBuffer k = new ByteBuffer(new byte[20]);
		a.writeKits(k);
		assertArrayEquals(expected, k.buffer);

		ErrorWrapper e = assertThrows(ErrorWrapper.class,
			() -> a.writeAppearance(new ByteBuffer(new byte[20]), -703929600));
		assertEquals("oa.ak()", e.getMessage());
		assertInstanceOf(IllegalStateException.class, e.getCause());
	}

	@Test
	void modelIsBuiltOnceThenCopiedAndNullWhileAPartIsMissing() {
		PlayerAppearance a = male(0);
		ModelData m1 = a.getModel(null, 0, null, 0);
		ModelData m2 = a.getModel(null, 0, null, 0);
		// Each call returns a new ModelData over one cached source.
		assertNotSame(m1, m2);
		assertSame(m1.source, m2.source); // one lit model in the cache
		assertEquals(2, m1.builder.parts.size()); // hair and torso
		assertArrayEquals(new int[] {64, 850, -30, -50, -30}, m1.lighting);
		// The first recolour maps the first source colour to palette row 0, entry 1, since colour
		// slot 0 holds 1.
		assertArrayEquals(new short[] {ColorSlotKeys.sourceColors[0], ColorPalette.colors[0][1]},
			m1.builder.recolors.get(0));

		AnimationDefinition walk = new AnimationDefinition();
		walk.id = 9 * -381832165;
		// The posed copy shares the cached source and records animation 9 at frame 3.
		ModelData posed = a.buildModelFromFrames(walk, 3, null, 0, (byte) 2);
		assertSame(m1.source, posed.source);
		assertArrayEquals(new int[] {9, 3}, posed.frames.get(0));

		PlayerAppearance b = male(0);
		b.equipmentIds[JAW] = 256 + 7; // its model file is not held
		// setHash follows the direct edit to the array so that the hash covers the jaw kit.
		b.setHash();
		// A part whose model file is missing gives null instead of a partial model.
		assertNull(b.getModelAnimated(null, 0, null, 0));
		// Transformed into NPC 0, whose file has not come, getModel also returns null.
		b.setTransformedNpcId(0);
		assertNull(b.getModel(null, 0, null, 0));
	}
}
