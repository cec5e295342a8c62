/*
 * Exercises StringTable's client variables: setters post change events, the persistent entries are
 * written to a file under the active profile and loaded again by the next table, and flushIfDue
 * writes only when there is a change and a minute has passed. It also covers loading older, newer
 * and truncated files, plus two static helpers on the same class, overhead text placement and
 * script opcode 1200. setUp points the home directory at a fresh temporary folder, makes profile p
 * active and installs the config archive that marks which variables persist.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StringTableTest {
	@TempDir
	Path home;
	Path file;

	/** A config archive with three client variables: 0 and 1 persistent, 2 not. */
	@BeforeEach
	void setUp() {
		System.setProperty("unnamed.home", home.toString());
		Profile.active = new Profile("p");
		// The table's file is expected at home/p/2.
		file = home.resolve("p").resolve("2");
		Registry config = new Archive(null, 2, false, false);
		int[] counts = new int[20];
		counts[19] = 3;
		config.setFileCounts(counts);
		// Group 19 holds one file per variable, and its single byte marks that variable as
		// persistent or not.
		config.putGroup(19, new byte[][]{{1}, {1}, {0}});
		Archives.config = config;
	}

	@Test
	void savesPersistentValuesAndLoadsThemBack() throws IOException {
		StringTable table = new StringTable();
		List<Object> events = new ArrayList<>();
		Consumer<Object> subscriber = events::add;
		// The callbacks are shared static state, so the subscriber is removed in finally to keep
		// other tests from recording events.
		ClientHolder.instance.getCallbacks().subscribers.add(subscriber);
		try {
			table.setInt(0, 42, 0);
			table.putString(1, "h\u00e9", 0);
			table.setInt(2, 7, 0);
		} finally {
			ClientHolder.instance.getCallbacks().subscribers.remove(subscriber);
		}
		// An event is posted for each set, including non-persistent variable 2.
		assertEquals(3, events.size());
		assertEquals(1, ((VarClientStrChanged) events.get(1)).getIndex());
		assertEquals(2, ((VarClientIntChanged) events.get(2)).getIndex());
		assertTrue(table.isDirty((byte) 0));
		// Ints and strings are kept apart: variable 1 holds a string so its int reads -1, variable
		// 0 holds an int so its string reads empty, and unset variable 5 gives both defaults.
		assertEquals(-1, table.getInt(1));
		assertEquals("", table.getStringValue(0));
		assertEquals(-1, table.getInt(5));
		assertEquals("", table.getStringValue(5));

		StringTable.writeToFile(table, 0);
		assertFalse(table.isDirty((byte) 0));
		// The expected bytes fix the file layout exactly; the value 7 of non-persistent variable 2
		// is not among them, and the string is written as UTF-8.
		assertArrayEquals(new byte[]{2, 0, 2, 0, 0, 0, 0, 0, 0, 42, 0, 1, 1, 'h', (byte) 0xc3, (byte) 0xa9, 0},
				Files.readAllBytes(file));

		StringTable loaded = new StringTable();
		assertEquals(42, loaded.getInt(0));
		assertEquals("h\u00e9", loaded.getStringValue(1));
		assertEquals(-1, loaded.getInt(2));
	}

	@Test
	void flushesOnlyWhenDirtyAndAMinuteHasPassed() throws IOException {
		StringTable table = new StringTable();
		table.putString(1, "s", 0);
		// The string change alone writes nothing here.
		StringTable.flushIfDue(table, 327716789);
		assertEquals(0, Files.size(file));
		table.setInt(0, 1, 0);
		StringTable.flushIfDue(table, 327716789);
		// After the int change the flush writes both entries, 15 bytes.
		assertEquals(15, Files.size(file));
		table.setInt(0, 2, 0);
		StringTable.flushIfDue(table, 327716789);
		// The flush just made is less than a minute old, so the file still holds 1.
		assertEquals(1, new StringTable().getInt(0));
		// Sets the last flush 60001 ms before now, in the field's stored form, just over the
		// one-minute limit.
		table.lastFlushTime = (Clock.now((byte) 15) - 60001L) * 1042131575710794099L;
		StringTable.flushIfDue(table, 327716789);
		assertEquals(2, new StringTable().getInt(0));
	}

	@Test
	void readsOlderVersionsAndRejectsNewerOnes() throws IOException {
		Files.createDirectories(file.getParent());
		Files.write(file, new byte[]{1, 0, 2, 0, 0, 0, 0, 0, 9, 0, 2, 0, 0, 0, 5, 0, 1, 0, 1, 'x', 0});
		StringTable old = new StringTable();
		// A version-1 file gives its ints, leaves out non-persistent variable 2 and leaves the
		// string unset.
		assertEquals(9, old.getInt(0));
		assertEquals(-1, old.getInt(2));
		assertEquals("", old.getStringValue(1));

		Files.write(file, new byte[]{3, 0, 1, 0, 0, 0, 0, 0, 0, 9});
		// A file with version byte 3 is not loaded, so variable 0 keeps its default.
		assertEquals(-1, new StringTable().getInt(0));
	}

	@Test
	void truncatedFileKeepsTheEntriesRead() throws IOException {
		Files.createDirectories(file.getParent());
		Files.write(file, new byte[]{2, 0, 3, 0, 1, 1, 'a', 'b', 0, 0, 0, 0, 0, 0, 0, 4, 0, 2, 0, 0});
		StringTable table = new StringTable();
		// The file ends partway through its last entry; the entries read before that stay, and
		// loading leaves the table clean.
		assertEquals("ab", table.getStringValue(1));
		assertEquals(4, table.getInt(0));
		assertFalse(table.isDirty((byte) 0));
	}

	@Test
	void drawEntriesMovesOverlappingTextsUp() {
		Style style = new Style();
		// Each text is 5 glyphs of 8 px, 40 px wide, so players at x 100 and 104 overlap while 300
		// is clear.
		int[] xs = {100, 104, 300};
		for (int id = 0; id < 3; id++) {
			Actor actor = new Actor();
			actor.screenX = xs[id];
			actor.screenY = 80;
			actor.overheadText = "hello";
			actor.overheadCyclesLeft = 150;
			style.players.put(id, actor);
		}
		client.playerList.ids = new int[]{0, 1, 2};
		client.playerList.count = 3 * -2117789093;
		try {
			StringTable.drawEntries(style, 0, 0, 512, 334, (byte) 0);
		} finally {
			// The player list is static, so its count is reset even if drawing throws.
			client.playerList.count = 0;
		}
		assertEquals(3, client.overheadCount * 814091759);
		assertEquals(80, client.overheadY[0]);
		// The second of the overlapping texts moves up by the font's ascent; the others keep y 80.
		assertEquals(80 - Fonts.main.ascent, client.overheadY[1]);
		assertEquals(80, client.overheadY[2]);
	}

	@Test
	void opcode1200ShowsAnItemAndPopsItsOperands() {
		ItemDefinition item = new ItemDefinition();
		item.zoom = 2000 * -1079528239;
		ItemLoader.cache.putOne(item, 70000L);
		Widget widget = new Widget();
		widget.originalWidth = 64 * -1399881697;
		ScriptWidgets.dotted = widget;
		// Operands on the int stack: item id 70000, then quantity 5.
		IntStack.values[0] = 70000;
		IntStack.values[1] = 5;
		StackState.size = 2 * -1793120611;
		assertEquals(1, StringTable.handleOpcode(1200, null, true, 327716789));
		// Both operands are popped.
		assertEquals(0, StackState.size * 327716789);
		assertEquals(70000, widget.itemId * -231674939);
		assertEquals(5, widget.itemQuantity * 1070452379);
		assertEquals(2, widget.itemQuantityMode * -1574117989);
		// The item's zoom of 2000 with the widget's width of 64 gives zoom 1000.
		assertEquals(1000, widget.zoom * -1417816983);

		item.stackable = -1378657165;
		StackState.size = 2 * -1793120611;
		StringTable.handleOpcode(1200, null, true, 327716789);
		// A stackable item gets quantity mode 1 instead of 2.
		assertEquals(1, widget.itemQuantityMode * -1574117989);
		// Opcode 1300 returns 2, where 1200 returned 1.
		assertEquals(2, StringTable.handleOpcode(1300, null, true, 327716789));
		// A guard of 0 makes the call throw.
		assertThrows(RuntimeException.class, () -> StringTable.handleOpcode(1200, null, true, 0));
	}
}
