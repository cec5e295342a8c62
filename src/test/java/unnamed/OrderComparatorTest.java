/*
 * Checks that OrderComparator sorts ListEntry values by key, ascending or descending by its flag,
 * keeping the slot-0 entry after the rest in both orders. Comparing against a non-entry fails with
 * an ErrorWrapper around a ClassCastException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class OrderComparatorTest {

	static ListEntry entry(int slot, String key) {
		ListEntry e = new ListEntry();
		e.slot = slot;
		e.key = new EntryKey(key);
		return e;
	}

	@Test
	void sortsByKeyBothWaysWithSlotlessEntriesLast() {
		ListEntry b = entry(1, "b"), a = entry(2, "a"), none = entry(0, "c");
		List<ListEntry> list = new ArrayList<>(List.of(b, none, a));
		list.sort(new OrderComparator(true));
		assertEquals(List.of(a, b, none), list);
		list.sort(new OrderComparator(false));
		assertEquals(List.of(b, a, none), list);

		ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> new OrderComparator(true).compare(a, "x"));
		assertEquals("fp.compare()", e.getMessage());
		assertInstanceOf(ClassCastException.class, e.getCause());
	}
}
