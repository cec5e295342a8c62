/*
 * Editing state for a single text field: a caret and anchor over a main TextBuffer, a second
 * buffer loaded from the same source, a viewport with clamped scroll offsets, focus and editable
 * flags, and length, row and character-class limits. Editing entry points such as typing, paste,
 * delete and setText first change the buffer. They then call setSelectionRange to place the caret,
 * normalizeState to cut the text to maxLength and maxRows, and notifyChange to tell the change
 * listener. setSelectionRange is where most caret moves end: it clamps to the text end, restarts
 * the blink, scrolls through ensureCaretVisible and setScrollPos, and fires the selection
 * listener. Until loadSource sets sourceLoaded, the selection and scroll setters store values
 * unclamped and report no change, and loading applies them afterwards. Mouse presses record
 * dragMode and dragAnchor, which later drag calls use to extend the selection by characters, words
 * or lines, while tick() drives the blink and the multi-click window.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class TextEditor {

    static final int STATE_IDLE = 0;
    static final int MODE_WORD = 2;
    static final int STATE_ACTIVE = 1;
    /**
     * Half of the 60-step blink cycle. The caret shows while the blink phase is below 30, so it is
     * on for 30 ticks and off for 30.
     */
    static final int BLINK_HALF_PERIOD = 30;
    static final int SCROLL_STEP = 2;
    public static final int FLAG_NONE = 0;
    static final int MODE_CHAR = 1;
    static final int MODE_DOUBLE = 2;

    /**
     * Main text. Editing, selection, layout queries and the scroll limits all work on this buffer.
     */
    TextBuffer buffer;
    /**
     * Second buffer. loadSource fills it from the same TextSource, and the wrap-width setters give
     * it the same width as buffer. setAltText and setAltTextOf replace its text directly.
     */
    TextBuffer altBuffer;

    /**
     * Caret offset, the moving end of the selection. It is stored scaled: writes multiply by
     * 688457111 and reads by -178140633, and any new access must use the same pair of factors.
     */
    int caret;
    /**
     * Fixed end of the selection, written with factor 1857445461 and read with 1141616381. When
     * caret equals anchor there is no selection.
     */
    int anchor;
    /**
     * View width, written with factor -427115525 and read with -669313229. It bounds scrollX and
     * feeds getOriginOf.
     */
    int viewWidth;
    /**
     * View height, written with factor 15040667 and read with 940467603. It bounds scrollY, sets
     * the page size in getPageRows and gives the bottom edge for moveToViewBottom.
     */
    int viewHeight;
    /**
     * Offset where the last plain press landed, or the word start after a word press.
     * Shift-presses and word or line drags grow the selection from here. Written with factor
     * -1483989667, read with -622649611.
     */
    int dragAnchor;
    /**
     * Multi-click window. Each plain press reloads it, tick() counts it down while its read value
     * (factor 1304772649) is positive, and a press at dragAnchor while it is open selects a word
     * or a line.
     */
    int doubleClickTicks;
    /**
     * Passed through to insertChar and TextBuffer.edit with every insertion. Read with factor
     * -1011709939.
     */
    int charLimit;
    /**
     * Selects the isEditableChar filter. Values 1, 2 and 3 use CharClassLetter, CharClassSymbol
     * and CharClassDigit; 4 accepts CharClassDigit matches plus k, K, m, M, b and B; anything else
     * accepts every character. Written with factor 1665046741, read with 1818353789.
     */
    int charClass;
    /**
     * Longest text normalizeState keeps; text past this offset is deleted. Written with factor
     * -2139658069, read with -751218173.
     */
    int maxLength;

    /**
     * How a drag extends the selection, read with factor 740051357. Case 0 moves only the caret,
     * case 1 selects whole words from dragAnchor, and case 2 selects whole lines. The mouse-press
     * handlers set it.
     */
    int dragMode;
    /**
     * Blink phase in 0..59 as read with factor 480497051. tick() advances it, and every caret move
     * resets it to 0 so the caret shows at once.
     */
    int blinkTick;

    /**
     * Inserts the clipboard's plain text at the caret, replacing any selection. The text passes
     * through filterText first, so if only the second of three characters is rejected, "abc" is
     * inserted as "ac". Nothing happens when the clipboard is empty or has no string flavor.
     */
    public void paste(Clipboard clipboard) {
        // getContents(null) names no requestor. The result can be null for an empty clipboard,
        // which the check below handles.
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                // getTransferData can throw UnsupportedFlavorException or IOException. The catch
                // below ignores these and any later runtime exception, so a failed paste reports
                // nothing, and a selection already deleted stays deleted.
                String text = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 89);
                // Deleting first collapses the caret onto the start of the removed range, so the
                // insertion replaces the selection.
                deleteSelection(396291359);
                // Inserts at the caret using charLimit. The two offsets of the returned TextEdit
                // become the new anchor and caret.
                TextEdit edit = TextBuffer.edit(buffer, text, caret * -178140633, charLimit * -1011709939, -630362159);
                setSelectionRange(this, edit.offset((byte) -52), edit.offset((byte) 0), 791442111);
                // Must run after the insert: it cuts any excess past maxLength or maxRows and
                // clamps the selection just set.
                normalizeState(this, (byte) 10);
                // Runs even when filtering left an empty string to insert.
                notifyChange((byte) 4);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Moves the caret one row down through TextBuffer.offsetBy with a row delta of 1, extending
     * the selection when extend is true. At the text end nothing moves. guard must equal
     * -680518357, otherwise the call throws.
     */
    public void moveDown(boolean extend, int guard) {
        try {
            if (caret * -178140633 < buffer.endOf(-347746545)) {
                if (guard != -680518357) throw new IllegalStateException();
                moveCaret(TextBuffer.offsetBy(buffer, caret * -178140633, 1, (byte) 0), extend, (short) 512);
            }
        } catch (RuntimeException e) {
            // Like the other RuntimeException handlers in this class, this rethrows the caught
            // exception wrapped by ErrorWrapper.wrap together with a short method tag string.
            throw ErrorWrapper.wrap(e, "oo.bb(" + ')');
        }
    }

    /**
     * Gives focus only to an editable editor, using focused && editable. Losing focus collapses
     * the selection onto the caret. Returns true only when the flag flips: calling it with true on
     * a read-only field leaves the flag false, so the result is false.
     */
    public boolean setFocused(boolean focused, int guard) {
        try {
            boolean value = focused && editable;
            boolean changed;
            if (value != hasFocus) {
                // guard must be 1485355144 whenever focus changes or is lost; any other value
                // throws.
                if (guard != 1485355144) throw new IllegalStateException();
                changed = true;
            } else {
                changed = false;
            }
            hasFocus = value;
            if (!hasFocus) {
                if (guard != 1485355144) throw new IllegalStateException();
                setSelectionRange(this, -178140633 * caret, -178140633 * caret, 825251314);
            }
            return changed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.at(" + ')');
        }
    }

    /**
     * Sets the editable flag. Becoming read-only drops focus, while an editable editor keeps the
     * focus it had. The selection is not collapsed here. A guard of -245696287 makes the call
     * throw when editable is true.
     */
    public void setEditable(boolean editable, int guard) {
        try {
            this.editable = editable;
            boolean value;
            if (editable) {
                if (guard == -245696287) throw new IllegalStateException();
                if (hasFocus) {
                    if (guard == -245696287) return;
                    value = true;
                } else {
                    value = false;
                }
            } else {
                value = false;
            }
            hasFocus = value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ag(" + ')');
        }
    }

    /**
     * Replaces all text unless it already equals s, and returns whether it did. The comparison
     * uses the unfiltered s, so the text is rewritten and true is returned even when filtering
     * turns s back into the current text. After the raw set, the old selection is re-applied so it
     * gets clamped, scroll is re-clamped to the new content, and limits are enforced before the
     * listener hears of it.
     */
    public boolean setText(String s, int guard) {
        try {
            if (TextBuffer.getText(this.buffer, (byte) -1).equals(s)) {
                return false;
            } else {
                // guard must be greater than -1695883077 when the text differs.
                if (guard <= -1695883077) throw new IllegalStateException();

                String filtered = this.filterText(s, (byte) 90);
                TextBuffer.setTextRaw(this.buffer, filtered, -238156366);
                // Passing the old values back through setSelectionRange clamps them to the new
                // text end: a caret of 12 in a new 5-character text becomes 5.
                setSelectionRange(this, 1141616381 * this.anchor, this.caret * -178140633, 757924577);
                // Re-clamps scroll, since the content size may have shrunk.
                setScrollPos(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -1625581989);
                normalizeState(this, (byte) 30);
                this.notifyChange((byte) 4);
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.an(" + ')');
        }
    }

    /**
     * Attaches a TextSource by loading it into both buffers. It then replays the scroll position
     * and selection stored unclamped while unloaded, this time clamped to the real content.
     * Returns true on the first load, when the replay moved scroll or selection, or when
     * normalizeState cut text. guard 1 throws on a first load or when text is cut.
     */
    boolean loadSource(TextSource source, byte guard) {
        try {
            boolean changed;
            if (!this.sourceLoaded) {
                if (guard == 1) throw new IllegalStateException();
                changed = true;
            } else {
                changed = false;
            }
            TextBuffer.load(this.buffer, source, (short) 356);
            TextBuffer.load(this.altBuffer, source, (short) 6337);
            // Must be set before the two replays below, because setScrollPos and setSelectionRange
            // only clamp once the source counts as loaded.
            this.sourceLoaded = true;
            changed |= this.setScrollPos(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -1386185463);
            changed |= setSelectionRange(this, this.anchor * 1141616381, -178140633 * this.caret, -1334233889);
            if (normalizeState(this, (byte) 113)) {
                if (guard == 1) throw new IllegalStateException();
                this.notifyChange((byte) 4);
                changed = true;
            }
            return changed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.aj(" + ')');
        }
    }

    /**
     * Applies one wrap width to both buffers; any negative width becomes Integer.MAX_VALUE.
     * Rewrapping can change the row count, so normalizeState runs afterwards and may cut rows past
     * maxRows, notifying the change listener. guard 2006518972 throws when rows are cut.
     */
    public boolean setWrapWidth(int wrapWidth, int guard) {
        try {
            if (wrapWidth < 0) {
                wrapWidth = Integer.MAX_VALUE;
            }
            boolean c = (wrapWidth == this.buffer.wrapWidth((short) 16256));
            this.buffer.setWrapWidth(wrapWidth, -369216879);
            this.altBuffer.setWrapWidth(wrapWidth, 1071605755);
            if (normalizeState(this, (byte) 3)) {
                if (guard == 2006518972) throw new IllegalStateException();
                this.notifyChange((byte) 4);
                c = true;
            }
            return c;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.aw(" + ')');
        }
    }

    /**
     * The caret is visible only while focused and in the first half of the blink cycle: phase 29
     * shows it and phase 30 hides it.
     */
    public boolean isCaretVisible() {
        return isFocusedOf(this, (byte) 0) && (this.blinkTick * 480497051) % 60 < BLINK_HALF_PERIOD;
    }

    /**
     * Returns the anchor offset unscaled.
     */
    public int getAnchor(byte guard) {
        try {
            return this.anchor * 1141616381;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ce(" + ')');
        }
    }

    /**
     * Moves the view, clamping each axis to 0..max, where max is the content size minus the view
     * size plus 2 horizontally and plus 1 vertically. With content 300 high and a view 100 high,
     * maxScrollY is 201: a request for 250 lands on 201 and -5 lands on 0. Before loading, values
     * are stored as given and false is returned so loadSource can clamp them later. Otherwise
     * returns whether either axis changed.
     */
    public boolean setScrollPos(int x, int y, int guard) {
        try {
            if (!isSourceLoadedOf(this, (byte) 9)) {
                // guard must be below -239574448 on the unloaded path and when only the vertical
                // offset changed.
                if (guard >= -239574448) throw new IllegalStateException();

                this.scrollX = -968175669 * x;
                this.scrollY = y * -1568195015;
                return false;
            }
            int oldScrollX = this.scrollX * -1159242269;
            int oldScrollY = this.scrollY * 1144344585;
            // Widths and heights come from the buffer's layout, so a rewrap or a text change
            // alters these limits.
            int maxScrollX = Math.max(0, this.buffer.contentWidth(-434302836) - this.viewWidth * -669313229 + 2);
            int maxScrollY = Math.max(0, this.buffer.contentHeight((byte) 46) - this.viewHeight * 940467603 + 1);
            this.scrollX = Math.max(0, Math.min(maxScrollX, x)) * -968175669;
            this.scrollY = Math.max(0, Math.min(maxScrollY, y)) * -1568195015;
            if (oldScrollX == this.scrollX * -1159242269) {
                if (oldScrollY == this.scrollY * 1144344585) {
                    return false;
                }
                if (guard >= -239574448) throw new IllegalStateException();
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.au(" + ')');
        }
    }

    /**
     * Accepts the pair only when both values lie in 0..2; otherwise nothing changes and false is
     * returned, so (1, 3) is refused as a whole. A valid pair is handed to buffer.setAlignments
     * and its result returned. guard must be below -1180684731 on the paths that check it.
     */
    public boolean setAlignments(int alignment, int lineAlignment, int guard) {
        try {
            boolean valid = true;
            if (alignment >= 0) {
                if (guard >= -1180684731) throw new IllegalStateException();
                if (alignment > 2) {
                    if (guard >= -1180684731) throw new IllegalStateException();
                    valid = false;
                }
            } else {
                valid = false;
            }
            if (lineAlignment >= 0) {
                if (guard >= -1180684731) throw new IllegalStateException();
                if (lineAlignment > 2) {
                    if (guard >= -1180684731) throw new IllegalStateException();
                    valid = false;
                }
            } else {
                valid = false;
            }
            if (valid) {
                if (guard >= -1180684731) throw new IllegalStateException();
                return this.buffer.setAlignments(alignment, lineAlignment, -922358963);
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.az(" + ')');
        }
    }

    /**
     * Static form of getWrapWidth that reads the main buffer's current wrap width.
     */
    public static int getWrapWidthOf(TextEditor editor) {
        if (editor == null) {
            editor.getAnchorPosition();
        }
        return editor.buffer.wrapWidth((short) 16256);
    }

    /**
     * Replaces the single listener called after text edits; null turns that notification off,
     * since notifyChange checks for null.
     */
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Enforces the length and row limits after a change to text, wrap width or limits. Text past
     * maxLength is deleted first: 12 characters with maxLength 10 lose offsets 10 and 11. Then, if
     * there are more rows than maxRows, everything from one before the offset offsetBy gives
     * maxRows rows down from 0 is deleted. If anything was cut, caret and anchor are clamped to
     * the new length. Returns false before loading, otherwise whether text was removed.
     */
    public static boolean normalizeState(TextEditor editor, byte guard) {
        if (editor == null) {
            editor.isFocusedChecked(guard);
        }
        try {
            if (!isSourceLoadedOf(editor, (byte) -120)) return false;
            boolean changed = false;
            if (editor.buffer.endOf(60263366) > editor.maxLength * -751218173) {
                // guard must be positive once text is cut; the calls in this class pass positive
                // bytes.
                if (guard <= 0) throw new IllegalStateException();

                editor.buffer.deleteRange(editor.maxLength * -751218173, editor.buffer.endOf(-2062841723), 2036214745);
                changed = true;
            }
            int maxRows = getMaxRowsOf(editor, -421502796);
            if (editor.buffer.rowCount(-1836721085) > maxRows) {
                // Cutting one before the row start also removes the character that ends the last
                // kept row. If offsetBy returns the start of row maxRows, then "a\nb\nc" with
                // maxRows 2 gives 4, the cut starts at 3, and "a\nb" remains.
                int cut = TextBuffer.offsetBy(editor.buffer, 0, maxRows, (byte) 0) - 1;
                editor.buffer.deleteRange(cut, editor.buffer.endOf(775550435), 2036214745);
                changed = true;
            }
            if (changed) {
                if (guard <= 0) throw new IllegalStateException();

                int caret = editor.caret * -178140633;
                int anchor = editor.anchor * 1141616381;
                int length = editor.buffer.endOf(-1240508642);
                if (editor.caret * -178140633 > length) {
                    if (guard <= 0) throw new IllegalStateException();

                    caret = length;
                }
                if (editor.anchor * 1141616381 > length) {
                    if (guard <= 0) throw new IllegalStateException();

                    anchor = length;
                }
                // Going through setSelectionRange instead of writing the fields also scrolls to
                // the caret and fires the selection listener.
                setSelectionRange(editor, anchor, caret, -830627141);
            }
            return changed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cw(" + ')');
        }
    }

    /**
     * Inserts one typed character at the caret, replacing any selection, if charClass accepts it;
     * a rejected character changes nothing. The result is true either way. guard must exceed
     * 1371052334 for accepted characters.
     */
    public boolean typeChar(int ch, int guard) {
        try {
            if (isEditableChar(this, ch, -945420230)) {
                if (guard <= 1371052334) throw new IllegalStateException();

                this.deleteSelection(1189133353);
                // The int is cast to char, so only its low 16 bits reach the buffer.
                TextEdit edit = this.buffer.insertChar((char) ch, this.caret * -178140633, this.charLimit * -1011709939, (byte) -105);
                // The two offsets of the TextEdit become anchor and caret, after which
                // normalizeState may still clamp them.
                setSelectionRange(this, edit.offset((byte) -87), edit.offset((byte) 0), 66778916);
                normalizeState(this, (byte) 119);
                this.notifyChange((byte) 4);
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ac(" + ')');
        }
    }

    /**
     * Backspace: removes the selection if there is one, otherwise the character before the caret.
     * At offset 0 with no selection nothing happens. guard must exceed 20.
     */
    public void deleteBackward(byte guard) {
        try {
            if (!this.deleteSelection(-28547448)) {
                if (guard <= 20) throw new IllegalStateException();

                if (this.caret * -178140633 > 0) {
                    if (guard <= 20) throw new IllegalStateException();

                    // With caret 5 this deletes offset 4, and the caret moves to the offset
                    // deleteAt returns.
                    int offset = this.buffer.deleteAt(this.caret * -178140633 - 1, (byte) 21);
                    // The listener is told before the caret moves, so during the callback it still
                    // sees the old caret.
                    this.notifyChange((byte) 4);
                    setSelectionRange(this, offset, offset, -1301938843);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ab(" + ')');
        }
    }

    /**
     * Rows per page: view height divided by line height, rounded down, so 100 / 12 gives 8. A line
     * height of 0 throws ArithmeticException, which the handler wraps.
     */
    int getPageRows(int guard) {
        try {
            return this.viewHeight * 940467603 / this.buffer.lineHeight((byte) -32);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cj(" + ')');
        }
    }

    /**
     * Deletes the range between anchor and caret as stored and collapses the selection onto the
     * offset deleteRange returns. With an empty selection it touches nothing and returns false;
     * the delete methods use that result to fall back to deleting a character or a word.
     */
    boolean deleteSelection(int guard) {
        try {
            if (!this.isSelectionActive(1339616614)) {
                // guard must exceed -393460967 when there is no selection.
                if (guard <= -393460967) throw new IllegalStateException();

                return false;
            }
            int offset = this.buffer.deleteRange(this.anchor * 1141616381, this.caret * -178140633, 2036214745);
            // Notifies before collapsing the selection, the same order the other delete paths use.
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, -1254782047);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.al(" + ')');
        }
    }

    /**
     * Anchor at 0 and caret at the text end, so the end of the text is scrolled into view.
     */
    public void selectAll(int guard) {
        try {
            setSelectionRange(this, 0, this.buffer.endOf(-1955614134), 285166995);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.af(" + ')');
        }
    }

    /**
     * Moves to the offset just before the next newline, or to the text end on the last line.
     * Because the scan starts at the caret, a caret already on a newline stays where it is.
     */
    public void moveToLineEnd(boolean extend, int guard) {
        try {
            Range range = this.findLineBounds(this.caret * -178140633, (byte) 0);
            this.moveCaret((Integer) range.end, extend, (short) 512);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.aa(" + ')');
        }
    }

    /**
     * Static read of the editable flag.
     */
    public static boolean isEditableOf(TextEditor editor, int guard) {
        if (editor == null) {
            return editor.typeCharAlt2(guard);
        }
        try {
            return editor.editable;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bx(" + ')');
        }
    }

    /**
     * Moves to offset 0, or selects back to 0 when extend is true.
     */
    public void moveToStart(boolean extend, int guard) {
        try {
            this.moveCaret(0, extend, (short) 512);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.aq(" + ')');
        }
    }

    /**
     * Moves to the text end, or selects to it when extend is true.
     */
    public void moveToEnd(boolean extend, int guard) {
        try {
            this.moveCaret(this.buffer.endOf(-1717062275), extend, (short) 512);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.be(" + ')');
        }
    }

    /**
     * True when caret and anchor differ, which means a non-empty selection. This is the same test
     * isSelectionActive makes, without its guard check.
     */
    public static boolean hasCaretMoved(TextEditor editor) {
        return editor.caret * -178140633 != editor.anchor * 1141616381;
    }

    /**
     * Moves to the offset just after the previous newline, or to 0 on the first line.
     */
    public static void moveToLineStartOf(TextEditor editor, boolean extend) {
        if (editor == null) {
            editor.moveToNextWordAlt(extend);
        }
        Range range = editor.findLineBounds(editor.caret * -178140633, (byte) 0);
        editor.moveCaret((Integer) range.start, extend, (short) 512);
    }

    /**
     * With a selection and no extend, collapses to the selection's left end instead of stepping:
     * anchor 8 with caret 3, and anchor 3 with caret 8, both end at 3. Otherwise steps one offset
     * left and stops at 0. guard must be below 605996841.
     */
    public void moveLeft(boolean extend, int guard) {
        try {
            if (this.isSelectionActive(1339616614) && !extend) {
                if (guard >= 605996841) throw new IllegalStateException();

                this.moveCaret(Math.min(this.anchor * 1141616381, this.caret * -178140633), extend, (short) 512);
            } else if (this.caret * -178140633 > 0) {
                if (guard >= 605996841) throw new IllegalStateException();

                this.moveCaret(this.caret * -178140633 - 1, extend, (short) 512);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bo(" + ')');
        }
    }

    /**
     * Mirror of moveLeft: collapses a selection to its right end when not extending, otherwise
     * steps one right up to the text end. guard must be -327983032: with a selection and any other
     * value the call throws.
     */
    public void moveRightChar(boolean extend, int guard) {
        try {
            if (this.isSelectionActive(1339616614)) {
                if (guard != -327983032) throw new IllegalStateException();

                if (!extend) {
                    if (guard != -327983032) return;

                    this.moveCaret(Math.max(this.anchor * 1141616381, this.caret * -178140633), extend, (short) 512);
                    return;
                }
            }
            if (this.caret * -178140633 < this.buffer.endOf(-1446088853)) {
                if (guard != -327983032) throw new IllegalStateException();

                this.moveCaret(-178140633 * this.caret + 1, extend, (short) 512);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bg(" + ')');
        }
    }

    /**
     * Keeps the caret's horizontal position and jumps to the row at the top of the view. The start
     * of selectionOf(0, caret).toRange() is used as x, and offsetAt(x, scrollY) maps that point
     * back to an offset.
     */
    public static void moveToViewTop(TextEditor editor, boolean extend, byte guard) {
        if (editor == null) {
            editor.moveToViewTopB(extend, guard);
        }
        try {
            Selection selection = editor.buffer.selectionOf(0, -178140633 * editor.caret, -1676329452);
            Range range = selection.toRange(726888077);
            int offset = editor.buffer.offsetAt((Integer) range.start, 1144344585 * editor.scrollY, (byte) 21);
            editor.moveCaret(offset, extend, (short) 512);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bp(" + ')');
        }
    }

    /**
     * Jumps to the start of the word before the caret. The search starts at caret - 1, so a caret
     * already at a word start goes to the previous word: in "ab cd" with caret 3,
     * findWordBounds(2) scans back to 0. guard must be -900931832.
     */
    public void moveWordLeft(boolean extend, int guard) {
        try {
            if (this.caret * -178140633 > 0) {
                if (guard != -900931832) throw new IllegalStateException();

                Range range = this.findWordBounds(this.caret * -178140633 - 1, -2097813214);
                this.moveCaret((Integer) range.start, extend, (short) 512);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bs(" + ')');
        }
    }

    /**
     * Forwards the value to the buffer's own setScroll; scrollX and scrollY are not touched.
     */
    public void scrollTo(int scroll) {
        this.buffer.setScroll(scroll, 1914933652);
    }

    /**
     * Moves one row up through offsetBy with delta -1. A guard of 0 or less returns without
     * moving.
     */
    public void moveUp(boolean extend, byte guard) {
        try {
            if (this.caret * -178140633 > 0) {
                if (guard <= 0) return;

                int offset = TextBuffer.offsetBy(this.buffer, -178140633 * this.caret, -1, (byte) 0);
                this.moveCaret(offset, extend, (short) 512);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bk(" + ')');
        }
    }

    /**
     * Static, unguarded moveDown.
     */
    public static void moveDownOf(TextEditor editor, boolean extend) {
        if (editor.caret * -178140633 < editor.buffer.endOf(-347586917)) {
            int offset = TextBuffer.offsetBy(editor.buffer, editor.caret * -178140633, 1, (byte) 0);
            editor.moveCaret(offset, extend, (short) 512);
        }
    }

    /**
     * Copies before deleting, because deleteSelection collapses the selection and its text would
     * be gone. Does nothing without a selection.
     */
    public void cut(Clipboard clipboard, byte guard) {
        try {
            if (this.isSelectionActive(1339616614)) {
                this.copySelection(clipboard, (byte) -100);
                this.deleteSelection(813788580);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.by(" + ')');
        }
    }

    public static void moveToViewBottomOf(TextEditor editor, boolean extend) {
        Selection selection = editor.buffer.selectionOf(0, -178140633 * editor.caret, -2089398712);
        Range range = selection.toRange(726888077);
        int offset = editor.buffer.offsetAt((Integer) range.start, editor.scrollY * 1144344585 + editor.viewHeight * 1733174818, (byte) 88);
        editor.moveCaret(offset, extend, (short) 512);
    }

    /**
     * moveRightChar without the guard checks.
     */
    public void moveRightCharAlt(boolean extend) {
        if (this.isSelectionActive(1339616614) && !extend) {
            this.moveCaret(Math.max(this.anchor * 1141616381, this.caret * -178140633), extend, (short) 512);
        } else if (this.caret * -178140633 < this.buffer.endOf(1009172921)) {
            this.moveCaret(this.caret * -178140633 + 1, extend, (short) 512);
        }
    }

    /**
     * True when the buffer allows more than one row, that is, when maxRows is above 1.
     */
    public static boolean hasMultipleLines(TextEditor editor) {
        if (editor == null) {
            editor.getCharClassAlt();
        }
        return getMaxRowsOf(editor, 1582276079) > 1;
    }

    /**
     * Guarded static move to the start of the caret's line.
     */
    public static void moveToLineStart(TextEditor editor, boolean extend, int guard) {
        if (editor == null) {
            editor.moveDownC(extend, guard);
            return;
        }
        try {
            Range range = editor.findLineBounds(editor.caret * -178140633, (byte) 0);
            editor.moveCaret((Integer) range.start, extend, (short) 512);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ao(" + ')');
        }
    }

    /**
     * Moves down by getPageRows rows through offsetBy. At the text end nothing happens.
     */
    public void pageDown(boolean extend, int guard) {
        try {
            if (this.caret * -178140633 < this.buffer.endOf(-1016584772)) {
                int pageRows = this.getPageRows(-607126278);
                int offset = TextBuffer.offsetBy(this.buffer, this.caret * -178140633, pageRows, (byte) 0);
                this.moveCaret(offset, extend, (short) 512);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bm(" + ')');
        }
    }

    /**
     * Same column as the caret at the view's bottom edge. The y passed is scrollY + viewHeight,
     * and offsetAt maps the point to an offset.
     */
    public void moveToViewBottom(boolean extend, byte guard) {
        try {
            Selection selection = this.buffer.selectionOf(0, this.caret * -178140633, -1761248826);
            Range range = selection.toRange(726888077);
            int offset = this.buffer.offsetAt((Integer) range.start, this.scrollY * 1144344585 + this.viewHeight * 940467603, (byte) 29);
            this.moveCaret(offset, extend, (short) 512);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bt(" + ')');
        }
    }

    /**
     * Current wrap width of the main buffer.
     */
    public int getWrapWidth() {
        return this.buffer.wrapWidth((short) 16256);
    }

    /**
     * Jumps to the end of the next word. Searching from caret + 1 skips one character: in "ab cd",
     * caret 0 goes to 2 and caret 2 (on the space) goes to 5.
     */
    public void moveToNextWord(boolean extend) {
        if (this.caret * -178140633 < this.buffer.endOf(-1617619145)) {
            Range range = this.findWordBounds(this.caret * -178140633 + 1, -1033459276);
            this.moveCaret((Integer) range.end, extend, (short) 512);
        }
    }

    /**
     * Static read of maxLength, using the same read factor as normalizeState.
     */
    public static int getMaxLengthOf(TextEditor editor, byte guard) {
        if (editor == null) {
            editor.getMarkerAlt(guard);
        }
        try {
            return editor.maxLength * -751218173;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cc(" + ')');
        }
    }

    /**
     * Puts the selected text on the clipboard as a StringSelection with no owner. An empty
     * selection or empty text leaves the clipboard unchanged. guard must be below 12 when copying;
     * cut passes -100.
     */
    public void copySelection(Clipboard clipboard, byte guard) {
        try {
            Selection selection = this.buffer.selectionOf(this.anchor * 1141616381, this.caret * -178140633, -2048975258);
            if (!selection.isEmpty(-2146031385)) {
                String s = selection.getText((byte) 59);
                if (!s.isEmpty()) {
                    if (guard >= 12) throw new IllegalStateException();
                    clipboard.setContents(new StringSelection(s), null);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bi(" + ')');
        }
    }

    /**
     * Static setFocused without the guard checks.
     */
    public static boolean updateFocusFlagOf(TextEditor editor, boolean focused) {
        if (editor == null) {
            editor.normalizeStateAlt();
        }
        boolean value = focused && editor.editable;
        boolean changed = value != editor.hasFocus;
        editor.hasFocus = value;
        if (!editor.hasFocus) {
            setSelectionRange(editor, -178140633 * editor.caret, -178140633 * editor.caret, -1454713457);
        }
        return changed;
    }

    /**
     * Deletes from the caret to the end of the word under it, or the selection if there is one.
     * When the caret sits on whitespace, findWordBounds ends at the caret itself, so the range
     * passed is empty. guard must exceed 486301751.
     */
    public void deleteToWordEnd(int guard) {
        try {
            if (!this.deleteSelection(-372442858) && this.caret * -178140633 < this.buffer.endOf(228320351)) {
                if (guard <= 486301751) throw new IllegalStateException();

                Range range = this.findWordBounds(this.caret * -178140633, -1900756551);
                int offset = this.buffer.deleteRange(this.caret * -178140633, (Integer) range.end, 2036214745);
                this.notifyChange((byte) 4);
                setSelectionRange(this, offset, offset, 296468061);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ah(" + ')');
        }
    }

    /**
     * Stores a new view size and re-clamps scroll, since the limits depend on the view size. With
     * 300 of content, shrinking the height from 200 to 100 raises maxScrollY from 101 to 201,
     * while growing it can pull scrollY down. Returns true if the size or the clamped scroll
     * changed. guard must exceed 327716789 when the width is unchanged.
     */
    public boolean setViewport(int width, int height, int guard) {
        try {
            boolean changed;
            if (this.viewWidth * -669313229 == width) {
                if (guard <= 327716789) throw new IllegalStateException();

                if (height == this.viewHeight * 940467603) {
                    changed = false;
                } else {
                    if (guard <= 327716789) throw new IllegalStateException();

                    changed = true;
                }
            } else {
                changed = true;
            }
            this.viewWidth = width * -427115525;
            this.viewHeight = height * 15040667;
            changed |= this.setScrollPos(-1159242269 * this.scrollX, this.scrollY * 1144344585, -2146767072);
            return changed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ak(" + ')');
        }
    }

    /**
     * Static setMaxLength: stores the limit, truncates at once, and notifies the change listener
     * when text was cut.
     */
    public static boolean setMaxLengthOf(TextEditor editor, int maxLength) {
        if (editor == null) {
            editor.deleteBackwardC();
        }

        editor.maxLength = maxLength * -2139658069;
        if (normalizeState(editor, (byte) 125)) {
            editor.notifyChange((byte) 4);
            return true;
        }
        return false;
    }

    /**
     * typeChar without the guard check.
     */
    public boolean typeCharAlt(int ch) {
        if (isEditableChar(this, ch, -945420230)) {
            this.deleteSelection(69906268);
            TextEdit edit = this.buffer.insertChar((char) ch, this.caret * -178140633, this.charLimit * -1011709939, (byte) -30);
            setSelectionRange(this, edit.offset((byte) -15), edit.offset((byte) -88), 946973497);
            normalizeState(this, (byte) 33);
            this.notifyChange((byte) 4);
        }
        return true;
    }

    /**
     * The main buffer itself, not a copy made here.
     */
    public TextBuffer getBuffer() {
        return this.buffer;
    }

    /**
     * Same as setChangeListener, inside the usual wrapping handler.
     */
    public void setChangeListenerAlt(ChangeListener changeListener, int guard) {
        try {
            this.changeListener = changeListener;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bd(" + ')');
        }
    }

    /**
     * Sets the listener that setSelectionRange calls whenever anchor or caret changes.
     */
    public void setSelectionListenerAlt(ChangeListener selectionListener, byte guard) {
        try {
            this.selectionListener = selectionListener;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.br(" + ')');
        }
    }

    /**
     * Guarded isCaretVisible: guard must be -1987300362 while focused.
     */
    public boolean isCaretVisibleB(int guard) {
        try {
            if (isFocusedOf(this, (byte) 0)) {
                if (guard != -1987300362) throw new IllegalStateException();

                if ((this.blinkTick * 480497051) % 60 < BLINK_HALF_PERIOD) {
                    if (guard != -1987300362) throw new IllegalStateException();

                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bv(" + ')');
        }
    }

    /**
     * Scrolls one line height down, capped at content height minus view height; this cap is 1
     * below the limit setScrollPos uses. scrollY is written directly and no change is reported.
     * With content 300, view 100, line height 12 and scrollY 195, the result is min(200, 207) =
     * 200.
     */
    public void scrollLineDown(int guard) {
        try {
            this.scrollY = Math.min(Math.max(0, this.buffer.contentHeight((byte) 46) - this.viewHeight * 940467603), this.scrollY * 1144344585 + this.buffer.lineHeight((byte) -81)) * -1568195015;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bn(" + ')');
        }
    }

    /**
     * One line height up, floored at 0: scrollY 5 with line height 12 gives 0.
     */
    public void scrollLineUpAlt() {
        this.scrollY = Math.max(0, this.scrollY * 1144344585 - this.buffer.lineHeight((byte) 21)) * -1568195015;
    }

    /**
     * Horizontal scroll offset, unscaled.
     */
    public int getScrollX(byte guard) {
        try {
            return this.scrollX * -1159242269;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ct(" + ')');
        }
    }

    /**
     * Same steps as paste: filter, delete the selection, insert, set the selection, enforce
     * limits, notify.
     */
    public void pasteClipboardAlt(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String s = this.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 15);
                this.deleteSelection(-69460205);
                TextEdit edit = TextBuffer.edit(this.buffer, s, this.caret * -178140633, this.charLimit * -1011709939, -1335903508);
                setSelectionRange(this, edit.offset((byte) -6), edit.offset((byte) -33), -32152716);
                normalizeState(this, (byte) 65);
                this.notifyChange((byte) 4);
            } catch (Exception exception) {
            }
        }
    }

    public static void deleteToWordEndOf(TextEditor editor) {
        if (editor == null) {
            editor.deleteBackwardD();
        }
        if (!editor.deleteSelection(-26088963) && editor.caret * 356271812 < editor.buffer.endOf(-1335459468)) {
            Range range = editor.findWordBounds(editor.caret * -178140633, -70184242);
            int offset = editor.buffer.deleteRange(editor.caret * 399779634, (Integer) range.end, 2036214745);
            editor.notifyChange((byte) 4);
            setSelectionRange(editor, offset, offset, -341850460);
        }
    }

    /**
     * Another copy of paste with the same steps and the same silent failure handling.
     */
    public void pasteClipboard2(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String s = this.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 71);
                this.deleteSelection(2004234159);
                TextEdit edit = TextBuffer.edit(this.buffer, s, this.caret * -178140633, this.charLimit * -1011709939, 1751400305);
                setSelectionRange(this, edit.offset((byte) 1), edit.offset((byte) -117), -1307989783);
                normalizeState(this, (byte) 22);
                this.notifyChange((byte) 4);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Stores marker with write factor 563353481; getMarker reads it with -2025484615.
     */
    public void setMarker(int marker, short guard) {
        try {
            this.marker = marker * 563353481;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cn(" + ')');
        }
    }

    /**
     * Alignment value held by the main buffer.
     */
    public int getAlignmentB(int guard) {
        try {
            return this.buffer.alignment(720263077);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.co(" + ')');
        }
    }

    /**
     * Sets the main buffer's alignment directly, without the 0..2 check setAlignments makes.
     */
    public void setAlignmentAlt(int alignment, byte guard) {
        try {
            this.buffer.setAlignment(alignment, 1668865275);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cx(" + ')');
        }
    }

    /**
     * Line alignment held by the main buffer.
     */
    public int getLineAlignmentAlt(int guard) {
        try {
            return this.buffer.lineAlignment(-1166813539);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cp(" + ')');
        }
    }

    /**
     * Sets the main buffer's line alignment, with no range check.
     */
    public void setLineAlignment(int lineAlignment, int guard) {
        try {
            TextBuffer.setLineAlignment(this.buffer, lineAlignment, -19585918);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cd(" + ')');
        }
    }

    /**
     * Forwards to buffer.setScroll, like scrollTo.
     */
    public void setAltLength(int scroll) {
        this.buffer.setScroll(scroll, 1662040752);
    }

    /**
     * Static forward to buffer.setScroll, with the wrapping handler.
     */
    public static void setAltOffset(TextEditor editor, int scroll, int guard) {
        if (editor == null) {
            editor.setBufferWrapWidth(scroll, scroll);
        }
        try {
            editor.buffer.setScroll(scroll, 1091899234);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ad(" + ')');
        }
    }

    /**
     * Static findWordBounds without guard checks: a run of non-whitespace around i.
     */
    public static Range findWordBoundsOf(TextEditor editor, int i) {
        int end = editor.buffer.endOf(-1572561403);
        int off0 = 0;
        int off1 = end;
        for (int k = i; k > 0; --k) {
            if (isWhitespaceOf(editor, editor.buffer.charAt(k - 1, (byte) 116).character, 826725365)) {
                off0 = k;
                break;
            }
        }
        for (int k = i; k < end; ++k) {
            if (isWhitespaceOf(editor, editor.buffer.charAt(k, (byte) 89).character, 2097448672)) {
                off1 = k;
                break;
            }
        }
        return new Range(off0, off1);
    }

    /**
     * True when a non-empty selection exists.
     */
    public static boolean caretNotAnchor(TextEditor editor) {
        if (editor == null) {
            editor.getWrapWidthC();
        }
        return editor.caret * -178140633 != editor.anchor * 1141616381;
    }

    /**
     * Static access to the second buffer.
     */
    public static TextBuffer getAltBufferStatic(TextEditor editor, int guard) {
        if (editor == null) {
            editor.getBufferAlt(guard);
        }
        try {
            return editor.altBuffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bl(" + ')');
        }
    }

    /**
     * Copies src, keeping in order only the characters isEditableChar accepts: if the middle of
     * "abc" is rejected, the result is "ac". A null src throws NullPointerException, which gets
     * wrapped. guard must exceed 1 once src is non-empty.
     */
    String filterText(String src, byte guard) {
        try {
            StringBuilder sb = new StringBuilder(src.length());
            for (int i = 0; i < src.length(); i++) {
                if (guard <= 1) throw new IllegalStateException();

                char c = src.charAt(i);
                if (isEditableChar(this, c, -945420230)) {
                    if (guard <= 1) throw new IllegalStateException();
                    sb.append(c);
                }
            }
            return sb.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cf(" + ')');
        }
    }

    /**
     * Selects from one range to another so that both are fully covered whichever way the user
     * dragged. When the target starts before the origin, the anchor goes to the origin's end and
     * the caret to the target's start; otherwise the anchor goes to the origin's start and the
     * caret to the target's end. Origin [10,15] with target [2,6] gives anchor 15 and caret 2;
     * with target [20,25] it gives anchor 10 and caret 25. A guard at or below 1157268100 makes
     * the backward case return without selecting.
     */
    void selectRange(Range from, Range to, int guard) {
        try {
            if ((Integer) to.start < (Integer) from.start) {
                if (guard <= 1157268100) return;
                setSelectionRange(this, (Integer) from.end, (Integer) to.start, -883457605);
            } else {
                setSelectionRange(this, (Integer) from.start, (Integer) to.end, -538433347);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cy(" + ')');
        }
    }

    /**
     * Finds the run of non-whitespace around offset. It scans left until the character before k is
     * a space, newline or tab, and right until the character at k is one; missing edges default to
     * 0 and the text end. In "ab cd", offset 4 gives [3,5] and offset 2 (the space) gives [0,2].
     * guard must be below 65280 whenever a loop body runs.
     */
    Range findWordBounds(int offset, int guard) {
        try {
            int end = this.buffer.endOf(-1708259926);
            int off0 = 0;
            int off1 = end;
            for (int k = offset; k > 0; --k) {
                if (isWhitespaceOf(this, this.buffer.charAt(k - 1, (byte) 27).character, 1109300748)) {
                    if (guard >= 65280) throw new IllegalStateException();

                    off0 = k;
                    break;
                }
            }
            for (int k = offset; k < end; ++k) {
                if (guard >= 65280) throw new IllegalStateException();

                if (isWhitespaceOf(this, this.buffer.charAt(k, (byte) 24).character, -945425636)) {
                    if (guard >= 65280) throw new IllegalStateException();

                    off1 = k;
                    break;
                }
            }
            return new Range(off0, off1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cq(" + ')');
        }
    }

    /**
     * Same scan as findWordBounds with '\n' as the only boundary, so the range excludes the
     * newlines on both sides: in "ab\ncd\nef", offset 4 gives [3,5]. guard must be 0, and every
     * call here passes 0.
     */
    Range findLineBounds(int offset, byte guard) {
        try {
            int end = this.buffer.endOf(261759549);
            int off0 = 0;
            int off1 = end;
            for (int k = offset; k > 0; --k) {
                if (guard != 0) throw new IllegalStateException();

                if (this.buffer.charAt(k - 1, (byte) 48).character == '\n') {
                    if (guard != 0) throw new IllegalStateException();

                    off0 = k;
                    break;
                }
            }
            for (int k = offset; k < end; ++k) {
                if (guard != 0) throw new IllegalStateException();

                if (this.buffer.charAt(k, (byte) 83).character == '\n') {
                    if (guard != 0) throw new IllegalStateException();

                    off1 = k;
                    break;
                }
            }
            return new Range(off0, off1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cv(" + ')');
        }
    }

    /**
     * Where the cursor moves above end up: extend keeps the anchor and moves only the caret,
     * otherwise anchor and caret both go to offset. guard must be 512 on the extend path; callers
     * pass (short) 512.
     */
    void moveCaret(int offset, boolean extend, short guard) {
        try {
            if (extend) {
                if (guard != 512) throw new IllegalStateException();

                setSelectionRange(this, this.anchor * 1141616381, offset, -770329033);
            } else {
                setSelectionRange(this, offset, offset, -18964315);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cr(" + ')');
        }
    }

    /**
     * Starts editable, unfocused and unloaded, with an empty selection, a zero-sized view and zero
     * scroll. Both buffers get alignment 1. Because the source is not loaded, later setters store
     * values raw until loadSource runs.
     */
    TextEditor() {
        this.buffer = new TextBuffer();
        this.altBuffer = new TextBuffer();
        this.hasFocus = false;
        this.editable = true;
        this.blinkTick = 0;
        this.sourceLoaded = false;
        this.marker = 0;
        this.dragMode = 0;
        this.charClass = 0;
        this.caret = 0;
        this.anchor = 0;
        this.dragAnchor = 0;
        this.doubleClickTicks = 0;
        this.charLimit = -2044790469;
        this.maxLength = -7825579;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.buffer.setAlignment(1, 1296003357);
        this.altBuffer.setAlignment(1, 1364813365);
    }

    /**
     * Scrolls just enough to show a box around the caret: 10 units to each side, and from 3 above
     * to 3 below its line. The start and end of selectionOf(0, caret).toRange() are used as x and
     * y. With the caret at (50, 100), line height 12, scroll (0, 0) and a 200 by 80 view, the box
     * spans 40..60 by 97..115. Since 115 exceeds 80, scrollY becomes 35, which setScrollPos then
     * clamps.
     */
    void ensureCaretVisible(byte guard) {
        try {
            Selection selection = this.buffer.selectionOf(0, this.caret * -178140633, -1799060057);
            Range range = selection.toRange(726888077);
            int lineHeight = this.buffer.lineHeight((byte) -10);
            int left = (Integer) range.start - 10;
            int right = left + 20;
            int top = (Integer) range.end - 3;
            int bottom = top + 6 + lineHeight;
            int viewLeft = this.scrollX * -1159242269;
            int viewRight = viewLeft + this.viewWidth * -669313229;
            int viewTop = this.scrollY * 1144344585;
            int viewBottom = viewTop + this.viewHeight * 940467603;
            int newScrollX = this.scrollX * -1159242269;
            int newScrollY = this.scrollY * 1144344585;
            if (left < viewLeft) {
                // guard must exceed 1: otherwise scrolling left or up throws, and scrolling down
                // returns without moving.
                if (guard <= 1) throw new IllegalStateException();

                newScrollX = left;
            } else if (right > viewRight) {
                if (guard <= 1) throw new IllegalStateException();

                // Aligns the box's right edge with the view's right edge.
                newScrollX = right - this.viewWidth * -669313229;
            }
            if (top < viewTop) {
                if (guard <= 1) throw new IllegalStateException();

                newScrollY = top;
            } else if (bottom > viewBottom) {
                if (guard <= 1) return;
                newScrollY = bottom - this.viewHeight * 940467603;
            }
            this.setScrollPos(newScrollX, newScrollY, -405349247);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ca(" + ')');
        }
    }

    /**
     * Calls the change listener when one is set. guard must be 4, any other value returns
     * silently, and every call here passes 4.
     */
    void notifyChange(byte guard) {
        try {
            if (null != this.changeListener) {
                if (guard != 4) return;
                this.changeListener.changed((byte) 0);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.dd(" + ')');
        }
    }

    /**
     * Same as getBuffer.
     */
    public TextBuffer getBufferB() {
        return this.buffer;
    }

    /**
     * Wrap width of the main buffer, inside the wrapping handler.
     */
    public int getWrapWidthAlt(int guard) {
        try {
            return this.buffer.wrapWidth((short) 16256);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cb(" + ')');
        }
    }

    /**
     * Notifies like notifyChange, without the guard check.
     */
    void fireChange() {
        if (null != this.changeListener) {
            this.changeListener.changed((byte) 0);
        }
    }

    /**
     * True between loadSource and detach.
     */
    public boolean isSourceLoaded() {
        return this.sourceLoaded;
    }

    /**
     * setFocused without guards: focus only while editable, and the selection collapses on focus
     * loss.
     */
    public boolean updateFocusFlag(boolean focused) {
        boolean value = focused && this.editable;
        boolean changed = value != this.hasFocus;
        this.hasFocus = value;
        if (!this.hasFocus) {
            setSelectionRange(this, this.caret * -178140633, this.caret * -178140633, 1906746323);
        }
        return changed;
    }

    /**
     * Focus survives only while editable; the selection is left as it is.
     */
    public void setEditableAlt(boolean editable) {
        this.editable = editable;
        this.hasFocus = editable && this.hasFocus;
    }

    /**
     * Same as setEditableAlt.
     */
    public void setEditableB(boolean editable) {
        this.editable = editable;
        this.hasFocus = editable && this.hasFocus;
    }

    /**
     * setText without the guard check; returns false only when the raw text already matches.
     */
    public boolean replaceText(String s) {
        if (TextBuffer.getText(this.buffer, (byte) -30).equals(s)) return false;

        String filtered = this.filterText(s, (byte) 44);
        TextBuffer.setTextRaw(this.buffer, filtered, -238156366);
        setSelectionRange(this, 1141616381 * this.anchor, this.caret * -178140633, -552472803);
        setScrollPos(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -1998855286);
        normalizeState(this, (byte) 95);
        this.notifyChange((byte) 4);
        return true;
    }

    /**
     * Another unguarded copy of setText.
     */
    public boolean replaceTextAlt(String s) {
        if (TextBuffer.getText(this.buffer, (byte) -121).equals(s)) return false;

        String filtered = this.filterText(s, (byte) 119);
        TextBuffer.setTextRaw(this.buffer, filtered, -238156366);
        setSelectionRange(this, 1141616381 * this.anchor, this.caret * -178140633, -2076067341);
        setScrollPos(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -1052656598);
        normalizeState(this, (byte) 58);
        this.notifyChange((byte) 4);
        return true;
    }

    public static boolean isCaretVisibleOf(TextEditor editor) {
        if (editor == null) {
            editor.fireChangeAlt();
        }
        return isFocusedOf(editor, (byte) 0) && (editor.blinkTick * 725008096) % 60 < BLINK_HALF_PERIOD;
    }

    /**
     * Sets the second buffer's text raw: no filtering, limits, selection update or notification,
     * and always returns true.
     */
    boolean setAltText(String s) {
        TextBuffer.setTextRaw(this.altBuffer, s, -238156366);
        return true;
    }

    /**
     * Unwrapped page size; a zero line height throws ArithmeticException straight to the caller.
     */
    public static int getPageRowsStatic(TextEditor editor) {
        return editor.viewHeight * 940467603 / editor.buffer.lineHeight((byte) 48);
    }

    boolean loadSourceAlt(TextSource source) {
        boolean changed = !this.sourceLoaded;
        TextBuffer.load(this.buffer, source, (short) 9811);
        TextBuffer.load(this.altBuffer, source, (short) 8403);
        this.sourceLoaded = true;
        changed |= this.setScrollPos(1477083579 * this.scrollX, 1144344585 * this.scrollY, -504814327);
        changed |= setSelectionRange(this, this.anchor * -1090725051, -178140633 * this.caret, 466229862);
        if (normalizeState(this, (byte) 53)) {
            this.notifyChange((byte) 4);
            changed = true;
        }
        return changed;
    }

    /**
     * Switches the character filter and refilters the current text at once. When characters are
     * dropped, the text is replaced, scroll re-clamped, limits enforced and the listener told, and
     * true is returned; a 4-character text with one rejected character becomes 3 characters. Only
     * the lengths are compared. guard must be -1677752388 when the text changes.
     */
    public boolean setCharClass(int charClass, int guard) {
        try {
            this.charClass = charClass * 1665046741;
            String text = TextBuffer.getText(this.buffer, (byte) -50);
            int length = text.length();
            String filtered = this.filterText(text, (byte) 18);
            if (filtered.length() != length) {
                if (guard != -1677752388) throw new IllegalStateException();
                TextBuffer.setTextRaw(this.buffer, filtered, -238156366);
                this.setScrollPos(this.scrollX * -1159242269, 1144344585 * this.scrollY, -1202159937);
                normalizeState(this, (byte) 91);
                this.notifyChange((byte) 4);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ai(" + ')');
        }
    }

    /**
     * Vertical scroll offset, unscaled.
     */
    public int getScrollY() {
        return this.scrollY * 1144344585;
    }

    /**
     * setViewport without guard checks.
     */
    public boolean setViewportAlt(int width, int height) {
        boolean changed = this.viewWidth * -669313229 != width || height != this.viewHeight * 940467603;
        this.viewWidth = width * -427115525;
        this.viewHeight = height * 15040667;
        changed |= this.setScrollPos(-1159242269 * this.scrollX, this.scrollY * 1144344585, -863760792);
        return changed;
    }

    public static void moveToNextCharStatic(TextEditor editor, boolean extend) {
        if (editor == null) {
            editor.moveToNext(extend);
            return;
        }
        if (editor.isSelectionActive(1339616614) && !extend) {
            editor.moveCaret(Math.max(editor.anchor * 1141616381, editor.caret * 871891190), extend, (short) 512);
        } else if (-1970190956 * editor.caret < editor.buffer.endOf(-1996229598)) {
            editor.moveCaret(1 + editor.caret * -1863090529, extend, (short) 512);
        }
    }

    /**
     * Same as setViewportAlt.
     */
    public boolean setViewportB(int width, int height) {
        boolean changed = this.viewWidth * -669313229 != width || height != this.viewHeight * 940467603;
        this.viewWidth = width * -427115525;
        this.viewHeight = height * 15040667;
        changed |= this.setScrollPos(-1159242269 * this.scrollX, this.scrollY * 1144344585, -1507502196);
        return changed;
    }

    /**
     * setWrapWidth without the guard: a negative width means Integer.MAX_VALUE, both buffers are
     * set, then limits are enforced.
     */
    public boolean setWrapWidthAlt(int wrapWidth) {
        if (wrapWidth < 0) {
            wrapWidth = Integer.MAX_VALUE;
        }
        boolean c = (wrapWidth == this.buffer.wrapWidth((short) 16256));
        this.buffer.setWrapWidth(wrapWidth, -115822686);
        this.altBuffer.setWrapWidth(wrapWidth, -1272068190);
        if (normalizeState(this, (byte) 55)) {
            this.notifyChange((byte) 4);
            c = true;
        }
        return c;
    }

    /**
     * Unguarded setText copy.
     */
    public boolean setText2(String s) {
        if (TextBuffer.getText(this.buffer, (byte) -29).equals(s)) {
            return false;
        } else {
            String filtered = this.filterText(s, (byte) 72);
            TextBuffer.setTextRaw(this.buffer, filtered, -238156366);
            setSelectionRange(this, 1141616381 * this.anchor, this.caret * -178140633, 1890264907);
            setScrollPos(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -2129643750);
            normalizeState(this, (byte) 26);
            this.notifyChange((byte) 4);
            return true;
        }
    }

    /**
     * Static line-alignment setter on the main buffer, with no range check.
     */
    public static void setLineAlignmentOf(TextEditor editor, int lineAlignment) {
        TextBuffer.setLineAlignment(editor.buffer, lineAlignment, -19585918);
    }

    /**
     * Moves up by getPageRows rows. guard must be negative when the caret is above 0.
     */
    public static void pageUpOf(TextEditor editor, boolean extend, byte guard) {
        if (editor == null) {
            editor.pageUpChecked(extend, guard);
            return;
        }
        try {
            if (editor.caret * -178140633 > 0) {
                if (guard >= 0) throw new IllegalStateException();

                int pageRows = editor.getPageRows(536027292);
                int offset = TextBuffer.offsetBy(editor.buffer, -178140633 * editor.caret, -pageRows, (byte) 0);
                editor.moveCaret(offset, extend, (short) 512);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bj(" + ')');
        }
    }

    /**
     * Unguarded setWrapWidth copy.
     */
    public boolean setWrapWidthB(int wrapWidth) {
        if (wrapWidth < 0) {
            wrapWidth = Integer.MAX_VALUE;
        }
        boolean b = wrapWidth == this.buffer.wrapWidth((short) 16256);
        this.buffer.setWrapWidth(wrapWidth, 565893203);
        this.altBuffer.setWrapWidth(wrapWidth, 289203417);
        if (normalizeState(this, (byte) 116)) {
            this.notifyChange((byte) 4);
            b = true;
        }
        return b;
    }

    /**
     * Sets maxRows on the buffer and cuts rows past it right away, notifying when text was
     * removed.
     */
    public boolean setMaxRowsAlt(int maxRows) {
        this.buffer.setMaxRows(maxRows, -308762777);
        if (normalizeState(this, (byte) 15)) {
            this.notifyChange((byte) 4);
            return true;
        }
        return false;
    }

    /**
     * Extends the selection to the point under the pointer, only while loaded and focused. The
     * point is shifted by the scroll and the text origin before offsetAt maps it. Mode 0 moves
     * only the caret. Modes 1 and 2 reselect from the word or line around dragAnchor to the one
     * under the pointer through selectRange, so whole units stay selected in either direction.
     */
    public void handleDrag(int x, int y) {
        if (this.sourceLoaded && isFocusedOf(this, (byte) 0)) {
            // View coordinates plus scroll give content coordinates; subtracting the origin then
            // gives coordinates relative to the laid-out text.
            x += this.scrollX * -1159242269;
            y += this.scrollY * 1144344585;
            Range origin = getOriginOf(this, -857058962);
            int offset = this.buffer.offsetAt(x - (Integer) origin.start, y - (Integer) origin.end, (byte) 30);
            switch (this.dragMode * 740051357) {
                case 0:
                    setSelectionRange(this, this.anchor * 1141616381, offset, -1865966400);
                    break;
                case 1:
                    Range wordBounds0 = this.findWordBounds(this.dragAnchor * -622649611, -1746821847);
                    Range wordBounds1 = this.findWordBounds(offset, -1293364291);
                    this.selectRange(wordBounds0, wordBounds1, 1899481262);
                    break;
                case 2:
                    Range lineBounds0 = this.findLineBounds(this.dragAnchor * -622649611, (byte) 0);
                    Range lineBounds1 = this.findLineBounds(offset, (byte) 0);
                    this.selectRange(lineBounds0, lineBounds1, 1542812200);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unguarded setMaxLength.
     */
    public boolean setMaxLengthAlt(int maxLength) {
        this.maxLength = maxLength * -2139658069;
        if (normalizeState(this, (byte) 9)) {
            this.notifyChange((byte) 4);
            return true;
        }
        return false;
    }

    /**
     * setScrollPos without the guard: stores raw values before loading, otherwise clamps and
     * reports a change.
     */
    public boolean setScrollIfChanged(int x, int y) {
        if (!isSourceLoadedOf(this, (byte) -67)) {
            this.scrollX = -968175669 * x;
            this.scrollY = y * -1568195015;
            return false;
        }
        int oldScrollX = this.scrollX * -1159242269;
        int oldScrollY = this.scrollY * 1144344585;
        int maxScrollX = Math.max(0, this.buffer.contentWidth(-434302836) - this.viewWidth * -669313229 + 2);
        int maxScrollY = Math.max(0, this.buffer.contentHeight((byte) 46) - this.viewHeight * 940467603 + 1);
        this.scrollX = Math.max(0, Math.min(maxScrollX, x)) * -968175669;
        this.scrollY = Math.max(0, Math.min(maxScrollY, y)) * -1568195015;
        return (oldScrollX != this.scrollX * -1159242269) || (oldScrollY != this.scrollY * 1144344585);
    }

    public boolean setScrollIfChanged2(int x, int y) {
        if (!isSourceLoadedOf(this, (byte) 20)) {
            this.scrollX = -1500558728 * x;
            this.scrollY = y * -1568195015;
            return false;
        }
        int oldScrollX = this.scrollX * -1159242269;
        int oldScrollY = this.scrollY * 1144344585;
        int maxScrollX = Math.max(0, this.buffer.contentWidth(-434302836) - this.viewWidth * -669313229 + 2);
        int maxScrollY = Math.max(0, this.buffer.contentHeight((byte) 46) - this.viewHeight * 940467603 + 1);
        this.scrollX = Math.max(0, Math.min(maxScrollX, x)) * -1835712303;
        this.scrollY = Math.max(0, Math.min(maxScrollY, y)) * -1450689826;
        return (oldScrollX != this.scrollX * -1159242269) || (oldScrollY != this.scrollY * -1460911644);
    }

    /**
     * Unguarded setAlignments: both values must lie in 0..2.
     */
    public boolean setAlignmentsB(int alignment, int lineAlignment) {
        boolean valid = true;
        if (alignment < 0 || alignment > 2) {
            valid = false;
        }
        if (lineAlignment < 0 || lineAlignment > 2) {
            valid = false;
        }
        if (valid) {
            return this.buffer.setAlignments(alignment, lineAlignment, -789592317);
        }
        return false;
    }

    /**
     * Same check as setAlignmentsB.
     */
    public boolean setAlignmentsC(int alignment, int lineAlignment) {
        boolean valid = true;
        if (alignment < 0 || alignment > 2) {
            valid = false;
        }
        if (lineAlignment < 0 || lineAlignment > 2) {
            valid = false;
        }
        if (valid) {
            return this.buffer.setAlignments(alignment, lineAlignment, 83083638);
        }
        return false;
    }

    /**
     * Same check as setAlignmentsB.
     */
    public boolean setAlignmentsD(int alignment, int lineAlignment) {
        boolean valid = true;
        if (alignment < 0 || alignment > 2) {
            valid = false;
        }
        if (lineAlignment < 0 || lineAlignment > 2) {
            valid = false;
        }
        if (valid) {
            return this.buffer.setAlignments(alignment, lineAlignment, 1480675522);
        }
        return false;
    }

    boolean loadSourceB(TextSource source) {
        boolean changed = !this.sourceLoaded;
        TextBuffer.load(this.buffer, source, (short) -19093);
        TextBuffer.load(this.altBuffer, source, (short) 3403);
        this.sourceLoaded = true;
        changed |= this.setScrollPos(-1159242269 * this.scrollX, -1773537928 * this.scrollY, -322440087);
        changed |= setSelectionRange(this, this.anchor * 1171481847, -178140633 * this.caret, -355534603);
        if (normalizeState(this, (byte) 28)) {
            this.notifyChange((byte) 4);
            changed = true;
        }
        return changed;
    }

    /**
     * Unguarded setCharClass.
     */
    public boolean setCharClassB(int charClass) {
        this.charClass = charClass * 1665046741;
        String text = TextBuffer.getText(this.buffer, (byte) -124);
        int length = text.length();
        String filtered = this.filterText(text, (byte) 116);
        if (filtered.length() != length) {
            TextBuffer.setTextRaw(this.buffer, filtered, -238156366);
            this.setScrollPos(this.scrollX * -1159242269, 1144344585 * this.scrollY, -766832500);
            normalizeState(this, (byte) 5);
            this.notifyChange((byte) 4);
            return true;
        }
        return false;
    }

    /**
     * Unguarded typeChar copy.
     */
    public boolean typeCharB(int ch) {
        if (isEditableChar(this, ch, -945420230)) {
            this.deleteSelection(1462705173);
            TextEdit edit = this.buffer.insertChar((char) ch, this.caret * -178140633, this.charLimit * -1011709939, (byte) -17);
            setSelectionRange(this, edit.offset((byte) -114), edit.offset((byte) -121), 2076419839);
            normalizeState(this, (byte) 117);
            this.notifyChange((byte) 4);
        }
        return true;
    }

    /**
     * Delete key: removes the selection if any, otherwise the character at the caret. At the text
     * end nothing happens.
     */
    public void deleteForwardD() {
        if (!this.deleteSelection(1529823575) && this.caret * -178140633 < this.buffer.endOf(-1749504745)) {
            int offset = this.buffer.deleteAt(this.caret * -178140633, (byte) 21);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, 1367774267);
        }
    }

    public boolean typeCharC(int ch) {
        if (isEditableChar(this, ch, -945420230)) {
            this.deleteSelection(1953118021);
            TextEdit edit = this.buffer.insertChar((char) ch, this.caret * -800555972, this.charLimit * -798089887, (byte) -104);
            setSelectionRange(this, edit.offset((byte) -112), edit.offset((byte) -76), 744814092);
            normalizeState(this, (byte) 36);
            this.notifyChange((byte) 4);
        }
        return true;
    }

    /**
     * Unguarded backspace.
     */
    public void deleteBackwardC() {
        if (!this.deleteSelection(861106329) && this.caret * -178140633 > 0) {
            int offset = this.buffer.deleteAt(this.caret * -178140633 - 1, (byte) 21);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, 2064873094);
        }
    }

    public void deleteBackwardD() {
        if (!this.deleteSelection(616714432) && this.caret * -178140633 > 0) {
            int offset = this.buffer.deleteAt(this.caret * -864748995 - 1, (byte) 21);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, 1037130081);
        }
    }

    /**
     * Unguarded backspace copy.
     */
    public void deleteBackwardE() {
        if (!this.deleteSelection(1802253958) && this.caret * -178140633 > 0) {
            int offset = this.buffer.deleteAt(this.caret * -178140633 - 1, (byte) 21);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, -157014596);
        }
    }

    /**
     * Class switch of isEditableChar without guard checks.
     */
    public static boolean isCharOfClass(TextEditor editor, int ch) {
        switch (editor.charClass * 1818353789) {
            case 1:
                return CharClassLetter.matches((char) ch, -67189462);
            case 2:
                return CharClassSymbol.matches((char) ch, (short) -3843);
            case 3:
                return CharClassDigit.matches((char) ch, -1630344583);
            case 4: {
                char c = (char) ch;
                if (CharClassDigit.matches(c, -1532843382)) {
                    return true;
                }
                if ('k' != c && (c != 'K' && c != 'm' && 'M' != c && 'b' != c)
                        && c != 'B') {
                    return false;
                }
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Unguarded forward delete.
     */
    public void deleteForwardC() {
        if (!this.deleteSelection(1311892593) && this.caret * -178140633 < this.buffer.endOf(-621965875)) {
            int offset = this.buffer.deleteAt(this.caret * -178140633, (byte) 21);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, -111378519);
        }
    }

    public void pageDownAlt(boolean extend) {
        if (this.caret * -904103187 < this.buffer.endOf(415308485)) {
            int pageRows = this.getPageRows(-58428199);
            int offset = TextBuffer.offsetBy(this.buffer, this.caret * -1825638795, pageRows, (byte) 0);
            this.moveCaret(offset, extend, (short) 512);
        }
    }

    /**
     * Deletes from the start of the word before the caret up to the caret, or the selection if one
     * exists. In "ab cd", caret 5 removes "cd" and caret 3 removes "ab ".
     */
    public void deletePrevWordAlt() {
        if (!this.deleteSelection(556025676) && this.caret * -178140633 > 0) {
            Range range = this.findWordBounds(this.caret * -178140633 - 1, -430640536);
            int offset = this.buffer.deleteRange((Integer) range.start, this.caret * -178140633, 2036214745);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, -2027557651);
        }
    }

    public void deletePrevWord2() {
        if (!this.deleteSelection(240833308) && this.caret * -828349134 > 0) {
            Range range = this.findWordBounds(this.caret * -890381975 - 1, -150483208);
            int offset = this.buffer.deleteRange((Integer) range.start, this.caret * 1552132771, 2036214745);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, -483487183);
        }
    }

    /**
     * Static access to the main buffer.
     */
    public static TextBuffer getBufferStatic(TextEditor editor, int guard) {
        if (editor == null) {
            return editor.getAltBufferC(guard);
        }
        try {
            return editor.buffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bh(" + ')');
        }
    }

    /**
     * Unguarded deleteToWordEnd.
     */
    public void deleteToWordEndAlt() {
        if (!this.deleteSelection(1553377496) && this.caret * -178140633 < this.buffer.endOf(824973701)) {
            Range range = this.findWordBounds(this.caret * -178140633, -320503291);
            int offset = this.buffer.deleteRange(this.caret * -178140633, (Integer) range.end, 2036214745);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, -1510589447);
        }
    }

    /**
     * Unguarded moveToViewBottom.
     */
    public void moveToViewBottomAlt(boolean extend) {
        Selection selection = this.buffer.selectionOf(0, this.caret * -178140633, -1953067929);
        Range range = selection.toRange(726888077);
        int offset = this.buffer.offsetAt((Integer) range.start, this.scrollY * 1144344585 + this.viewHeight * 940467603, (byte) 125);
        this.moveCaret(offset, extend, (short) 512);
    }

    /**
     * Stores the registry in the static AppHolder.registry, shared by every editor instead of held
     * per instance.
     */
    public static void setRegistry(Registry registry, byte guard) {
        try {
            AppHolder.registry = registry;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.av(" + ')');
        }
    }

    /**
     * Unguarded selectAll.
     */
    public void selectAllB() {
        setSelectionRange(this, 0, this.buffer.endOf(-1808556367), -1280222224);
    }

    /**
     * Unguarded selectAll copy.
     */
    public void selectAllC() {
        setSelectionRange(this, 0, this.buffer.endOf(48003458), 445832431);
    }

    /**
     * Unguarded selectAll copy.
     */
    public void selectAllD() {
        setSelectionRange(this, 0, this.buffer.endOf(-1284566369), 263229699);
    }

    /**
     * Unguarded moveWordRight.
     */
    public void moveWordRightAlt(boolean extend) {
        if (this.caret * -178140633 < this.buffer.endOf(-1317643842)) {
            Range range = this.findWordBounds(this.caret * -178140633 + 1, -212111867);
            this.moveCaret((Integer) range.end, extend, (short) 512);
        }
    }

    /**
     * Same clamping and notification as setSelectionRange, without its guard checks. Before
     * loading it stores raw values and returns false. Afterwards it clamps both ends to the text
     * end; only a caret change restarts the blink and scrolls.
     */
    public boolean setCaretPosition(int anchor, int caret) {
        if (!isSourceLoadedOf(this, (byte) 60)) {
            this.anchor = 1857445461 * anchor;
            this.caret = 688457111 * caret;
            return false;
        }
        if (anchor > this.buffer.endOf(-211503283)) {
            anchor = this.buffer.endOf(-792681093);
        }
        if (caret > this.buffer.endOf(-1174128320)) {
            caret = this.buffer.endOf(971427280);
        }
        boolean changed = 1141616381 * this.anchor != anchor || -178140633 * this.caret != caret;
        this.anchor = anchor * 1857445461;
        if (this.caret * -178140633 != caret) {
            this.caret = caret * 688457111;
            this.blinkTick = 0;
            this.ensureCaretVisible((byte) 45);
        }
        if (changed && null != this.selectionListener) {
            this.selectionListener.changed((byte) 0);
        }
        return changed;
    }

    /**
     * Unguarded moveRightChar copy.
     */
    public void moveToRight2(boolean extend) {
        if (this.isSelectionActive(1339616614) && !extend) {
            this.moveCaret(Math.max(this.anchor * 1141616381, this.caret * -178140633), extend, (short) 512);
        } else if (this.caret * -178140633 < this.buffer.endOf(-485964960)) {
            this.moveCaret(this.caret * -178140633 + 1, extend, (short) 512);
        }
    }

    /**
     * Moves to the start of the caret's line.
     */
    public void moveToLineStartB(boolean extend) {
        Range range = this.findLineBounds(this.caret * -178140633, (byte) 0);
        this.moveCaret((Integer) range.start, extend, (short) 512);
    }

    /**
     * Handles a press at view coordinates. byWord with extend grows a word-wise selection from the
     * word at dragAnchor to the pressed word; byWord alone selects the pressed word and makes its
     * start the new dragAnchor; extend alone selects from dragAnchor to the press. A plain press
     * at dragAnchor while the multi-click window is open selects the word or the line; any other
     * plain press collapses there and records dragAnchor.
     */
    public void handleMouse(int x, int y, boolean byWord, boolean extend) {
        int offset;
        if (!this.sourceLoaded) {
            // With no source loaded, every press counts as offset 0.
            offset = 0;
        } else {
            x += this.scrollX * -1159242269;
            y += this.scrollY * 1144344585;
            Range origin = getOriginOf(this, -857058962);
            offset = this.buffer.offsetAt(x - (Integer) origin.start, y - (Integer) origin.end, (byte) 30);
        }
        if (byWord && extend) {
            this.dragMode = -1245215563;
            Range newAnchorBounds = this.findWordBounds(offset, -1890966268);
            Range anchorBounds = this.findWordBounds(this.dragAnchor * -622649611, -1546989360);
            this.selectRange(anchorBounds, newAnchorBounds, 1241765952);
        } else if (byWord) {
            this.dragMode = -1245215563;
            Range wordBounds = this.findWordBounds(offset, -1471116322);
            setSelectionRange(this, (Integer) wordBounds.start, (Integer) wordBounds.end, -1586370691);
            this.dragAnchor = (Integer) wordBounds.start * -1483989667;
        } else if (extend) {
            setSelectionRange(this, this.dragAnchor * -622649611, offset, -1130106429);
        } else {
            if (this.doubleClickTicks * 1304772649 > 0 && offset == this.dragAnchor * -622649611) {
                // An empty selection here marks the second press, which selects the word. A third
                // press then finds that word selected and takes the whole line.
                if (this.caret * -178140633 == this.anchor * 1141616381) {
                    this.dragMode = -1245215563;
                    Range wordBounds = this.findWordBounds(offset, -585976653);
                    setSelectionRange(this, (Integer) wordBounds.start, (Integer) wordBounds.end, 1525766587);
                } else {
                    this.dragMode = 1804536170;
                    Range lineBounds = this.findLineBounds(offset, (byte) 0);
                    setSelectionRange(this, (Integer) lineBounds.start, (Integer) lineBounds.end, -1395795360);
                }
            } else {
                this.dragMode = 0;
                setSelectionRange(this, offset, offset, 341423278);
                this.dragAnchor = offset * -1483989667;
            }
            // Every plain press reopens the window, so each quick press at the same spot continues
            // the sequence.
            this.doubleClickTicks = 886505073;
        }
    }

    /**
     * Unguarded moveLeft.
     */
    public void moveToPrevChar(boolean extend) {
        if (this.isSelectionActive(1339616614) && !extend) {
            this.moveCaret(Math.min(this.anchor * 1141616381, this.caret * -178140633), extend, (short) 512);
        } else if (this.caret * -178140633 > 0) {
            this.moveCaret(this.caret * -178140633 - 1, extend, (short) 512);
        }
    }

    /**
     * Unguarded moveRightChar copy.
     */
    public void moveToNext(boolean extend) {
        if (this.isSelectionActive(1339616614) && !extend) {
            this.moveCaret(Math.max(this.anchor * 1141616381, this.caret * -178140633), extend, (short) 512);
        } else if (this.caret * -178140633 < this.buffer.endOf(740644426)) {
            this.moveCaret(this.caret * -178140633 + 1, extend, (short) 512);
        }
    }

    /**
     * Same text origin as getOriginOf.
     */
    Range getOriginAlt() {
        int originX = this.buffer.originX(this.viewWidth * -669313229, (byte) -115);
        int originY = TextBuffer.originY(this.buffer, this.viewHeight * 940467603, -1253855319);
        return new Range(originX, originY);
    }

    /**
     * Copy of the charClass switch without guards.
     */
    boolean isCharOfClassAlt(int ch) {
        switch (this.charClass * 1818353789) {
            case 1:
                return CharClassLetter.matches((char) ch, 1513556116);
            case 2:
                return CharClassSymbol.matches((char) ch, (short) 3159);
            case 3:
                return CharClassDigit.matches((char) ch, -150322990);
            case 4: {
                char c = (char) ch;
                if (CharClassDigit.matches(c, -391877679)) {
                    return true;
                }
                return ('k' == c || 'K' == c || 'm' == c
                        || 'M' == c || 'b' == c || 'B' == c);
            }
            default:
                return true;
        }
    }

    public void moveWordLeftAlt(boolean extend) {
        if (this.caret * -178140633 > 0) {
            Range range = this.findWordBounds(this.caret * 1893700259 - 1, -854765246);
            this.moveCaret((Integer) range.start, extend, (short) 512);
        }
    }

    public void moveToWordStartB(boolean extend) {
        if (this.caret * -178140633 > 0) {
            Range range = this.findWordBounds(this.caret * -480258347 - 1, -735447908);
            this.moveCaret((Integer) range.start, extend, (short) 512);
        }
    }

    /**
     * Unguarded moveWordRight copy.
     */
    public void moveToNextWordB(boolean extend) {
        if (this.caret * -178140633 < this.buffer.endOf(-1742229273)) {
            Range range = this.findWordBounds(this.caret * -178140633 + 1, -1936897966);
            this.moveCaret((Integer) range.end, extend, (short) 512);
        }
    }

    public void deleteForwardB() {
        if (!this.deleteSelection(1666032275) && this.caret * -492944167 < this.buffer.endOf(-1737685009)) {
            int offset = this.buffer.deleteAt(this.caret * -178140633, (byte) 21);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, 90677112);
        }
    }

    /**
     * Static setViewport: stores the size and re-clamps scroll.
     */
    public static boolean setViewportOf(TextEditor editor, int width, int height) {
        if (editor == null) {
            editor.ensureCaretVisibleAlt();
        }

        boolean changed = editor.viewWidth * -669313229 != width || height != editor.viewHeight * 940467603;
        editor.viewWidth = width * -427115525;
        editor.viewHeight = height * 15040667;
        changed |= editor.setScrollPos(-1159242269 * editor.scrollX, editor.scrollY * 1144344585, -1540066676);
        return changed;
    }

    public void moveDownAlt(boolean extend) {
        if (this.caret * -1182874232 < this.buffer.endOf(-4882955)) {
            int offset = TextBuffer.offsetBy(this.buffer, this.caret * 31376144, 1, (byte) 0);
            this.moveCaret(offset, extend, (short) 512);
        }
    }

    /**
     * Static moveWordRight without a guard.
     */
    public static void moveToNextWordOf(TextEditor editor, boolean extend) {
        if (editor.caret * -178140633 < editor.buffer.endOf(120952850)) {
            Range range = editor.findWordBounds(editor.caret * -178140633 + 1, -480529512);
            editor.moveCaret((Integer) range.end, extend, (short) 512);
        }
    }

    /**
     * Unguarded loadSource: loads both buffers, marks the source loaded, replays scroll and
     * selection, then enforces limits.
     */
    boolean loadSourceC(TextSource source) {
        boolean changed = !this.sourceLoaded;
        TextBuffer.load(this.buffer, source, (short) -23605);
        TextBuffer.load(this.altBuffer, source, (short) -9402);
        this.sourceLoaded = true;
        changed |= this.setScrollPos(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -566984755);
        changed |= setSelectionRange(this, this.anchor * 1141616381, -178140633 * this.caret, -505123247);
        if (normalizeState(this, (byte) 123)) {
            this.notifyChange((byte) 4);
            changed = true;
        }
        return changed;
    }

    /**
     * Unguarded moveDown.
     */
    public void moveDownB(boolean extend) {
        if (this.caret * -178140633 < this.buffer.endOf(-928355450)) {
            int offset = TextBuffer.offsetBy(this.buffer, this.caret * -178140633, 1, (byte) 0);
            this.moveCaret(offset, extend, (short) 512);
        }
    }

    /**
     * Static form of setCaretPosition.
     */
    public static boolean selectRangeChecked(TextEditor editor, int anchor, int caret) {
        if (editor == null) {
            return editor.setScrollIfChanged2(anchor, anchor);
        }

        if (!isSourceLoadedOf(editor, (byte) 77)) {
            editor.anchor = 1857445461 * anchor;
            editor.caret = 688457111 * caret;
            return false;
        }
        if (anchor > editor.buffer.endOf(-169631717)) {
            anchor = editor.buffer.endOf(93992909);
        }
        if (caret > editor.buffer.endOf(-1332718539)) {
            caret = editor.buffer.endOf(-292347749);
        }
        boolean changed = 1141616381 * editor.anchor != anchor || -178140633 * editor.caret != caret;
        editor.anchor = anchor * 1857445461;
        if ((editor.caret * -178140633) != caret) {
            editor.caret = caret * 688457111;
            editor.blinkTick = 0;
            editor.ensureCaretVisible((byte) 54);
        }
        if (changed && null != editor.selectionListener) {
            editor.selectionListener.changed((byte) 0);
        }
        return changed;
    }

    /**
     * Moves up by getPageRows rows; nothing happens at offset 0.
     */
    public void pageUp(boolean extend) {
        if (this.caret * -178140633 > 0) {
            int pageRows = this.getPageRows(1000804192);
            int offset = TextBuffer.offsetBy(this.buffer, -178140633 * this.caret, -pageRows, (byte) 0);
            this.moveCaret(offset, extend, (short) 512);
        }
    }

    /**
     * Stores s in the field, turning null into an empty string.
     */
    public static void setFieldText(TextField field, String s) {
        if (field == null) {
            field.reset();
            return;
        }
        field.text = s == null ? "" : s;
    }

    /**
     * Static pageDown.
     */
    public static void pageDownOf(TextEditor editor, boolean extend) {
        if (editor.caret * -178140633 < editor.buffer.endOf(-1450871118)) {
            int pageRows = editor.getPageRows(-898735654);
            int offset = TextBuffer.offsetBy(editor.buffer, editor.caret * -178140633, pageRows, (byte) 0);
            editor.moveCaret(offset, extend, (short) 512);
        }
    }

    public void pageUpAlt(boolean extend) {
        if (this.caret * -691918930 > 0) {
            int pageRows = this.getPageRows(-413005239);
            int offset = TextBuffer.offsetBy(this.buffer, -178140633 * this.caret, -pageRows, (byte) 0);
            this.moveCaret(offset, extend, (short) 512);
        }
    }

    /**
     * Unguarded pageUp copy.
     */
    public void pageUp2(boolean extend) {
        if (this.caret * -178140633 > 0) {
            int pageRows = this.getPageRows(750742245);
            int offset = TextBuffer.offsetBy(this.buffer, -178140633 * this.caret, -pageRows, (byte) 0);
            this.moveCaret(offset, extend, (short) 512);
        }
    }

    /**
     * Unguarded moveLeft copy.
     */
    public void moveLeftAlt(boolean extend) {
        if (this.isSelectionActive(1339616614) && !extend) {
            this.moveCaret(Math.min(this.anchor * 1141616381, this.caret * -178140633), extend, (short) 512);
        } else if (this.caret * -178140633 > 0) {
            this.moveCaret(this.caret * -178140633 - 1, extend, (short) 512);
        }
    }

    /**
     * Same as handleDrag.
     */
    public void handleDragAlt(int x, int y) {
        if (this.sourceLoaded && isFocusedOf(this, (byte) 0)) {
            x += this.scrollX * -1159242269;
            y += this.scrollY * 1144344585;
            Range origin = getOriginOf(this, -857058962);
            int offset = this.buffer.offsetAt(x - (Integer) origin.start, y - (Integer) origin.end, (byte) 115);
            switch (this.dragMode * 740051357) {
                case 0:
                    setSelectionRange(this, this.anchor * 1141616381, offset, 1396656563);
                    break;
                case 1:
                    Range wordBounds0 = this.findWordBounds(this.dragAnchor * -622649611, -310457765);
                    Range wordBounds1 = this.findWordBounds(offset, -896519161);
                    this.selectRange(wordBounds0, wordBounds1, 1873704369);
                    break;
                case 2:
                    Range lineBounds0 = this.findLineBounds(this.dragAnchor * -622649611, (byte) 0);
                    Range lineBounds1 = this.findLineBounds(offset, (byte) 0);
                    this.selectRange(lineBounds0, lineBounds1, 1748387019);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unguarded moveToViewTop.
     */
    public void moveToViewTopAlt(boolean extend) {
        Selection selection = this.buffer.selectionOf(0, -178140633 * this.caret, -1764292480);
        Range range = selection.toRange(726888077);
        int offset = this.buffer.offsetAt((Integer) range.start, this.scrollY * 1144344585, (byte) 72);
        this.moveCaret(offset, extend, (short) 512);
    }

    /**
     * Same text origin as getOriginOf.
     */
    Range getOriginB() {
        int originX = this.buffer.originX(this.viewWidth * -669313229, (byte) 15);
        int originY = TextBuffer.originY(this.buffer, this.viewHeight * 940467603, -920290026);
        return new Range(originX, originY);
    }

    /**
     * Reads marker with the factor that matches setMarker.
     */
    public int getMarker(byte guard) {
        try {
            return this.marker * -2025484615;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cs(" + ')');
        }
    }

    public void handleMouseAlt(int x, int y, boolean byWord, boolean extend) {
        int offset;
        if (!this.sourceLoaded) {
            offset = 0;
        } else {
            x += this.scrollX * -1159242269;
            y += this.scrollY * 2098739460;
            Range origin = getOriginOf(this, -857058962);
            offset = this.buffer.offsetAt(x - (Integer) origin.start, y - (Integer) origin.end, (byte) 45);
        }
        if (byWord && extend) {
            this.dragMode = 604182726;
            Range newAnchorBounds = this.findWordBounds(offset, -1076182299);
            Range anchorBounds = this.findWordBounds(this.dragAnchor * 1315847359, -1461703263);
            this.selectRange(anchorBounds, newAnchorBounds, 1880136963);
        } else if (byWord) {
            this.dragMode = 60243192;
            Range wordBounds = this.findWordBounds(offset, -1829122104);
            setSelectionRange(this, (Integer) wordBounds.start, (Integer) wordBounds.end, -904577882);
            this.dragAnchor = (Integer) wordBounds.start * -1923438800;
        } else if (extend) {
            setSelectionRange(this, this.dragAnchor * -1591099079, offset, 1140610181);
        } else {
            if (this.doubleClickTicks * 1304772649 > 0 && offset == this.dragAnchor * 1358671800) {
                if (this.caret * -178140633 == this.anchor * 107380125) {
                    this.dragMode = -1245215563;
                    Range wordBounds = this.findWordBounds(offset, -1740923641);
                    setSelectionRange(this, (Integer) wordBounds.start, (Integer) wordBounds.end, 1278687833);
                } else {
                    this.dragMode = -1885998173;
                    Range lineBounds = this.findLineBounds(offset, (byte) 0);
                    setSelectionRange(this, (Integer) lineBounds.start, (Integer) lineBounds.end, -635742187);
                }
            } else {
                this.dragMode = 0;
                setSelectionRange(this, offset, offset, -716475561);
                this.dragAnchor = offset * -412411108;
            }
            this.doubleClickTicks = 886505073;
        }
    }

    /**
     * Same steps as handleMouse.
     */
    public void handleMouse2(int x, int y, boolean byWord, boolean extend) {
        int offset;
        if (!this.sourceLoaded) {
            offset = 0;
        } else {
            x += this.scrollX * -1159242269;
            y += this.scrollY * 1144344585;
            Range origin = getOriginOf(this, -857058962);
            offset = this.buffer.offsetAt(x - (Integer) origin.start, y - (Integer) origin.end, (byte) 66);
        }
        if (byWord && extend) {
            this.dragMode = -1245215563;
            Range newAnchorBounds = this.findWordBounds(offset, -1287023900);
            Range anchorBounds = this.findWordBounds(this.dragAnchor * -622649611, -41373325);
            this.selectRange(anchorBounds, newAnchorBounds, 1599375458);
        } else if (byWord) {
            this.dragMode = -1245215563;
            Range wordBounds = this.findWordBounds(offset, -98419696);
            setSelectionRange(this, (Integer) wordBounds.start, (Integer) wordBounds.end, -1995300128);
            this.dragAnchor = (Integer) wordBounds.start * -1483989667;
        } else if (extend) {
            setSelectionRange(this, this.dragAnchor * -622649611, offset, -236903702);
        } else {
            if (this.doubleClickTicks * 1304772649 > 0 && offset == this.dragAnchor * -622649611) {
                if (this.caret * -178140633 == this.anchor * 1141616381) {
                    this.dragMode = -1245215563;
                    Range wordBounds = this.findWordBounds(offset, -423115171);
                    setSelectionRange(this, (Integer) wordBounds.start, (Integer) wordBounds.end, -1993339591);
                } else {
                    this.dragMode = 1804536170;
                    Range lineBounds = this.findLineBounds(offset, (byte) 0);
                    setSelectionRange(this, (Integer) lineBounds.start, (Integer) lineBounds.end, 664486391);
                }
            } else {
                this.dragMode = 0;
                setSelectionRange(this, offset, offset, 1830327259);
                this.dragAnchor = offset * -1483989667;
            }
            this.doubleClickTicks = 886505073;
        }
    }

    public void handleDrag2(int x, int y) {
        if (this.sourceLoaded && isFocusedOf(this, (byte) 0)) {
            x += this.scrollX * 936283155;
            y += this.scrollY * 1144344585;
            Range origin = getOriginOf(this, -857058962);
            int offset = this.buffer.offsetAt(x - (Integer) origin.start, y - (Integer) origin.end, (byte) 24);
            switch (this.dragMode * 740051357) {
                case 0:
                    setSelectionRange(this, this.anchor * 661378717, offset, 1170225695);
                    break;
                case 1:
                    Range wordBounds0 = this.findWordBounds(this.dragAnchor * 446974078, -921947108);
                    Range wordBounds1 = this.findWordBounds(offset, -410398510);
                    this.selectRange(wordBounds0, wordBounds1, 1528419640);
                    break;
                case 2:
                    Range lineBounds0 = this.findLineBounds(this.dragAnchor * -622649611, (byte) 0);
                    Range lineBounds1 = this.findLineBounds(offset, (byte) 0);
                    this.selectRange(lineBounds0, lineBounds1, 2092891734);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Guarded word-right move: guard must be below -491496163 when the caret is before the text
     * end.
     */
    public void moveWordRight(boolean extend, int guard) {
        try {
            if (this.caret * -178140633 < this.buffer.endOf(-1578456153)) {
                if (guard >= -491496163) throw new IllegalStateException();

                Range range = this.findWordBounds(this.caret * -178140633 + 1, -113163377);
                this.moveCaret((Integer) range.end, extend, (short) 512);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bz(" + ')');
        }
    }

    /**
     * Same one-line scroll down as scrollLineDown.
     */
    public void scrollDown() {
        this.scrollY = Math.min(Math.max(0, this.buffer.contentHeight((byte) 46) - this.viewHeight * 940467603), this.scrollY * 1144344585 + this.buffer.lineHeight((byte) -86)) * -1568195015;
    }

    /**
     * Copies, then deletes, and only when a selection exists.
     */
    public void cutSelection(Clipboard clipboard) {
        if (this.isSelectionActive(1339616614)) {
            this.copySelection(clipboard, (byte) -32);
            this.deleteSelection(1634396861);
        }
    }

    /**
     * Guarded handleDrag: once loaded, guard must be -658285040, and any other value returns
     * without dragging.
     */
    public void dragSelection(int x, int y, int guard) {
        try {
            if (this.sourceLoaded) {
                if (guard != -658285040) return;
                if (isFocusedOf(this, (byte) 0)) {
                    if (guard != -658285040) throw new IllegalStateException();

                    x += this.scrollX * -1159242269;
                    y += this.scrollY * 1144344585;
                    Range origin = getOriginOf(this, -857058962);
                    int offset = this.buffer.offsetAt(x - (Integer) origin.start, y - (Integer) origin.end, (byte) 58);
                    switch (this.dragMode * 740051357) {
                        case 0:
                            setSelectionRange(this, this.anchor * 1141616381, offset, 713137299);
                            break;
                        case 1:
                            Range wordBounds0 = this.findWordBounds(this.dragAnchor * -622649611, -932064271);
                            Range wordBounds1 = this.findWordBounds(offset, -177996682);
                            this.selectRange(wordBounds0, wordBounds1, 1442738866);
                            break;
                        case 2:
                            Range lineBounds0 = this.findLineBounds(this.dragAnchor * -622649611, (byte) 0);
                            Range lineBounds1 = this.findLineBounds(offset, (byte) 0);
                            this.selectRange(lineBounds0, lineBounds1, 1977416171);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ba(" + ')');
        }
    }

    /**
     * Selection over anchor and caret from the buffer; copySelection takes its text from the same
     * call.
     */
    public Selection getSelection(int guard) {
        try {
            return this.buffer.selectionOf(this.anchor * 1141616381, this.caret * -178140633, -1891460678);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bc(" + ')');
        }
    }

    /**
     * Another copy of paste.
     */
    public void pasteText(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String s = this.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 103);
                this.deleteSelection(1414031333);
                TextEdit edit = TextBuffer.edit(this.buffer, s, this.caret * -178140633, this.charLimit * -1011709939, -1298723995);
                setSelectionRange(this, edit.offset((byte) -69), edit.offset((byte) -57), -598797601);
                normalizeState(this, (byte) 122);
                this.notifyChange((byte) 4);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Clears sourceLoaded only. The buffers keep their text, but selection and scroll setters stop
     * clamping and normalizeState stops cutting until a source is loaded again.
     */
    public void detach(int guard) {
        try {
            this.sourceLoaded = false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.as(" + ')');
        }
    }

    public static void backspaceOf(TextEditor editor) {
        if (editor == null) {
            editor.fireChangeAlt();
        }
        if (!editor.deleteSelection(817225398) && 7685100 * editor.caret > 0) {
            int offset = editor.buffer.deleteAt(editor.caret * -178140633 - 1, (byte) 21);
            editor.notifyChange((byte) 4);
            setSelectionRange(editor, offset, offset, 936804349);
        }
    }

    /**
     * One line height up, floored at 0.
     */
    public void scrollUp() {
        this.scrollY = Math.max(0, this.scrollY * 1144344585 - this.buffer.lineHeight((byte) -28)) * -1568195015;
    }

    /**
     * Same as fireChange.
     */
    void fireChangeAlt() {
        if (null != this.changeListener) {
            this.changeListener.changed((byte) 0);
        }
    }

    /**
     * Same as fireChange.
     */
    void fireChange2() {
        if (null != this.changeListener) {
            this.changeListener.changed((byte) 0);
        }
    }

    /**
     * Forward delete: the selection if any, otherwise the character at the caret, up to the text
     * end.
     */
    public void deleteForward() {
        if (!this.deleteSelection(559322984) && this.caret * -178140633 < this.buffer.endOf(-110614786)) {
            int offset = this.buffer.deleteAt(this.caret * -178140633, (byte) 21);
            this.notifyChange((byte) 4);
            setSelectionRange(this, offset, offset, 1561423139);
        }
    }

    /**
     * Same scroll down as scrollLineDown.
     */
    public void scrollDownAlt() {
        this.scrollY = Math.min(Math.max(0, this.buffer.contentHeight((byte) 46) - this.viewHeight * 940467603), this.scrollY * 1144344585 + this.buffer.lineHeight((byte) -71)) * -1568195015;
    }

    /**
     * Advances the blink phase by one, wrapping 59 to 0, and counts the multi-click window down
     * while it is positive. Blinking and multi-click detection only progress through calls to this
     * method or its copies.
     */
    void tick() {
        this.blinkTick = (this.blinkTick * 480497051 + 1) % 60 * -1269182317;
        if (this.doubleClickTicks * 1304772649 > 0) {
            this.doubleClickTicks -= 2097044505;
        }
    }

    /**
     * Position of the laid-out text inside the view as Range(x, y), computed by the buffer from
     * the view size. The mouse handlers subtract it so that offsetAt works in text coordinates.
     */
    public static Range getOriginOf(TextEditor editor, int guard) {
        if (editor == null) {
            editor.getOriginC(guard);
        }
        try {
            int originX = editor.buffer.originX(editor.viewWidth * -669313229, (byte) -86);
            int originY = TextBuffer.originY(editor.buffer, 940467603 * editor.viewHeight, -364225098);
            return new Range(originX, originY);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.dv(" + ')');
        }
    }

    /**
     * Same as setChangeListener.
     */
    public void setChangeListener2(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Unguarded copySelection: an empty selection or empty text leaves the clipboard unchanged.
     */
    public void copyToClipboard(Clipboard clipboard) {
        Selection selection = this.buffer.selectionOf(this.anchor * 1141616381, this.caret * -178140633, -1939658376);
        if (!selection.isEmpty(-2146954147)) {
            String s = selection.getText((byte) 106);
            if (!s.isEmpty()) {
                clipboard.setContents(new StringSelection(s), null);
            }
        }
    }

    void ensureCaretVisibleAlt() {
        Selection selection = this.buffer.selectionOf(0, this.caret * -178140633, -2032501293);
        Range range = selection.toRange(726888077);
        int lineHeight = this.buffer.lineHeight((byte) -2);
        int left = (Integer) range.start - 10;
        int right = left + 20;
        int top = (Integer) range.end - 3;
        int bottom = top + 6 + lineHeight;
        int viewLeft = this.scrollX * -1159242269;
        int viewRight = viewLeft + this.viewWidth * -669313229;
        int viewTop = this.scrollY * 1144344585;
        int viewBottom = viewTop + this.viewHeight * 940467603;
        int newScrollX = this.scrollX * -1159242269;
        int newScrollY = this.scrollY * 1144344585;
        if (left < viewLeft) {
            newScrollX = left;
        } else if (right > viewRight) {
            newScrollX = right - this.viewWidth * -1469121797;
        }
        if (top < viewTop) {
            newScrollY = top;
        } else if (bottom > viewBottom) {
            newScrollY = bottom - this.viewHeight * 940467603;
        }
        this.setScrollPos(newScrollX, newScrollY, -2110734514);
    }

    /**
     * Static read of sourceLoaded; the setters use it to choose between storing values raw and
     * clamping them.
     */
    public static boolean isSourceLoadedOf(TextEditor editor, byte guard) {
        if (editor == null) {
            editor.isFocusedB(guard);
        }
        try {
            return editor.sourceLoaded;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cu(" + ')');
        }
    }

    /**
     * The second buffer.
     */
    public TextBuffer getAltBufferB() {
        return this.altBuffer;
    }

    /**
     * Focus flag as last set by the focus and editable setters.
     */
    public boolean isFocused() {
        return this.hasFocus;
    }

    /**
     * Sets maxRows on the buffer and cuts rows past it; guard must be -1088391311 when rows are
     * removed.
     */
    public boolean setMaxRows(int maxRows, int guard) {
        try {
            this.buffer.setMaxRows(maxRows, 725897664);
            if (normalizeState(this, (byte) 82)) {
                if (guard != -1088391311) throw new IllegalStateException();

                this.notifyChange((byte) 4);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ap(" + ')');
        }
    }

    /**
     * Editable flag.
     */
    public boolean isEditable() {
        return this.editable;
    }

    /**
     * Moves to the end of the caret's line.
     */
    public void moveToLineEndAlt(boolean extend) {
        Range range = this.findLineBounds(this.caret * -178140633, (byte) 0);
        this.moveCaret((Integer) range.end, extend, (short) 512);
    }

    /**
     * Unguarded setWrapWidth copy.
     */
    public boolean setWrapWidthC(int wrapWidth) {
        if (wrapWidth < 0) {
            wrapWidth = Integer.MAX_VALUE;
        }
        boolean b = wrapWidth == this.buffer.wrapWidth((short) 16256);
        this.buffer.setWrapWidth(wrapWidth, 682726676);
        this.altBuffer.setWrapWidth(wrapWidth, -937318705);
        if (normalizeState(this, (byte) 29)) {
            this.notifyChange((byte) 4);
            b = true;
        }
        return b;
    }

    /**
     * Caret offset, unscaled.
     */
    public int getCaret() {
        return this.caret * -178140633;
    }

    /**
     * Only space (32), newline (10) and tab (9) separate words, so carriage return and other
     * spaces count as word characters. A guard of -436944179 throws for any non-space character.
     */
    public static boolean isWhitespaceOf(TextEditor editor, int c, int guard) {
        if (editor == null) {
            editor.typeCharAltBuffer(c, c);
        }
        try {
            if (c != 32) {
                if (guard == -436944179) throw new IllegalStateException();
                if (10 != c) {
                    if (9 != c) {
                        return false;
                    }
                    if (guard == -436944179) throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cl(" + ')');
        }
    }

    /**
     * charClass, unscaled.
     */
    public int getCharClass(byte guard) {
        try {
            return this.charClass * 1818353789;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cg(" + ')');
        }
    }

    /**
     * Anchor offset, unscaled.
     */
    public int getAnchorPosition() {
        return this.anchor * 1141616381;
    }

    /**
     * Same as isFocused.
     */
    public boolean isFocusedAlt() {
        return this.hasFocus;
    }

    /**
     * Same as isSourceLoaded.
     */
    public boolean isSourceLoadedAlt() {
        return this.sourceLoaded;
    }

    /**
     * Unguarded setAlignments copy.
     */
    public boolean setAlignmentsE(int alignment, int lineAlignment) {
        boolean valid = true;
        if (alignment < 0 || alignment > 2) {
            valid = false;
        }
        if (lineAlignment < 0 || lineAlignment > 2) {
            valid = false;
        }
        if (valid) {
            return this.buffer.setAlignments(alignment, lineAlignment, 283423261);
        }
        return false;
    }

    public int getScrollYAlt() {
        return this.scrollY * 868418383;
    }

    /**
     * Vertical scroll offset, unscaled.
     */
    public int getScrollYValue() {
        return this.scrollY * 1144344585;
    }

    /**
     * Static read of the vertical scroll.
     */
    public static int getScrollYOf(TextEditor editor, int guard) {
        if (editor == null) {
            return editor.getAnchorAlt(guard);
        }
        try {
            return editor.scrollY * 1144344585;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cm(" + ')');
        }
    }

    /**
     * Main buffer's wrap width.
     */
    public int getWrapWidthB() {
        return this.buffer.wrapWidth((short) 16256);
    }

    /**
     * Main buffer's wrap width.
     */
    public int getWrapWidthC() {
        return this.buffer.wrapWidth((short) 16256);
    }

    /**
     * Main buffer's wrap width.
     */
    public int getWrapWidthD() {
        return this.buffer.wrapWidth((short) 16256);
    }

    /**
     * Static read of the caret offset.
     */
    public static int getCaretStatic(TextEditor editor, int guard) {
        if (editor == null) {
            return editor.getAltEnd(guard);
        }
        try {
            return editor.caret * -178140633;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ch(" + ')');
        }
    }

    /**
     * Row limit held by the buffer; normalizeState cuts text past it.
     */
    public int getMaxRows() {
        return this.buffer.maxRows(-1180180008);
    }

    /**
     * Same as getMaxRows.
     */
    public int getMaxRowsAlt() {
        return this.buffer.maxRows(-1180180008);
    }

    /**
     * Same write as setMarker.
     */
    public void setMarkerAlt(int marker) {
        this.marker = marker * 563353481;
    }

    /**
     * Same write as setMarker.
     */
    public void setMarker2(int marker) {
        this.marker = marker * 563353481;
    }

    /**
     * Stores the length limit and cuts text past it at once. guard must exceed -749341264 when
     * text is cut.
     */
    public boolean setMaxLength(int maxLength, int guard) {
        try {
            this.maxLength = maxLength * -2139658069;
            if (normalizeState(this, (byte) 27)) {
                if (guard <= -749341264) throw new IllegalStateException();

                this.notifyChange((byte) 4);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ay(" + ')');
        }
    }

    /**
     * Main buffer's alignment.
     */
    public int getAlignment() {
        return this.buffer.alignment(-1875234819);
    }

    /**
     * Static moveUp without a guard.
     */
    public static void moveUpOf(TextEditor editor, boolean extend) {
        if (editor.caret * -178140633 > 0) {
            int offset = TextBuffer.offsetBy(editor.buffer, -178140633 * editor.caret, -1, (byte) 0);
            editor.moveCaret(offset, extend, (short) 512);
        }
    }

    /**
     * Sets alignment on the main buffer only, with no range check.
     */
    public void setAlignment(int alignment) {
        this.buffer.setAlignment(alignment, 1530138667);
    }

    public int getCharClassAlt() {
        return this.charClass * -1392630018;
    }

    /**
     * Static moveLeft: collapses to the left end or steps one left.
     */
    public static void moveLeftStatic(TextEditor editor, boolean extend) {
        if (editor == null) {
            editor.getMaxRows();
        }
        if (editor.isSelectionActive(1339616614) && !extend) {
            editor.moveCaret(Math.min(editor.anchor * 1141616381, editor.caret * -178140633), extend, (short) 512);
        } else if (editor.caret * -178140633 > 0) {
            editor.moveCaret(editor.caret * -178140633 - 1, extend, (short) 512);
        }
    }

    /**
     * Guarded handleMouse. guard must be -1718147780: with byWord and any other value it returns,
     * and on the unloaded and multi-click paths it throws. The plain-press steps match
     * handleMouse.
     */
    public void handleMouseChecked(int x, int y, boolean byWord, boolean extend, int guard) {
        try {
            int offset;
            if (!this.sourceLoaded) {
                if (guard != -1718147780) throw new IllegalStateException();
                offset = 0;
            } else {
                x += this.scrollX * -1159242269;
                y += this.scrollY * 1144344585;
                Range origin = getOriginOf(this, -857058962);
                offset = this.buffer.offsetAt(x - (Integer) origin.start, y - (Integer) origin.end, (byte) 43);
            }
            if (byWord) {
                if (guard != -1718147780) return;
                if (extend) {
                    this.dragMode = -1245215563;
                    Range newAnchorBounds = this.findWordBounds(offset, -1542439922);
                    Range anchorBounds = this.findWordBounds(this.dragAnchor * -622649611, -2013539934);
                    this.selectRange(anchorBounds, newAnchorBounds, 1577288369);
                    return;
                }
            }
            if (byWord) {
                this.dragMode = -1245215563;
                Range wordBounds = this.findWordBounds(offset, -1780201923);
                setSelectionRange(this, (Integer) wordBounds.start, (Integer) wordBounds.end, -1475607633);
                this.dragAnchor = (Integer) wordBounds.start * -1483989667;
            } else if (extend) {
                setSelectionRange(this, this.dragAnchor * -622649611, offset, -456398798);
            } else {
                if (this.doubleClickTicks * 1304772649 > 0) {
                    if (guard != -1718147780) throw new IllegalStateException();
                    if (offset == this.dragAnchor * -622649611) {
                        if (this.caret * -178140633 == this.anchor * 1141616381) {
                            if (guard != -1718147780) throw new IllegalStateException();
                            this.dragMode = -1245215563;
                            Range wordBounds = this.findWordBounds(offset, -407152589);
                            setSelectionRange(this, (Integer) wordBounds.start, (Integer) wordBounds.end, 1160127657);
                        } else {
                            this.dragMode = 1804536170;
                            Range lineBounds = this.findLineBounds(offset, (byte) 0);
                            setSelectionRange(this, (Integer) lineBounds.start, (Integer) lineBounds.end, -709828713);
                        }
                    } else {
                        this.dragMode = 0;
                        setSelectionRange(this, offset, offset, -102242165);
                        this.dragAnchor = offset * -1483989667;
                    }
                } else {
                    this.dragMode = 0;
                    setSelectionRange(this, offset, offset, -102242165);
                    this.dragAnchor = offset * -1483989667;
                }
                this.doubleClickTicks = 886505073;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bu(" + ')');
        }
    }

    /**
     * True when caret and anchor differ. guard must be 1339616614 when a selection exists, and
     * every call here passes it.
     */
    boolean isSelectionActive(int guard) {
        try {
            boolean active;
            if (this.caret * -178140633 != this.anchor * 1141616381) {
                if (guard != 1339616614) throw new IllegalStateException();
                active = true;
            } else {
                active = false;
            }
            return active;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ci(" + ')');
        }
    }

    /**
     * Main buffer's line alignment.
     */
    public int getLineAlignment() {
        return this.buffer.lineAlignment(-1832745790);
    }

    /**
     * Unguarded getSelection.
     */
    public Selection getSelectionAlt() {
        return this.buffer.selectionOf(this.anchor * 1141616381, this.caret * -178140633, -1780949591);
    }

    /**
     * One line height up, floored at 0, inside the wrapping handler.
     */
    public void scrollLineUp(byte guard) {
        try {
            this.scrollY = Math.max(0, this.scrollY * 1144344585 - this.buffer.lineHeight((byte) -71)) * -1568195015;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bf(" + ')');
        }
    }

    /**
     * Static move to the end of the caret's line.
     */
    public static void moveToLineEndStatic(TextEditor editor, boolean extend) {
        Range range = editor.findLineBounds(editor.caret * -178140633, (byte) 0);
        editor.moveCaret((Integer) range.end, extend, (short) 512);
    }

    /**
     * filterText without the guard checks.
     */
    String filterTextAlt(String src) {
        StringBuilder sb = new StringBuilder(src.length());
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (isEditableChar(this, c, -945420230)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Unguarded selectRange: both ranges stay fully selected whichever way the drag goes.
     */
    void selectRangeAlt(Range from, Range to) {
        if ((Integer) to.start < (Integer) from.start) {
            setSelectionRange(this, (Integer) from.end, (Integer) to.start, 1338021787);
        } else {
            setSelectionRange(this, (Integer) from.start, (Integer) to.end, -1575496794);
        }
    }

    /**
     * Same as selectRangeAlt.
     */
    void selectRange2(Range from, Range to) {
        if ((Integer) to.start < (Integer) from.start) {
            setSelectionRange(this, (Integer) from.end, (Integer) to.start, 1843829061);
        } else {
            setSelectionRange(this, (Integer) from.start, (Integer) to.end, -1184461867);
        }
    }

    /**
     * findWordBounds without guard checks.
     */
    Range findWordBoundsAlt(int offset) {
        int end = this.buffer.endOf(12159716);
        int off0 = 0;
        int off1 = end;
        for (int j = offset; j > 0; --j) {
            if (isWhitespaceOf(this, this.buffer.charAt(j - 1, (byte) 20).character, 1176628948)) {
                off0 = j;
                break;
            }
        }
        for (int j = offset; j < end; ++j) {
            if (isWhitespaceOf(this, this.buffer.charAt(j, (byte) 26).character, 2063924824)) {
                off1 = j;
                break;
            }
        }
        return new Range(off0, off1);
    }

    /**
     * Guarded static delete of the word before the caret; guard 1 returns without deleting when
     * nothing was selected.
     */
    public static void deletePrevWordOf(TextEditor editor, byte guard) {
        if (editor == null) {
            editor.backspaceAlt(guard);
        }
        try {
            if (!editor.deleteSelection(910875760)) {
                if (guard == 1) return;
                if (editor.caret * -178140633 > 0) {
                    if (guard == 1) throw new IllegalStateException();
                    Range range = editor.findWordBounds(editor.caret * -178140633 - 1, -1370445213);
                    int offset = editor.buffer.deleteRange((Integer) range.start, editor.caret * -178140633, 2036214745);
                    editor.notifyChange((byte) 4);
                    setSelectionRange(editor, offset, offset, 2074643886);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ar(" + ')');
        }
    }

    /**
     * findLineBounds without the guard check.
     */
    Range findLineBoundsAlt(int offset) {
        int end = this.buffer.endOf(117024903);
        int off0 = 0;
        int off1 = end;
        for (int j = offset; j > 0; --j) {
            if (this.buffer.charAt(j - 1, (byte) 58).character == '\n') {
                off0 = j;
                break;
            }
        }
        for (int j = offset; j < end; ++j) {
            if (this.buffer.charAt(j, (byte) 59).character == '\n') {
                off1 = j;
                break;
            }
        }
        return new Range(off0, off1);
    }

    /**
     * Same as findLineBoundsAlt.
     */
    Range findLineBounds2(int offset) {
        int end = this.buffer.endOf(362549551);
        int off0 = 0;
        int off1 = end;
        for (int j = offset; j > 0; --j) {
            if (this.buffer.charAt(j - 1, (byte) 127).character == '\n') {
                off0 = j;
                break;
            }
        }
        for (int j = offset; j < end; ++j) {
            if (this.buffer.charAt(j, (byte) 98).character == '\n') {
                off1 = j;
                break;
            }
        }
        return new Range(off0, off1);
    }

    boolean normalizeStateAlt() {
        if (!isSourceLoadedOf(this, (byte) 56)) return false;
        boolean changed = false;
        if (this.buffer.endOf(-663553111) > this.maxLength * 1101026387) {
            this.buffer.deleteRange(this.maxLength * 1971083600, this.buffer.endOf(-935982354), 2036214745);
            changed = true;
        }
        int maxRows = getMaxRowsOf(this, -1871046432);
        if (this.buffer.rowCount(-2070207934) > maxRows) {
            int cut = TextBuffer.offsetBy(this.buffer, 0, maxRows, (byte) 0) - 1;
            this.buffer.deleteRange(cut, this.buffer.endOf(-749847441), 2036214745);
            changed = true;
        }
        if (changed) {
            int caret = this.caret * -178140633;
            int anchor = this.anchor * 1141616381;
            int length = this.buffer.endOf(-220784731);
            if (this.caret * -178140633 > length) {
                caret = length;
            }
            if (this.anchor * 1329350918 > length) {
                anchor = length;
            }
            setSelectionRange(this, anchor, caret, 609881409);
        }
        return changed;
    }

    boolean normalizeState2() {
        if (!isSourceLoadedOf(this, (byte) 5)) return false;
        boolean changed = false;
        if (this.buffer.endOf(-1798821574) > this.maxLength * -1238170022) {
            this.buffer.deleteRange(this.maxLength * 905212732, this.buffer.endOf(-379138438), 2036214745);
            changed = true;
        }
        int maxRows = getMaxRowsOf(this, -2111320753);
        if (this.buffer.rowCount(-1615840998) > maxRows) {
            int cut = TextBuffer.offsetBy(this.buffer, 0, maxRows, (byte) 0) - 1;
            this.buffer.deleteRange(cut, this.buffer.endOf(303037121), 2036214745);
            changed = true;
        }
        if (changed) {
            int caret = this.caret * -1465353206;
            int anchor = this.anchor * 1141616381;
            int length = this.buffer.endOf(715902057);
            if (this.caret * 627364438 > length) {
                caret = length;
            }
            if (this.anchor * -1856523017 > length) {
                anchor = length;
            }
            setSelectionRange(this, anchor, caret, 859391636);
        }
        return changed;
    }

    /**
     * Guarded static forward delete; guard must exceed 1889823193 when there is no selection.
     */
    public static void deleteForwardOf(TextEditor editor, int guard) {
        if (editor == null) {
            editor.setBlinkTick(guard);
            return;
        }
        try {
            if (!editor.deleteSelection(-277951456)) {
                if (guard <= 1889823193) throw new IllegalStateException();
                if (editor.caret * -178140633 < editor.buffer.endOf(-300896797)) {
                    if (guard <= 1889823193) throw new IllegalStateException();
                    int offset = editor.buffer.deleteAt(editor.caret * -178140633, (byte) 21);
                    editor.notifyChange((byte) 4);
                    setSelectionRange(editor, offset, offset, -1704287399);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ax(" + ')');
        }
    }

    /**
     * Same as moveCaret without the guard.
     */
    void moveCaretAlt(int offset, boolean extend) {
        if (extend) {
            setSelectionRange(this, this.anchor * 1141616381, offset, 639070895);
        } else {
            setSelectionRange(this, offset, offset, 204564291);
        }
    }

    /**
     * Unwrapped page size; a zero line height throws.
     */
    int getPageRowsAlt() {
        return this.viewHeight * 940467603 / this.buffer.lineHeight((byte) 55);
    }

    /**
     * Guarded tick: guard -1306701625 throws while the multi-click window is open.
     */
    void tickChecked(int guard) {
        try {
            this.blinkTick = (this.blinkTick * 480497051 + 1) % 60 * -1269182317;
            if (this.doubleClickTicks * 1304772649 > 0) {
                if (guard == -1306701625) throw new IllegalStateException();
                this.doubleClickTicks -= 2097044505;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.av(" + ')');
        }
    }

    void ensureCaretVisible2() {
        Selection selection = this.buffer.selectionOf(0, this.caret * 1619928030, -1748640432);
        Range range = selection.toRange(726888077);
        int lineHeight = this.buffer.lineHeight((byte) 7);
        int left = (Integer) range.start - 10;
        int right = left + 20;
        int top = (Integer) range.end - 3;
        int bottom = top + 6 + lineHeight;
        int viewLeft = this.scrollX * -1159242269;
        int viewRight = viewLeft + this.viewWidth * -669313229;
        int viewTop = this.scrollY * 1144344585;
        int viewBottom = viewTop + this.viewHeight * 940467603;
        int newScrollX = this.scrollX * -1391406372;
        int newScrollY = this.scrollY * 1144344585;
        if (left < viewLeft) {
            newScrollX = left;
        } else if (right > viewRight) {
            newScrollX = right - this.viewWidth * 2084389084;
        }
        if (top < viewTop) {
            newScrollY = top;
        } else if (bottom > viewBottom) {
            newScrollY = bottom - this.viewHeight * 940467603;
        }
        this.setScrollPos(newScrollX, newScrollY, -1844146315);
    }

    /**
     * Same separator set as isWhitespaceOf: space, newline and tab.
     */
    boolean isWhitespace(int c) {
        return (c == 32) || (10 == c) || (9 == c);
    }

    /**
     * Central selection setter. Before loading it stores both values raw and returns false.
     * Afterwards it clamps each end to the text end (negative values pass unchanged), so with a
     * length of 10, a request for (3, 15) gives a caret of 10. It then stores the anchor and, when
     * the caret moved, stores it, restarts the blink and scrolls to it. The selection listener
     * fires and true is returned when either end changed.
     */
    public static boolean setSelectionRange(TextEditor editor, int anchor, int caret, int guard) {
        if (editor == null) {
            editor.setAlignmentsAlt(anchor, anchor, anchor);
        }
        try {
            if (!isSourceLoadedOf(editor, (byte) 9)) {
                if (guard == -1615601984) throw new IllegalStateException();

                editor.anchor = anchor * 1857445461;
                editor.caret = caret * 688457111;
                return false;
            }
            if (anchor > editor.buffer.endOf(-198914825)) {
                if (guard == -1615601984) throw new IllegalStateException();

                anchor = editor.buffer.endOf(385164401);
            }
            if (caret > editor.buffer.endOf(-1354110037)) {
                if (guard == -1615601984) throw new IllegalStateException();

                caret = editor.buffer.endOf(-1445845708);
            }
            boolean changed;
            // guard -1615601984 throws on nearly every loaded path; callers pass other values.
            if ((1141616381 * editor.anchor) == anchor) {
                if (guard == -1615601984) throw new IllegalStateException();
                if ((-178140633 * editor.caret) == caret) {
                    changed = false;
                } else {
                    if (guard == -1615601984) throw new IllegalStateException();
                    changed = true;
                }
            } else {
                changed = true;
            }
            editor.anchor = anchor * 1857445461;
            // Only a caret change scrolls and restarts the blink. Moving just the anchor leaves
            // the view where it is.
            if ((-178140633 * editor.caret) != caret) {
                if (guard == -1615601984) throw new IllegalStateException();

                editor.caret = caret * 688457111;
                editor.blinkTick = 0;
                editor.ensureCaretVisible((byte) 96);
            }
            if (changed) {
                if (guard == -1615601984) throw new IllegalStateException();

                if (null != editor.selectionListener) {
                    if (guard == -1615601984) throw new IllegalStateException();
                    editor.selectionListener.changed((byte) 0);
                }
            }
            return changed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.am(" + ')');
        }
    }

    /**
     * Same separator set as isWhitespace.
     */
    boolean isWhitespaceAlt(int c) {
        return (c == 32) || (10 == c) || (9 == c);
    }

    boolean isWhitespace2(int c) {
        return (c == -1211561224) || (10 == c) || (9 == c);
    }

    /**
     * Static read of the buffer's row limit.
     */
    public static int getMaxRowsOf(TextEditor editor, int guard) {
        if (editor == null) {
            return editor.getContentWidth(guard);
        }
        try {
            return editor.buffer.maxRows(-1180180008);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ck(" + ')');
        }
    }

    /**
     * Unguarded typeChar copy.
     */
    public boolean typeCharD(int ch) {
        if (isEditableChar(this, ch, -945420230)) {
            this.deleteSelection(1798004817);
            TextEdit edit = this.buffer.insertChar((char) ch, this.caret * -178140633, this.charLimit * -1011709939, (byte) -12);
            setSelectionRange(this, edit.offset((byte) -102), edit.offset((byte) -83), 2068221667);
            normalizeState(this, (byte) 59);
            this.notifyChange((byte) 4);
        }
        return true;
    }

    /**
     * Main buffer's alignment.
     */
    public int getAlignmentAlt() {
        return this.buffer.alignment(-1233290684);
    }

    /**
     * Unguarded setCharClass copy.
     */
    public boolean setCharClassC(int charClass) {
        this.charClass = charClass * 1665046741;
        String text = TextBuffer.getText(this.buffer, (byte) -120);
        int length = text.length();
        String filtered = this.filterText(text, (byte) 4);
        if (filtered.length() != length) {
            TextBuffer.setTextRaw(this.buffer, filtered, -238156366);
            this.setScrollPos(this.scrollX * -1159242269, 1144344585 * this.scrollY, -1591200637);
            normalizeState(this, (byte) 99);
            this.notifyChange((byte) 4);
            return true;
        }
        return false;
    }

    /**
     * Same as moveCaretAlt.
     */
    void moveCaret2(int offset, boolean extend) {
        if (extend) {
            setSelectionRange(this, this.anchor * 1141616381, offset, -441440620);
        } else {
            setSelectionRange(this, offset, offset, -1301408104);
        }
    }

    public void moveToViewBottomB(boolean extend) {
        Selection selection = this.buffer.selectionOf(0, -178140633 * this.caret, -1691939398);
        Range range = selection.toRange(726888077);
        int offset = this.buffer.offsetAt((Integer) range.start, -859471671 * this.scrollY + this.viewHeight * 940467603, (byte) 59);
        this.moveCaret(offset, extend, (short) 512);
    }

    /**
     * setFocused without guards.
     */
    public boolean updateFocusFlagAlt(boolean focused) {
        boolean value = focused && this.editable;
        boolean changed = value != this.hasFocus;
        this.hasFocus = value;
        if (!this.hasFocus) {
            setSelectionRange(this, this.caret * -178140633, this.caret * -178140633, -1680737476);
        }
        return changed;
    }

    /**
     * Static findWordBounds copy.
     */
    public static Range findWordStatic(TextEditor editor, int offset) {
        int end = editor.buffer.endOf(-2072004656);
        int off0 = 0;
        int off1 = end;
        for (int k = offset; k > 0; --k) {
            if (isWhitespaceOf(editor, editor.buffer.charAt(k - 1, (byte) 112).character, 541943073)) {
                off0 = k;
                break;
            }
        }
        for (int k = offset; k < end; ++k) {
            if (isWhitespaceOf(editor, editor.buffer.charAt(k, (byte) 78).character, 737029607)) {
                off1 = k;
                break;
            }
        }
        return new Range(off0, off1);
    }

    /**
     * Sets the main buffer's text raw, bypassing filtering, limits, selection and listeners;
     * always returns true.
     */
    boolean setBufferText(String text, int guard) {
        try {
            TextBuffer.setTextRaw(this.buffer, text, -238156366);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ae(" + ')');
        }
    }

    /**
     * Static read of the focus flag.
     */
    public static boolean isFocusedOf(TextEditor editor, byte guard) {
        if (editor == null) {
            return editor.isSourceLoadedChecked(guard);
        }
        try {
            return editor.hasFocus;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bq(" + ')');
        }
    }

    public int getMarkerAlt(byte guard) {
        try {
            return this.marker * -751218173;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cc(" + ')');
        }
    }

    /**
     * Content width from the buffer's layout.
     */
    public int getContentWidth(int guard) {
        try {
            return this.buffer.contentWidth(-1180180008);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ck(" + ')');
        }
    }

    public void setBlinkTick(int blinkTick) {
        this.blinkTick = blinkTick * 563353481;
    }

    /**
     * Same 0..2 validation as setAlignments, applied to the second buffer.
     */
    public boolean setAlignmentsAlt(int alignment, int lineAlignment, int guard) {
        try {
            boolean valid = true;
            if (alignment >= 0) {
                if (guard >= -1180684731) throw new IllegalStateException();
                if (alignment > 2) {
                    if (guard >= -1180684731) throw new IllegalStateException();
                    valid = false;
                }
            } else {
                valid = false;
            }
            if (lineAlignment >= 0) {
                if (guard >= -1180684731) throw new IllegalStateException();
                if (lineAlignment > 2) {
                    if (guard >= -1180684731) throw new IllegalStateException();
                    valid = false;
                }
            } else {
                valid = false;
            }
            if (valid) {
                if (guard >= -1180684731) throw new IllegalStateException();
                return this.altBuffer.setAlignments(alignment, lineAlignment, -922358963);
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.az(" + ')');
        }
    }

    public static void handleDragOf(TextEditor editor, int x, int y) {
        if (editor.sourceLoaded && isFocusedOf(editor, (byte) 0)) {
            x += editor.scrollX * -1159242269;
            y += editor.scrollY * 1144344585;
            Range origin = getOriginOf(editor, -857058962);
            int offset = editor.buffer.offsetAt(x - (Integer) origin.start, y - (Integer) origin.end, (byte) 21);
            switch (editor.dragMode * -1214939390) {
                case 0:
                    setSelectionRange(editor, editor.anchor * 771401887, offset, 645367633);
                    break;
                case 1:
                    Range wordBounds0 = editor.findWordBounds(editor.dragAnchor * -1144236091, -1817084855);
                    Range wordBounds1 = editor.findWordBounds(offset, -1451343247);
                    editor.selectRange(wordBounds0, wordBounds1, 1383764878);
                    break;
                case 2:
                    Range lineBounds0 = editor.findLineBounds(editor.dragAnchor * -622649611, (byte) 0);
                    Range lineBounds1 = editor.findLineBounds(offset, (byte) 0);
                    editor.selectRange(lineBounds0, lineBounds1, 1957947459);
                    break;
                default:
                    break;
            }
        }
    }

    public void moveDownC(boolean extend, int guard) {
        try {
            if (this.doubleClickTicks * -178140633 < this.buffer.charCount(-347746545)) {
                if (guard != -680518357) throw new IllegalStateException();

                int offset = TextBuffer.offsetBy(this.altBuffer, this.viewWidth * -178140633, 1, (byte) 0);
                this.moveCaret(offset, extend, (short) 512);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bb(" + ')');
        }
    }

    public void moveToViewTopB(boolean extend, byte guard) {
        try {
            Selection selection = this.altBuffer.selectionOf(0, -178140633 * this.dragMode, -1676329452);
            Range range = selection.toRange(726888077);
            int i = this.altBuffer.offsetAt((Integer) range.end, 1144344585 * this.maxLength, (byte) 21);
            this.moveCaret(i, extend, (short) 512);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bp(" + ')');
        }
    }

    /**
     * The second buffer, inside the wrapping handler.
     */
    public TextBuffer getAltBufferC(int guard) {
        try {
            return this.altBuffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bl(" + ')');
        }
    }

    /**
     * The main buffer, inside the wrapping handler.
     */
    public TextBuffer getBufferAlt(int guard) {
        try {
            return this.buffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bl(" + ')');
        }
    }

    /**
     * Same as isSourceLoaded, inside the wrapping handler.
     */
    public boolean isSourceLoadedChecked(byte guard) {
        try {
            return this.sourceLoaded;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bq(" + ')');
        }
    }

    public boolean typeCharAlt2(int ch) {
        if (isEditableChar(this, ch, -945420230)) {
            this.isWhitespace2(1798004817);
            TextEdit edit = this.altBuffer.insertChar((char) ch, this.scrollX * -178140633, this.doubleClickTicks * -1011709939, (byte) -12);
            setSelectionRange(this, edit.offset((byte) -102), edit.offset((byte) -83), 2068221667);
            normalizeState(this, (byte) 59);
            this.ensureCaretVisible((byte) 4);
        }
        return true;
    }

    public int getAnchorAlt(int guard) {
        try {
            return this.anchor * 1144344585;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cm(" + ')');
        }
    }

    /**
     * Static read of the editable flag.
     */
    public static boolean isEditableStatic(TextEditor editor) {
        return editor.editable;
    }

    /**
     * Static hasMultipleLines inside the wrapping handler.
     */
    public static boolean hasMultipleLinesOf(TextEditor editor, int guard) {
        if (editor == null) {
            return editor.typeCharE(guard);
        }
        try {
            return getMaxRowsOf(editor, -1661104908) > 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cz(" + ')');
        }
    }

    boolean acceptsChar(int ch, int guard) {
        try {
            switch (this.scrollX * 1818353789) {
                case 1:
                    return CharClassLetter.matches((char) ch, 1836679532);
                case 2:
                    return CharClassSymbol.matches((char) ch, (short) 1722);
                case 3:
                    return CharClassDigit.matches((char) ch, 270022791);
                case 4: {
                    char c = (char) ch;
                    if (CharClassDigit.matches(c, -1915305695)) {
                        if (guard != -945420230) throw new IllegalStateException();
                        return true;
                    }
                    if ('k' != c) {
                        if (guard != -945420230) throw new IllegalStateException();
                        if (c != 'K') {
                            if (guard != -945420230) throw new IllegalStateException();
                            if (c != 'm') {
                                if (guard != -945420230) throw new IllegalStateException();
                                if ('M' != c) {
                                    if (guard != -945420230) throw new IllegalStateException();
                                    if ('b' != c) {
                                        if (c != 'B') {
                                            return false;
                                        }
                                        if (guard != -945420230) throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
                default:
                    return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.dw(" + ')');
        }
    }

    public boolean typeCharE(int ch) {
        if (isEditableChar(this, ch, -945420230)) {
            this.isWhitespace(1798004817);
            TextEdit edit = this.buffer.insertChar((char) ch, this.maxLength * -178140633, this.charClass * -1011709939, (byte) -12);
            setSelectionRange(this, edit.offset((byte) -102), edit.offset((byte) -83), 2068221667);
            normalizeState(this, (byte) 59);
            this.ensureCaretVisible((byte) 4);
        }
        return true;
    }

    /**
     * True when a non-empty selection exists.
     */
    public static boolean hasSelection(TextEditor editor) {
        return editor.caret * -178140633 != editor.anchor * 1141616381;
    }

    /**
     * Focus flag, inside the wrapping handler.
     */
    boolean isFocusedChecked(byte guard) {
        try {
            return this.hasFocus;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bq(" + ')');
        }
    }

    /**
     * Static raw text set on the second buffer; always returns true.
     */
    public static boolean setAltTextOf(TextEditor editor, String text, int guard) {
        if (editor == null) {
            return editor.setBufferText(text, guard);
        }
        try {
            TextBuffer.setTextRaw(editor.altBuffer, text, -238156366);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ae(" + ')');
        }
    }

    /**
     * Guarded static paste. guard must be 1205453202 once the clipboard returns contents. Transfer
     * failures are swallowed as in paste.
     */
    public static void pasteOf(TextEditor editor, Clipboard clipboard, int guard) {
        if (editor == null) {
            editor.pasteAlt(clipboard, guard);
            return;
        }
        try {
            Transferable contents = clipboard.getContents(null);
            if (contents != null) {
                if (guard != 1205453202) throw new IllegalStateException();
                if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    if (guard != 1205453202) throw new IllegalStateException();
                    try {
                        String s = editor.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 39);
                        editor.deleteSelection(-24241109);
                        TextEdit edit = TextBuffer.edit(editor.buffer, s, editor.caret * -178140633, editor.charLimit * -1011709939, 2067996284);
                        setSelectionRange(editor, edit.offset((byte) -51), edit.offset((byte) -108), -1881310640);
                        normalizeState(editor, (byte) 80);
                        editor.notifyChange((byte) 4);
                    } catch (Exception exception) {
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bw(" + ')');
        }
    }

    boolean typeCharAltBuffer(int ch, int guard) {
        try {
            if (isEditableChar(this, ch, -945420230)) {
                if (guard <= 1371052334) throw new IllegalStateException();

                this.isSelectionActive(1189133353);
                TextEdit edit = this.altBuffer.insertChar((char) ch, this.caret * -178140633, this.dragAnchor * -1011709939, (byte) -105);
                setSelectionRange(this, edit.offset((byte) -87), edit.offset((byte) 0), 66778916);
                normalizeState(this, (byte) 119);
                this.ensureCaretVisible((byte) 4);
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ac(" + ')');
        }
    }

    Range getOriginC(int guard) {
        try {
            int originX = this.buffer.deleteAt(this.marker * -669313229, (byte) -86);
            int originY = TextBuffer.originY(this.altBuffer, 940467603 * this.scrollY, -364225098);
            return new Range(originX, originY);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.dv(" + ')');
        }
    }

    public void backspaceAlt(byte guard) {
        try {
            if (!this.isWhitespace(-28547448)) {
                if (guard <= 20) throw new IllegalStateException();

                if (this.charLimit * -178140633 > 0) {
                    if (guard <= 20) throw new IllegalStateException();

                    int offset = this.buffer.deleteAt(this.viewHeight * -178140633 - 1, (byte) 21);
                    this.notifyChange((byte) 4);
                    setSelectionRange(this, offset, offset, -1301938843);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ab(" + ')');
        }
    }

    public void pasteAlt(Clipboard clipboard, int guard) {
        try {
            Transferable contents = clipboard.getContents(null);
            if (contents != null) {
                if (guard != 1205453202) throw new IllegalStateException();
                if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    if (guard != 1205453202) throw new IllegalStateException();
                    try {
                        String s = this.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 39);
                        this.isWhitespace(-24241109);
                        TextEdit edit = TextBuffer.edit(this.buffer, s, this.marker * -178140633, this.maxLength * -1011709939, 2067996284);
                        setSelectionRange(this, edit.offset((byte) -51), edit.offset((byte) -108), -1881310640);
                        normalizeState(this, (byte) 80);
                        this.ensureCaretVisible((byte) 4);
                    } catch (Exception exception) {
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bw(" + ')');
        }
    }

    /**
     * Sets only the main buffer's wrap width, without the negative mapping, the mirroring onto
     * altBuffer or the normalizeState call that setWrapWidth makes.
     */
    public void setBufferWrapWidth(int wrapWidth, int guard) {
        try {
            this.buffer.setWrapWidth(wrapWidth, 1091899234);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.ad(" + ')');
        }
    }

    public void selectAllAlt() {
        setSelectionRange(this, 0, this.altBuffer.size(-2080626727), -1608546634);
    }

    /**
     * Static tick: advances the blink phase and counts the multi-click window down.
     */
    public static void tickOf(TextEditor editor) {
        editor.blinkTick = (editor.blinkTick * 480497051 + 1) % 60 * -1269182317;
        if (editor.doubleClickTicks * 1304772649 > 0) {
            editor.doubleClickTicks -= 2097044505;
        }
    }

    public void pageUpChecked(boolean extend, byte guard) {
        try {
            if (this.doubleClickTicks * -178140633 > 0) {
                if (guard >= 0) throw new IllegalStateException();

                int pageRows = this.getPageRows(536027292);
                int offset = TextBuffer.offsetBy(this.buffer, -178140633 * this.viewWidth, -pageRows, (byte) 0);
                this.moveCaret(offset, extend, (short) 512);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.bj(" + ')');
        }
    }

    public boolean isCaretVisibleAlt() {
        return isFocusedOf(this, (byte) 0) && ((this.charClass * 725008096) % 60 < BLINK_HALF_PERIOD);
    }

    /**
     * Character filter used when typing, pasting and setting text. Values 1 to 3 defer to
     * CharClassLetter, CharClassSymbol and CharClassDigit; 4 accepts CharClassDigit matches plus
     * k, K, m, M, b and B; any other value accepts everything. The int is cast to char first.
     * guard must be -945420230 on the class-4 paths, and every call here passes it.
     */
    public static boolean isEditableChar(TextEditor editor, int ch, int guard) {
        if (editor == null) {
            editor.acceptsChar(ch, ch);
        }
        try {
            switch (editor.charClass * 1818353789) {
                case 1:
                    return CharClassLetter.matches((char) ch, 1836679532);
                case 2:
                    return CharClassSymbol.matches((char) ch, (short) 1722);
                case 3:
                    return CharClassDigit.matches((char) ch, 270022791);
                case 4: {
                    char c = (char) ch;
                    if (CharClassDigit.matches(c, -1915305695)) {
                        if (guard != -945420230) throw new IllegalStateException();
                        return true;
                    }
                    if ('k' != c) {
                        if (guard != -945420230) throw new IllegalStateException();
                        if (c != 'K') {
                            if (guard != -945420230) throw new IllegalStateException();
                            if (c != 'm') {
                                if (guard != -945420230) throw new IllegalStateException();
                                if ('M' != c) {
                                    if (guard != -945420230) throw new IllegalStateException();
                                    if ('b' != c) {
                                        if (c != 'B') {
                                            return false;
                                        }
                                        if (guard != -945420230) throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
                default:
                    return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.dw(" + ')');
        }
    }

    /**
     * Static read of charClass.
     */
    public static int getCharClassOf(TextEditor editor) {
        return editor.charClass * 1818353789;
    }

    /**
     * Static unguarded loadSource: first load or any replayed change or cut gives true.
     */
    public static boolean loadSourceOf(TextEditor editor, TextSource source) {
        boolean changed = !editor.sourceLoaded;
        TextBuffer.load(editor.buffer, source, (short) 10701);
        TextBuffer.load(editor.altBuffer, source, (short) -16549);
        editor.sourceLoaded = true;
        changed |= editor.setScrollPos(editor.scrollX * -1159242269, editor.scrollY * 1144344585, -1262070937);
        changed |= setSelectionRange(editor, editor.anchor * 1141616381, editor.caret * -178140633, -336453619);
        if (normalizeState(editor, (byte) 125)) {
            editor.notifyChange((byte) 4);
            changed = true;
        }
        return changed;
    }

    /**
     * Sets the listener setSelectionRange calls when anchor or caret changes.
     */
    public void setSelectionListener(ChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Text end of the second buffer.
     */
    public int getAltEnd(int guard) {
        try {
            return this.altBuffer.endOf(720263077);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.co(" + ')');
        }
    }

    /**
     * Focus flag, inside the wrapping handler.
     */
    public boolean isFocusedB(byte guard) {
        try {
            return this.hasFocus;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oo.cu(" + ')');
        }
    }

    public void moveToNextWordAlt(boolean extend) {
        if (this.blinkTick * -178140633 < this.altBuffer.maxRows(-1317643842)) {
            Range range = this.findWordBounds(this.maxLength * -178140633 + 1, -212111867);
            this.moveCaret((Integer) range.end, extend, (short) 512);
        }
    }

    /**
     * Called by setSelectionRange and its unguarded copies whenever anchor or caret changes; null
     * means no call.
     */
    ChangeListener selectionListener;
    /**
     * Horizontal scroll, written with factor -968175669 and read with -1159242269. setScrollPos
     * clamps it once a source is loaded.
     */
    int scrollX;
    /**
     * Vertical scroll, written with factor -1568195015 and read with 1144344585. The line-scroll
     * methods write it directly and report no change.
     */
    int scrollY;
    int marker;
    /**
     * Told after text edits through notifyChange and the fireChange methods; null means no call.
     */
    ChangeListener changeListener;
    /**
     * Focus flag. The setters only leave it true while editable, and it gates caret visibility and
     * dragging.
     */
    boolean hasFocus;
    /**
     * Starts true; clearing it also clears hasFocus.
     */
    boolean editable;
    /**
     * Set by loadSource and cleared by detach. While false, selection and scroll are stored
     * unclamped and normalizeState does nothing.
     */
    boolean sourceLoaded;
}
