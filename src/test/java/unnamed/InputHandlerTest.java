package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InputHandlerTest {
	static final int[] KEYS = {13, 48, 65, 66, 67, 81, 82, 84, 85, 96, 97, 98, 99, 101, 102, 103, 104, 105};

	final TextEditor ed = TextEditorTest.withFont("");
	final InputHandler h = new InputHandler();

	InputHandlerTest() {
		ed.setFocused(false, 1485355144);
	}

	Window focus(Object payload, KeyMap keys) {
		Window w = new Window(new Link(ed, payload, "sent"), keys);
		h.focusWindow(w, (byte) 1);
		return w;
	}

	void type(String s) {
		for (char c : s.toCharArray()) {
			h.onCharTyped(c, (byte) 0);
		}
	}

	void keys(int... codes) {
		for (int code : codes) {
			h.onKeyDown(code, 0);
		}
	}

	static Message lastMessage() {
		return EventBus.instance(0).pending.peekLast();
	}

	@Test
	void keysEditTheFocusedText() {
		focus(null, new KeyMap(true, KEYS));
		type("hello world");
		keys(96, 96, 96, 96, 96, 85, 102);
		assertEquals("helloworld", TextEditorTest.text(ed));
		assertEquals(0, ed.getCaret());
		keys(81, 103);
		h.onKeyUp(81, (byte) 0);
		assertEquals(0, ed.getAnchor((byte) 0));
		assertEquals(10, ed.getCaret());
		keys(82, 65);
		assertEquals("", TextEditorTest.text(ed));
		keys(67);
		h.onKeyUp(82, (byte) 0);
		assertEquals("helloworld", TextEditorTest.text(ed));
		assertEquals(10, ed.getCaret());
		assertEquals(10, ed.getAnchor((byte) 0));
		type(" again");
		keys(82, 96);
		assertEquals(11, ed.getCaret());
		keys(96);
		assertEquals(0, ed.getCaret());
		keys(97);
		assertEquals(10, ed.getCaret());
		h.onKeyUp(82, (byte) 0);
		keys(96, 97, 97);
		assertEquals(11, ed.getCaret());
		keys(82, 48, 66);
		h.onKeyUp(82, (byte) 0);
		keys(101);
		assertEquals("", TextEditorTest.text(ed));
		keys(82, 67);
		assertEquals("helloworld again", TextEditorTest.text(ed));
	}

	@Test
	void focusMovesAndEscapeUnfocuses() {
		Window w = focus("tag", new KeyMap(true, KEYS));
		assertSame(w, h.getCurrent());
		assertTrue(ed.isFocused());
		assertSame(w, lastMessage().window);
		assertEquals("tag", lastMessage().payload);
		assertTrue(h.onKeyDown(13, 0));
		assertNull(h.getCurrent());
		assertFalse(ed.isFocused());
		assertEquals("tag", lastMessage().payload);
		assertFalse(h.onCharTyped('a', (byte) 0));
		assertFalse(h.onKeyDown(85, 0));
		assertEquals("", TextEditorTest.text(ed));
		h.focusWindow(w, (byte) 1);
		h.focusWindow(null, (byte) 1);
		assertNull(h.getCurrent());
		assertFalse(ed.isFocused());
	}

	@Test
	void enterInsertsNewlineOrSends() {
		Window w = focus(null, new KeyMap(true, KEYS));
		type("a");
		keys(84);
		assertEquals("a\n", TextEditorTest.text(ed));
		ed.setMarker(1, (short) 0);
		keys(81, 84);
		assertEquals("a\n\n", TextEditorTest.text(ed));
		h.onKeyUp(81, (byte) 0);
		keys(84);
		assertEquals("a\n\n", TextEditorTest.text(ed));
		assertSame(w, lastMessage().window);
		assertEquals("sent", lastMessage().payload);
		assertNull(h.getCurrent());
	}

	@Test
	void unboundKeysAndRefusedCharactersChangeNothing() {
		focus(null, new KeyMap(false, 96));
		assertFalse(h.onCharTyped('a', (byte) 0));
		assertFalse(h.onKeyDown(85, 0));
		assertEquals("", TextEditorTest.text(ed));
		focus(null, new KeyMap(true, KEYS));
		assertFalse(h.onCharTyped('\u0007', (byte) 0));
		assertTrue(h.onCharTyped('b', (byte) 0));
		assertEquals("b", TextEditorTest.text(ed));
	}
}
