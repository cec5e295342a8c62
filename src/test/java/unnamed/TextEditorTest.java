/*
 * Tests TextEditor, a text field with caret, anchor and selection: editing and word moves, row and
 * line moves, selection replacement, clipboard cut, copy and paste, character classes that filter
 * typed, pasted and existing text, mouse clicks whose double and triple click are timed in ticks,
 * caret blink, and scrolling with a row limit. Positions are character offsets into the text,
 * which text() reads back from the editor's buffer. Tests that need layout build the editor
 * through withFont, which loads the glyph width and row height and a 400 by 120 view before
 * setting the text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import org.junit.jupiter.api.Test;

class TextEditorTest {

	static String text(TextEditor ed) {
		return TextBuffer.getText(ed.getBuffer(), (byte) 0);
	}

	static String clip(Clipboard cb) throws Exception {
		return (String) cb.getData(DataFlavor.stringFlavor);
	}

	/** An editor with the stand-in font (8 px glyphs, 12 px rows), a 400 x 120 view, focused. */
	static TextEditor withFont(String s) {
		TextEditor ed = new TextEditor();
		TextEditor.loadSourceOf(ed, new TextSource(8, 12));
		ed.setAlignments(0, 0, -1180684732);
		ed.setViewport(400, 120, 400000000);
		ed.setFocused(true, 1485355144);
		ed.setText(s, 0);
		return ed;
	}

	@Test
	void editsAndWordMoves() {
		TextEditor ed = new TextEditor();
		// setText reports whether the text changed: true the first time, false for the same
		// string.
		assertTrue(ed.setText("hello world", 0));
		assertFalse(ed.setText("hello world", 0));
		TextEditor.setSelectionRange(ed, 11, 11, 0);
		assertTrue(ed.typeChar('!', 1400000000));
		assertEquals("hello world!", text(ed));
		assertEquals(12, ed.getCaret());
		// From 12 the caret jumps back to 6, the start of world!.
		ed.moveWordLeft(false, -900931832);
		assertEquals(6, ed.getCaret());
		// Removes the word and space before the caret, offsets 0 to 6, leaving the caret at 0.
		TextEditor.deletePrevWordOf(ed, (byte) 36);
		assertEquals("world!", text(ed));
		assertEquals(0, ed.getCaret());
		// Backspace at offset 0 has nothing to remove.
		ed.deleteBackward((byte) 60);
		assertEquals("world!", text(ed));
		ed.setText("one two three", 0);
		TextEditor.setSelectionRange(ed, 0, 0, 0);
		// From 0 the caret stops at 3, the end of one.
		ed.moveWordRight(false, -1145064746);
		assertEquals(3, ed.getCaret());
		ed.moveRightChar(false, -327983032);
		// From 4 this removes two, leaving the spaces on both sides of it.
		ed.deleteToWordEnd(1492606201);
		assertEquals("one  three", text(ed));
		// Forward delete at 4 removes one of the two spaces.
		TextEditor.deleteForwardOf(ed, 2101183389);
		assertEquals("one three", text(ed));
	}

	@Test
	void rowAndLineMoves() {
		TextEditor ed = withFont("hello\nworld");
		// Offset 8 is column 2 of the second row, world.
		TextEditor.setSelectionRange(ed, 8, 8, 0);
		ed.moveUp(false, (byte) 0);
		assertEquals(8, ed.getCaret());
		// One row up keeps column 2, offset 2.
		ed.moveUp(false, (byte) 1);
		assertEquals(2, ed.getCaret());
		ed.moveDown(false, -680518357);
		assertEquals(8, ed.getCaret());
		// The second row starts at 6 and ends at 11; extending keeps the anchor at 6.
		TextEditor.moveToLineStart(ed, false, 0);
		assertEquals(6, ed.getCaret());
		ed.moveToLineEnd(true, 0);
		assertEquals(11, ed.getCaret());
		assertEquals(6, ed.getAnchor((byte) 0));
		// Moving right at the end of the text stays at 11.
		ed.moveRightChar(false, -327983032);
		assertEquals(11, ed.getCaret());
		ed.moveToStart(false, 0);
		// Page down from 0 goes to 6, the start of the second and last row; page up goes back to
		// 0.
		ed.pageDown(false, 0);
		assertEquals(6, ed.getCaret());
		TextEditor.pageUpOf(ed, false, (byte) -1);
		assertEquals(0, ed.getCaret());
	}

	@Test
	void selectionIsReplacedAndCollapsed() {
		TextEditor ed = withFont("abcdef");
		TextEditor.setSelectionRange(ed, 4, 4, 0);
		// Two extending moves left from 4 select cd, with the anchor left at 4.
		ed.moveLeft(true, 0);
		ed.moveLeft(true, 0);
		assertEquals(4, ed.getAnchor((byte) 0));
		assertEquals("cd", ed.getSelection(0).getText((byte) 0));
		// A plain left move with a selection only collapses it, leaving caret and anchor at 2
		// rather than 1.
		ed.moveLeft(false, 0);
		assertEquals(2, ed.getCaret());
		assertEquals(2, ed.getAnchor((byte) 0));
		ed.selectAll(0);
		// Typing replaces the whole selection.
		ed.typeChar('x', 1400000000);
		assertEquals("x", text(ed));
		assertEquals(1, ed.getCaret());
		// An end past the text stays at the text's length, 1.
		TextEditor.setSelectionRange(ed, 0, 99, 0);
		assertEquals(1, ed.getCaret());
		// Losing focus collapses the anchor onto the caret.
		ed.setFocused(false, 1485355144);
		assertEquals(1, ed.getAnchor((byte) 0));
	}

	@Test
	void selectionHelpersKeepTheOffsets() {
		TextEditor ed = new TextEditor();
		ed.setText("abcdef", 0);
		TextEditor.selectRangeChecked(ed, 2, 3);
		assertEquals(2, ed.getAnchor((byte) 0));
		assertEquals(3, ed.getCaret());
		// hasCaretMoved is true while anchor and caret differ.
		assertTrue(TextEditor.hasCaretMoved(ed));
		// Clearing the focus flag moves the anchor onto the caret at 3.
		TextEditor.updateFocusFlagOf(ed, false);
		assertEquals(3, ed.getAnchor((byte) 0));
		assertEquals(3, ed.getCaret());
		assertFalse(TextEditor.hasCaretMoved(ed));
		ed = withFont("abcdef");
		assertTrue(TextEditor.selectRangeChecked(ed, 4, 1));
		// The same range again reports no change.
		assertFalse(TextEditor.selectRangeChecked(ed, 4, 1));
		assertEquals(4, ed.getAnchor((byte) 0));
		assertEquals(1, ed.getCaret());
		// After 30 ticks the caret is hidden, and changing the selection leaves it hidden.
		for (int i = 0; i < 30; i++) {
			ed.tick();
		}
		TextEditor.selectRangeChecked(ed, 2, 1);
		assertFalse(ed.isCaretVisible());
		TextEditor.selectRangeChecked(ed, 1, 5);
		// With a selection, moving to the previous character collapses to its left edge, 1;
		// without one it steps back one, 5 to 4.
		ed.moveToPrevChar(false);
		assertEquals(1, ed.getCaret());
		assertEquals(1, ed.getAnchor((byte) 0));
		TextEditor.selectRangeChecked(ed, 5, 5);
		ed.moveToPrevChar(false);
		assertEquals(4, ed.getCaret());
	}

	@Test
	void cutCopyPaste() throws Exception {
		TextEditor ed = new TextEditor();
		Clipboard cb = new Clipboard("t");
		cb.setContents(new StringSelection("kept"), null);
		ed.setText("hello world", 0);
		// With nothing selected, copy and cut leave both the clipboard and the text as they were.
		ed.copySelection(cb, (byte) 0);
		ed.cut(cb, (byte) 0);
		assertEquals("kept", clip(cb));
		assertEquals("hello world", text(ed));
		TextEditor.setSelectionRange(ed, 0, 5, 0);
		ed.copySelection(cb, (byte) 0);
		assertEquals("hello", clip(cb));
		TextEditor.setSelectionRange(ed, 5, 11, 0);
		ed.cut(cb, (byte) 0);
		assertEquals(" world", clip(cb));
		assertEquals("hello", text(ed));
		assertEquals(5, ed.getCaret());
		TextEditor.setSelectionRange(ed, 0, 0, 0);
		// Pasting at 0 inserts the clipboard text and puts caret and anchor after it, at 6.
		TextEditor.pasteOf(ed, cb, 1205453202);
		assertEquals(" worldhello", text(ed));
		assertEquals(6, ed.getCaret());
		assertEquals(6, ed.getAnchor((byte) 0));
		cb.setContents(new StringSelection("x9y8"), null);
		// Class 3 also filters the text already there, which has no digits, so pasting x9y8 leaves
		// only 98.
		ed.setCharClass(3, -1677752388);
		TextEditor.setSelectionRange(ed, 0, 0, 0);
		TextEditor.pasteOf(ed, cb, 1205453202);
		assertEquals("98", text(ed));
		cb.setContents(new StringSelection("!"), null);
		// Class 0 accepts !, which goes in at offset 1.
		ed.setCharClass(0, -1677752388);
		TextEditor.setSelectionRange(ed, 1, 1, 0);
		ed.pasteText(cb);
		assertEquals("9!8", text(ed));
		assertEquals(2, ed.getCaret());
	}

	@Test
	void charClassRefusesBadCharacters() {
		TextEditor ed = new TextEditor();
		ed.setText("a1b2", 0);
		assertTrue(ed.setCharClass(3, -1677752388));
		assertEquals("12", text(ed));
		TextEditor.setSelectionRange(ed, 2, 2, 0);
		// typeChar reports true even though the refused x is not inserted.
		assertTrue(ed.typeChar('x', 1400000000));
		assertEquals("12", text(ed));
		// Setting the class the editor already has reports no change.
		assertFalse(ed.setCharClass(3, -1677752388));
		ed.setCharClass(4, -1677752388);
		ed.setText("5kK9mMbBx ", 0);
		// Class 4 keeps digits and the letters k, m and b in either case.
		assertEquals("5kK9mMbB", text(ed));
		ed.setCharClass(1, -1677752388);
		// Switching to class 1 drops the digits from the current text.
		assertEquals("kKmMbB", text(ed));
		ed.setCharClass(2, -1677752388);
		ed.setText("ab-1_c", 0);
		// Class 2 drops - and _.
		assertEquals("ab1c", text(ed));
		ed.setText("a1b2", 0);
		// setCharClassC(3) filters the same way as setCharClass(3).
		ed.setCharClassC(3);
		assertEquals("12", text(ed));
		ed.setCharClass(4, -1677752388);
		for (char c : "7kKmMbB".toCharArray()) {
			assertTrue(TextEditor.isCharOfClass(ed, c));
		}
		assertFalse(TextEditor.isCharOfClass(ed, 'x'));
	}

	@Test
	void mouseClickDoubleClickAndDrag() {
		TextEditor ed = new TextEditor();
		ed.setText("hello world", 0);
		TextEditor.setSelectionRange(ed, 5, 5, 0);
		// Without a font the click at x 50 goes to offset 0.
		ed.handleMouseChecked(50, 5, false, false, -1718147780);
		assertEquals(0, ed.getCaret());
		ed = withFont("hello world\nnext");
		// At 8 px per glyph, x 60 falls halfway between offsets 7 and 8; the caret goes to 8.
		ed.handleMouseChecked(60, 2, false, false, -1718147780);
		assertEquals(8, ed.getCaret());
		// A second click at the same point selects the word, 6 to 11.
		ed.handleMouseChecked(60, 2, false, false, -1718147780);
		assertEquals(6, ed.getAnchor((byte) 0));
		assertEquals(11, ed.getCaret());
		// A third selects the whole first row, 0 to 11, without the newline.
		ed.handleMouseChecked(60, 2, false, false, -1718147780);
		assertEquals(0, ed.getAnchor((byte) 0));
		assertEquals(11, ed.getCaret());
		// After 25 ticks the next click counts as a single click again and only places the caret.
		for (int i = 0; i < 25; i++) {
			ed.tick();
		}
		ed.handleMouseChecked(60, 2, false, false, -1718147780);
		assertEquals(8, ed.getAnchor((byte) 0));
		assertEquals(8, ed.getCaret());
		// Dragging to x 3 moves the caret to 0 and keeps the anchor at 8.
		ed.dragSelection(3, 2, -658285040);
		assertEquals(8, ed.getAnchor((byte) 0));
		assertEquals(0, ed.getCaret());
		ed.handleMouseChecked(20, 2, true, false, -1718147780);
		// Dragging to y 14, inside the second 12 px row, moves the caret to 16, the end of next.
		ed.dragSelection(20, 14, -658285040);
		assertEquals(0, ed.getAnchor((byte) 0));
		assertEquals(16, ed.getCaret());
	}

	@Test
	void staticTickBlinksTheCaretAndTimesTheDoubleClick() {
		TextEditor ed = withFont("hello world");
		ed.handleMouseChecked(60, 2, false, false, -1718147780);
		// 24 ticks are still within the double-click time, so the second click selects world; the
		// 25 in the test above are not.
		for (int i = 0; i < 24; i++) {
			TextEditor.tickOf(ed);
		}
		ed.handleMouseChecked(60, 2, false, false, -1718147780);
		assertEquals(6, ed.getAnchor((byte) 0));
		assertEquals(11, ed.getCaret());
		assertTrue(ed.isCaretVisible());
		// 30 more ticks leave the caret hidden.
		for (int i = 0; i < 30; i++) {
			TextEditor.tickOf(ed);
		}
		assertFalse(ed.isCaretVisible());
	}

	@Test
	void viewScrollsToCaretAndRowsAreLimited() {
		TextEditor ed = withFont("");
		ed.setViewport(80, 24, 400000000);
		for (int i = 0; i < 20; i++) {
			ed.typeChar('a', 1400000000);
		}
		// 20 glyphs are 160 px in an 80 px view, so the scroll is 160 - 80 + 2 = 82.
		assertEquals(20 * 8 - 80 + 2, ed.getScrollX((byte) 0));
		assertTrue(ed.setScrollPos(0, 0, -300000000));
		// Requests out of range are held to 82 across and 0 down.
		assertTrue(ed.setScrollPos(1000, 1000, -300000000));
		assertEquals(20 * 8 - 80 + 2, ed.getScrollX((byte) 0));
		assertEquals(0, ed.getScrollY());
		ed.setText("1\n2\n3\n4", 0);
		assertEquals(7, ed.getCaret());
		// Four 12 px rows in a 24 px view scroll down 48 - 24 + 1 = 25 to show the caret on the
		// last row.
		assertEquals(4 * 12 - 24 + 1, ed.getScrollY());
		ed.scrollLineUp((byte) 0);
		// One line up is one row: 25 - 12 = 13.
		assertEquals(4 * 12 - 24 + 1 - 12, ed.getScrollY());
		// Limiting to 2 rows cuts the text to its first two lines and puts the caret at their end,
		// 3.
		assertTrue(ed.setMaxRows(2, -1088391311));
		assertEquals("1\n2", text(ed));
		assertEquals(3, ed.getCaret());
		// A newline that would open a third row is refused.
		ed.typeChar('\n', 1400000000);
		assertEquals("1\n2", text(ed));
		// With wrap width -1 the buffer still counts 2 rows.
		ed.setWrapWidthB(-1);
		assertEquals(2, ed.getBuffer().rowCount(0));
	}
}
