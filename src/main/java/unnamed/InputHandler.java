/*
 * Routes key and character input to one focused Window, and moves focus from window to window. The
 * target field is the main shared state: focusWindow, attachWindow, setWindow, showWindow and
 * openWindow release the old target through clearTarget, store the new window, and mark its linked
 * view focused. They post a Message on EventBus only when that view was unfocused and the link has
 * a payload. Key-down callbacks track keys 81 and 82 in shiftHeld and ctrlHeld, pass other bound
 * keys to handleKey to edit the target's TextEditor, then let the window's KeyMap dispatch the
 * key. Key-up callbacks clear the two flags.
 */
package unnamed;

/**
 * Keeps one focused window per instance. Most input callbacks come in two forms: a plain one, and
 * one that takes an extra guard value and wraps any RuntimeException through ErrorWrapper.
 */
public class InputHandler implements InputListener {
    /**
     * Set when a bound key 82 goes down and cleared when key 82 goes up. In handleKey and
     * handleControl it decides whether keys 48 to 67 act at all, and it picks the alternate editor
     * call for the other keys, for example moveWordLeft over moveLeft.
     */
    boolean ctrlHeld;
    /**
     * The window that receives input, or null when none has focus. While it is null, every
     * key-down and character callback returns false before doing anything else.
     */
    Window target = null;
    /**
     * Set on a bound key 81 down and cleared on key 81 up. It is passed as the boolean argument of
     * each cursor and page move. For key 84 it lets an editor with several lines take char 10.
     */
    boolean shiftHeld;
    public static Registry registry;
    static int sequence;
    static final int MAX_DEPTH = 29;

    /**
     * Ignores the event and returns false with no side effect. onHoverChange, onPressChange and
     * onVisibilityChange do the same.
     */
    @Override
    public boolean onFocusChange(boolean value) {
        return false;
    }

    /**
     * Returns target unchanged and never reads guard. getFocused, getCurrent and getActiveWindow
     * return the same field.
     */
    public Window focusedTarget(final int guard) {
        try {
            return target;
        } catch (final RuntimeException e) {
            // Each RuntimeException is rethrown wrapped by ErrorWrapper with a label string, so
            // callers never see the raw exception. Every guarded method here follows this pattern.
            throw ErrorWrapper.wrap(e, "kh.ad(" + ')');
        }
    }

    /**
     * Gives focus to window, or just releases the current target when window is null. For a
     * non-null window, a guard of 0 or below throws IllegalStateException before any state
     * changes. A null window skips the guard check entirely.
     */
    public void focusWindow(final Window window, final byte guard) {
        try {
            if (null != window) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                if (window != target) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    // clearTarget must run before target is reassigned. It reads target to unfocus
                    // and notify the old window, so reversing the order would unfocus the new
                    // window instead.
                    clearTarget(50402221);
                    target = window;
                }
                // Re-selecting the window that is already the target skips the release but still
                // runs these focus steps. They post nothing if the view is already focused.
                final Link link = window.getLink((byte)-6);
                if (null != link) {
                    if (guard <= 0) {
                        return;
                    }
                    // The message goes out only on a real change from unfocused to focused, and
                    // only when the link carries a payload. setFocused(true) runs in both cases.
                    if (!TextEditor.isFocusedOf(link.view, (byte)0)) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }
                        if (null != link.payload) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }
                            final Message message = new Message();
                            message.setWindow(window, (short)5200);
                            message.setPayload(link.payload, -1602233747);
                            EventBus.instance(-750875820).post(message);
                        }
                    }
                    link.view.setFocused(true, 1485355144);
                }
            }
            else {
                // A null window means no focus: the old target's view is unfocused, it is notified
                // if needed, and target ends null.
                clearTarget(-1794958599);
            }
        }
        catch (final RuntimeException e2) {
            throw ErrorWrapper.wrap(e2, "kh.ai(" + ')');
        }
    }

    /**
     * Unfocuses the current target's linked view and sets target to null. With no target it does
     * nothing. Only a guard of 1891519610 throws IllegalStateException, and each call in this
     * class passes a different value.
     */
    public void clearTarget(final int guard) {
        try {
            if (null == target) {
                if (guard == 1891519610) {
                    throw new IllegalStateException();
                }
                return;
            }
            else {
                final Link link = target.getLink((byte)-68);
                // The local copy keeps the old window for the Message, because target is cleared
                // on the next line.
                final Window window = target;
                // target is nulled before the view or EventBus is touched, so anything reached
                // from setFocused or the posted message already sees no focused window.
                target = null;
                if (null == link) {
                    if (guard == 1891519610) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                else {
                    // Mirrors the focus path: it posts only if the view was focused and the link
                    // has a payload. setFocused(false) then runs either way.
                    if (TextEditor.isFocusedOf(link.view, (byte)0)) {
                        if (guard == 1891519610) {
                            throw new IllegalStateException();
                        }
                        if (null != link.payload) {
                            if (guard == 1891519610) {
                                throw new IllegalStateException();
                            }
                            final Message message = new Message();
                            message.setWindow(window, (short)5200);
                            message.setPayload(link.payload, -1276808227);
                            EventBus.instance(-793948568).post(message);
                        }
                    }
                    link.view.setFocused(false, 1485355144);
                }
            }
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.as(" + ')');
        }
    }

    /**
     * Same flow as keyDown and keyPressed, with one addition. A guard of -1931673031 throws
     * IllegalStateException wherever the plain version would return false early or notify the
     * owner.
     */
    @Override
    public boolean onKeyDown(final int key, final int guard) {
        try {
            if (null == target) {
                if (guard == -1931673031) {
                    throw new IllegalStateException();
                }
                return false;
            }
            else {
                // With no KeyMap the key is dropped before any modifier tracking, so a press of
                // key 81 or 82 is not recorded in that case.
                final KeyMap keyMap = Window.keyMapOf(target, (byte)13);
                if (null == keyMap) {
                    if (guard == -1931673031) {
                        throw new IllegalStateException();
                    }
                    return false;
                }
                else {
                    // Only keys the KeyMap reports as bound reach the modifier flags or handleKey.
                    // Unbound keys still go to dispatchKey below.
                    if (KeyMap.isBound(keyMap, key, -379544307)) {
                        // keys 81 and 82 are modifiers tracked while held
                        switch (key) {
                            case 81: {
                                shiftHeld = true;
                                break;
                            }
                            case 82: {
                                ctrlHeld = true;
                                break;
                            }
                            default: {
                                // handleKey returns true when it recognised the key for a focused
                                // editor. Only then is Link.notifyOwner called for target.
                                if (handleKey(key, (byte)36)) {
                                    if (guard == -1931673031) {
                                        throw new IllegalStateException();
                                    }
                                    // With the throwing guard, the exception comes after handleKey
                                    // has already changed the editor.
                                    Link.notifyOwner(target, (byte)5);
                                }
                                break;
                            }
                        }
                    }
                    // The KeyMap always sees the key after local handling. The caller gets
                    // dispatchKey's result, not handleKey's: a handled key can still return false.
                    return keyMap.dispatchKey(key, 292724588);
                }
            }
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.av(" + ')');
        }
    }

    /**
     * Same steps and order as focusWindow, without guard checks or exception wrapping.
     */
    public void attachWindow(final Window window) {
        if (null != window) {
            if (window != target) {
                clearTarget(-1595155456);
                target = window;
            }
            final Link link = window.getLink((byte)-116);
            if (null != link) {
                if (!TextEditor.isFocusedOf(link.view, (byte)0)) {
                    if (null != link.payload) {
                        final Message message = new Message();
                        message.setWindow(window, (short)5200);
                        message.setPayload(link.payload, -1512565303);
                        EventBus.instance(664139697).post(message);
                    }
                }
                link.view.setFocused(true, 1485355144);
            }
        }
        else {
            clearTarget(165389611);
        }
    }

    /**
     * Unguarded form of onKeyDown. Example: with key 81 bound, shiftHeld becomes true, and
     * dispatchKey(81) alone decides the return value.
     */
    @Override
    public boolean keyDown(final int key) {
        if (null == target) {
            return false;
        }
        final KeyMap keyMap = Window.keyMapOf(target, (byte)13);
        if (null == keyMap) {
            return false;
        }
        if (KeyMap.isBound(keyMap, key, 1430334981)) {
            switch (key) {
                case 81: {
                    shiftHeld = true;
                    break;
                }
                case 82: {
                    ctrlHeld = true;
                    break;
                }
                default: {
                    if (handleKey(key, (byte)41)) {
                        Link.notifyOwner(target, (byte)5);
                    }
                    break;
                }
            }
        }
        return keyMap.dispatchKey(key, -391764245);
    }

    /**
     * Always returns false. Both arguments are ignored, so the catch branch cannot be reached from
     * this body.
     */
    @Override
    public boolean focusChange(final boolean value, final int n) {
        try {
            return false;
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.an(" + ')');
        }
    }

    /**
     * Applies one editing command to the target's TextEditor while that editor is focused. It
     * returns true for every key in the switch and false for other keys, no target, no editor, or
     * an unfocused editor. A guard of 1 or below throws IllegalStateException on most paths. The
     * calls in this class pass 36, 41 and 112, so they never trip it.
     */
    boolean handleKey(final int key, final byte guard) {
        try {
            if (null == target) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                return false;
            }
            else {
                // A window without an editor leaves every key unhandled. Control falls to the
                // final return false.
                final TextEditor editor = target.getEditor(2099296239);
                if (null != editor) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }
                    if (TextEditor.isFocusedOf(editor, (byte)50)) {
                        // Keys 48, 65, 66 and 67 act only while ctrlHeld is set, yet return true
                        // either way. The key therefore still counts as handled and the owner is
                        // still notified.
                        switch (key) {
                            case 13: {
                                // Key 13 drops focus from the window entirely. clearTarget also
                                // unfocuses and may notify the linked view.
                                clearTarget(2084631842);
                                return true;
                            }
                            case 48: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    editor.selectAll(1492942189);
                                }
                                return true;
                            }
                            case 65: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    // The clipboard is fetched through Lookup.clipboard.require on
                                    // every cut, copy and paste rather than held in a field.
                                    editor.cut(Lookup.clipboard.require(-318851747), (byte)(-45));
                                }
                                return true;
                            }
                            case 66: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    editor.copySelection(Lookup.clipboard.require(802623332), (byte)(-24));
                                }
                                return true;
                            }
                            case 67: {
                                if (ctrlHeld) {
                                    TextEditor.pasteOf(editor, Lookup.clipboard.require(821954852), 1205453202);
                                }
                                return true;
                            }
                            case 84: {
                                // Key 84 has three outcomes. A marker of 0 types char 10.
                                // Otherwise, shift held on an editor with several lines types char
                                // 10. Otherwise, link.key is posted and focus is cleared. Example:
                                // marker 3, shift up, so the Message is posted and target ends
                                // null.
                                if (editor.getMarkerAlt((byte)(-58)) == 0) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    editor.typeChar(10, 1604076627);
                                }
                                else {
                                    if (shiftHeld) {
                                        if (guard <= 1) {
                                            throw new IllegalStateException();
                                        }
                                        // For a single-line editor, shift gives no newline here,
                                        // and the key falls through to the message-and-clear path
                                        // below.
                                        if (TextEditor.hasMultipleLinesOf(editor, -2024894629)) {
                                            if (guard <= 1) {
                                                throw new IllegalStateException();
                                            }
                                            editor.typeChar(10, 2069043000);
                                            return true;
                                        }
                                    }
                                    // Unlike the focus messages, this one carries link.key rather
                                    // than link.payload.
                                    final Link link = target.getLink((byte)(-21));
                                    final Message message = new Message();
                                    message.setWindow(target, (short)5200);
                                    message.setPayload(link.key, 579641692);
                                    EventBus.instance(-1757567313).post(message);
                                    // The post happens before clearTarget while target still holds
                                    // the window. clearTarget may then post a second, payload
                                    // message if the view is focused.
                                    clearTarget(1473443044);
                                }
                                return true;
                            }
                            case 85: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    TextEditor.deletePrevWordOf(editor, (byte)36);
                                }
                                else {
                                    editor.deleteBackward((byte)60);
                                }
                                return true;
                            }
                            case 96: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    // Each cursor and page move receives shiftHeld unchanged. The
                                    // ctrl flag only chooses which editor method runs.
                                    editor.moveWordLeft(shiftHeld, -900931832);
                                }
                                else {
                                    editor.moveLeft(shiftHeld, -1612551013);
                                }
                                return true;
                            }
                            case 97: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    editor.moveWordRight(shiftHeld, -1145064746);
                                }
                                else {
                                    editor.moveRightChar(shiftHeld, -327983032);
                                }
                                return true;
                            }
                            case 98: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    // For keys 98 and 99, ctrl turns a caret move into
                                    // scrollLineUp or scrollLineDown.
                                    editor.scrollLineUp((byte)127);
                                }
                                else {
                                    editor.moveUp(shiftHeld, (byte)75);
                                }
                                return true;
                            }
                            case 99: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    editor.scrollLineDown(1108154501);
                                }
                                else {
                                    editor.moveDown(shiftHeld, -680518357);
                                }
                                return true;
                            }
                            case 101: {
                                if (ctrlHeld) {
                                    editor.deleteToWordEnd(1492606201);
                                }
                                else {
                                    TextEditor.deleteForwardOf(editor, 2101183389);
                                }
                                return true;
                            }
                            case 102: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    // For keys 102 to 105, ctrl selects the whole-text or
                                    // view-edge variant over the line or page one.
                                    editor.moveToStart(shiftHeld, 832672929);
                                }
                                else {
                                    TextEditor.moveToLineStart(editor, shiftHeld, 1674472240);
                                }
                                return true;
                            }
                            case 103: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    editor.moveToEnd(shiftHeld, -1509478464);
                                }
                                else {
                                    editor.moveToLineEnd(shiftHeld, -1480375003);
                                }
                                return true;
                            }
                            case 104: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    TextEditor.moveToViewTop(editor, shiftHeld, (byte)(-20));
                                }
                                else {
                                    TextEditor.pageUpOf(editor, shiftHeld, (byte)(-52));
                                }
                                return true;
                            }
                            case 105: {
                                if (ctrlHeld) {
                                    if (guard <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    editor.moveToViewBottom(shiftHeld, (byte)(-92));
                                }
                                else {
                                    editor.pageDown(shiftHeld, 2014172463);
                                }
                                return true;
                            }
                            // Unrecognised keys return false, so onKeyDown, keyDown and keyPressed
                            // skip notifyOwner. The KeyMap still dispatches them.
                            default: {
                                return false;
                            }
                        }
                    }
                    else {
                        // An unfocused editor returns false after this check; its keys never reach
                        // the switch.
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        }
                    }
                }
                return false;
            }
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.ac(" + ')');
        }
    }

    /**
     * Clears a modifier flag on key 81 or 82 without consulting the KeyMap, so a flag set on a
     * bound key-down is always released. Every key returns false.
     */
    @Override
    public boolean keyUp(final int key) {
        switch (key) {
            case 81: {
                shiftHeld = false;
                return false;
            }
            case 82: {
                ctrlHeld = false;
                return false;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Both modifier flags start false, and target starts null from its field initializer.
     */
    public InputHandler() {
        ctrlHeld = false;
        shiftHeld = false;
    }

    /**
     * Same steps as clearTarget, without guard checks or exception wrapping. dismiss and
     * releaseHandler repeat them.
     */
    public void releaseTarget() {
        if (null == target) {
            return;
        }
        final Link link = target.getLink((byte)(-54));
        final Window window = target;
        target = null;
        if (null == link) {
            return;
        }
        if (TextEditor.isFocusedOf(link.view, (byte)0)) {
            if (null != link.payload) {
                final Message message = new Message();
                message.setWindow(window, (short)5200);
                message.setPayload(link.payload, -1034971733);
                EventBus.instance(-1147455880).post(message);
            }
        }
        link.view.setFocused(false, 1485355144);
    }

    /**
     * Types ch into the target's focused editor. ch must pass CharFilter.isPrintable, and the
     * editor and KeyMap must both exist, otherwise it returns false. The return value comes from
     * dispatchChar, not from typeChar.
     */
    @Override
    public boolean charTyped(final char ch) {
        if (null == target) {
            return false;
        }
        if (!CharFilter.isPrintable(ch, -580673349)) {
            return false;
        }
        final TextEditor editor = target.getEditor(1923751476);
        // || short-circuits, so isFocusedOf is never called with a null editor.
        if (null == editor || !TextEditor.isFocusedOf(editor, (byte)(-16))) {
            return false;
        }
        final KeyMap keyMap = Window.keyMapOf(target, (byte)13);
        if (null == keyMap) {
            return false;
        }
        // && skips typeChar for characters the KeyMap rejects. notifyOwner runs only when typeChar
        // also reports success.
        if (KeyMap.acceptsChar(keyMap, ch, 270578131) && editor.typeChar(ch, 2111532322)) {
            Link.notifyOwner(target, (byte)5);
        }
        return keyMap.dispatchChar(ch, -1577034588);
    }

    public Window getFocused() {
        return target;
    }

    @Override
    public boolean onHoverChange(final boolean value) {
        return false;
    }

    /**
     * Same steps as keyDown. It passes 112 to handleKey, which clears that method's guard check.
     */
    @Override
    public boolean keyPressed(final int key) {
        if (null == target) {
            return false;
        }
        final KeyMap keyMap = Window.keyMapOf(target, (byte)13);
        if (null == keyMap) {
            return false;
        }
        if (KeyMap.isBound(keyMap, key, -844246639)) {
            switch (key) {
                case 81: {
                    shiftHeld = true;
                    break;
                }
                case 82: {
                    ctrlHeld = true;
                    break;
                }
                default: {
                    if (handleKey(key, (byte)112)) {
                        Link.notifyOwner(target, (byte)5);
                    }
                    break;
                }
            }
        }
        return keyMap.dispatchKey(key, -1853511043);
    }

    @Override
    public boolean onPressChange(final boolean value) {
        return false;
    }

    /**
     * Static form of releaseTarget acting on the given handler. handler must be non-null, because
     * its target field is read first.
     */
    public static void releaseHandler(final InputHandler handler) {
        if (null == handler.target) {
            return;
        }
        final Link link = handler.target.getLink((byte)(-42));
        final Window window = handler.target;
        handler.target = null;
        if (null == link) {
            return;
        }
        if (TextEditor.isFocusedOf(link.view, (byte)0)) {
            if (null != link.payload) {
                final Message message = new Message();
                message.setWindow(window, (short)5200);
                message.setPayload(link.payload, -2120017636);
                EventBus.instance(-547255142).post(message);
            }
        }
        link.view.setFocused(false, 1485355144);
    }

    @Override
    public boolean onVisibilityChange(final boolean value) {
        return false;
    }

    public Window getCurrent() {
        return target;
    }

    public void setWindow(final Window window) {
        if (null != window) {
            if (window != target) {
                clearTarget(-1779283327);
                target = window;
            }
            final Link link = window.getLink((byte)(-70));
            if (null != link) {
                if (!TextEditor.isFocusedOf(link.view, (byte)0)) {
                    if (null != link.payload) {
                        final Message message = new Message();
                        message.setWindow(window, (short)5200);
                        message.setPayload(link.payload, -570461514);
                        EventBus.instance(633573438).post(message);
                    }
                }
                link.view.setFocused(true, 1485355144);
            }
        }
        else {
            clearTarget(-864097256);
        }
    }

    /**
     * Guarded form of charTyped with the same checks in the same order. A guard of 30 or above
     * throws IllegalStateException at each early false and before typeChar. For example, a guard
     * of 0 behaves exactly like charTyped.
     */
    @Override
    public boolean onCharTyped(final char ch, final byte guard) {
        try {
            if (null == target) {
                if (guard >= 30) {
                    throw new IllegalStateException();
                }
                return false;
            }
            else if (!CharFilter.isPrintable(ch, -580673349)) {
                if (guard >= 30) {
                    throw new IllegalStateException();
                }
                return false;
            }
            else {
                final TextEditor editor = target.getEditor(1996503341);
                if (null != editor) {
                    if (guard >= 30) {
                        throw new IllegalStateException();
                    }
                    if (TextEditor.isFocusedOf(editor, (byte)(-26))) {
                        final KeyMap keyMap = Window.keyMapOf(target, (byte)13);
                        if (null == keyMap) {
                            if (guard >= 30) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                        if (KeyMap.acceptsChar(keyMap, ch, 931181298)) {
                            if (guard >= 30) {
                                throw new IllegalStateException();
                            }
                            if (editor.typeChar(ch, 1503787921)) {
                                if (guard >= 30) {
                                    throw new IllegalStateException();
                                }
                                Link.notifyOwner(target, (byte)5);
                            }
                        }
                        return keyMap.dispatchChar(ch, -565327984);
                    }
                }
                // Reached only with no editor or an unfocused one. No KeyMap dispatch happens in
                // that case.
                return false;
            }
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.ag(" + ')');
        }
    }

    public void showWindow(final Window window) {
        if (null != window) {
            if (window != target) {
                clearTarget(-1135836410);
                target = window;
            }
            final Link link = window.getLink((byte)(-76));
            if (null != link) {
                if (!TextEditor.isFocusedOf(link.view, (byte)0)) {
                    if (null != link.payload) {
                        final Message message = new Message();
                        message.setWindow(window, (short)5200);
                        message.setPayload(link.payload, -1036003504);
                        EventBus.instance(90948114).post(message);
                    }
                }
                link.view.setFocused(true, 1485355144);
            }
        }
        else {
            clearTarget(-1131228552);
        }
    }

    public void openWindow(final Window window) {
        if (null != window) {
            if (window != target) {
                clearTarget(-1066695441);
                target = window;
            }
            final Link link = window.getLink((byte)(-52));
            if (null != link) {
                if (!TextEditor.isFocusedOf(link.view, (byte)0)) {
                    if (null != link.payload) {
                        final Message message = new Message();
                        message.setWindow(window, (short)5200);
                        message.setPayload(link.payload, 1417557322);
                        EventBus.instance(2059602791).post(message);
                    }
                }
                link.view.setFocused(true, 1485355144);
            }
        }
        else {
            clearTarget(-713322751);
        }
    }

    /**
     * Same as keyUp, wrapped with ErrorWrapper. The byte argument is not read.
     */
    @Override
    public boolean onKeyUp(final int key, final byte b) {
        try {
            switch (key) {
                case 81: {
                    shiftHeld = false;
                    return false;
                }
                case 82: {
                    ctrlHeld = false;
                    return false;
                }
                default: {
                    return false;
                }
            }
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.at(" + ')');
        }
    }

    /**
     * Releases the target exactly as releaseTarget does: nulls target, then notifies and unfocuses
     * the old linked view.
     */
    public void dismiss() {
        if (null == target) {
            return;
        }
        final Link link = target.getLink((byte)(-84));
        final Window window = target;
        target = null;
        if (null == link) {
            return;
        }
        if (TextEditor.isFocusedOf(link.view, (byte)0)) {
            if (null != link.payload) {
                final Message message = new Message();
                message.setWindow(window, (short)5200);
                message.setPayload(link.payload, 1393100010);
                EventBus.instance(1372813709).post(message);
            }
        }
        link.view.setFocused(false, 1485355144);
    }

    /**
     * Same key table, results and side effects as handleKey, without guard checks or exception
     * wrapping.
     */
    boolean handleControl(final int key) {
        if (null == target) {
            return false;
        }
        final TextEditor editor = target.getEditor(1564454448);
        if (null == editor || !TextEditor.isFocusedOf(editor, (byte)58)) {
            return false;
        }
        switch (key) {
            case 13: {
                clearTarget(-2125042762);
                return true;
            }
            case 48: {
                if (ctrlHeld) {
                    editor.selectAll(-1036744582);
                }
                return true;
            }
            case 65: {
                if (ctrlHeld) {
                    editor.cut(Lookup.clipboard.require(1580227493), (byte)1);
                }
                return true;
            }
            case 66: {
                if (ctrlHeld) {
                    editor.copySelection(Lookup.clipboard.require(1950613544), (byte)(-11));
                }
                return true;
            }
            case 67: {
                if (ctrlHeld) {
                    TextEditor.pasteOf(editor, Lookup.clipboard.require(-955590744), 1205453202);
                }
                return true;
            }
            case 84: {
                // Example: a marker of 0 types char 10. A nonzero marker with shift held and
                // hasMultipleLinesOf true also types char 10. Any other case posts link.key and
                // then clears target.
                if (editor.getMarkerAlt((byte)(-27)) == 0) {
                    editor.typeChar(10, 1996316089);
                }
                else if (shiftHeld && TextEditor.hasMultipleLinesOf(editor, -1570998537)) {
                    editor.typeChar(10, 2140532806);
                }
                else {
                    final Link link = target.getLink((byte)(-117));
                    final Message message = new Message();
                    message.setWindow(target, (short)5200);
                    message.setPayload(link.key, 176158512);
                    EventBus.instance(-1879228765).post(message);
                    clearTarget(131528035);
                }
                return true;
            }
            case 85: {
                if (ctrlHeld) {
                    TextEditor.deletePrevWordOf(editor, (byte)(-40));
                }
                else {
                    editor.deleteBackward((byte)86);
                }
                return true;
            }
            case 96: {
                if (ctrlHeld) {
                    editor.moveWordLeft(shiftHeld, -900931832);
                }
                else {
                    editor.moveLeft(shiftHeld, -1013167979);
                }
                return true;
            }
            case 97: {
                if (ctrlHeld) {
                    editor.moveWordRight(shiftHeld, -2119209724);
                }
                else {
                    editor.moveRightChar(shiftHeld, -327983032);
                }
                return true;
            }
            case 98: {
                if (ctrlHeld) {
                    editor.scrollLineUp((byte)54);
                }
                else {
                    editor.moveUp(shiftHeld, (byte)37);
                }
                return true;
            }
            case 99: {
                if (ctrlHeld) {
                    editor.scrollLineDown(1889133451);
                }
                else {
                    editor.moveDown(shiftHeld, -680518357);
                }
                return true;
            }
            case 101: {
                if (ctrlHeld) {
                    editor.deleteToWordEnd(1642650165);
                }
                else {
                    TextEditor.deleteForwardOf(editor, 2089163193);
                }
                return true;
            }
            case 102: {
                if (ctrlHeld) {
                    editor.moveToStart(shiftHeld, 832672929);
                }
                else {
                    TextEditor.moveToLineStart(editor, shiftHeld, 1674472240);
                }
                return true;
            }
            case 103: {
                if (ctrlHeld) {
                    editor.moveToEnd(shiftHeld, -1509478464);
                }
                else {
                    editor.moveToLineEnd(shiftHeld, -927893648);
                }
                return true;
            }
            case 104: {
                if (ctrlHeld) {
                    TextEditor.moveToViewTop(editor, shiftHeld, (byte)(-13));
                }
                else {
                    TextEditor.pageUpOf(editor, shiftHeld, (byte)(-112));
                }
                return true;
            }
            case 105: {
                if (ctrlHeld) {
                    editor.moveToViewBottom(shiftHeld, (byte)(-80));
                }
                else {
                    editor.pageDown(shiftHeld, 2014172463);
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Multiplies packet.length by a fixed constant in int arithmetic. The product wraps silently
     * on overflow and never throws.
     */
    public static int packetLength(final Packet packet) {
        return packet.length * -932662327;
    }

    public Window getActiveWindow() {
        return target;
    }
}
