/*
 * Declares handlers for key, character, focus, hover, press, visibility and window-activation
 * events, each returning whether the event was taken.
 */
package unnamed;

/**
 * Receives the shell's input events. Each listener answers only the events it handles; the rest
 * report that they were not taken.
 */
public interface InputListener {
	/**
	 * Key handlers come in several overloads and names, and each default stands alone, so
	 * overriding one leaves the others returning false; a caller that uses a different name or
	 * signature still sees the event as not taken.
	 */
	default boolean onKeyDown(int key, int code) { return false; }
	default boolean onKeyDown(int key) { return false; }
	default boolean keyDown(int key) { return false; }
	default boolean keyPressed(int key) { return false; }
	default boolean onKeyPress(int key) { return false; }
	default boolean onKeyPressed(int key, int code) { return false; }
	default boolean onKeyUp(int key, byte code) { return false; }
	default boolean onKeyUp(int key) { return false; }
	default boolean keyUp(int key) { return false; }
	default boolean onKeyReleased(int key, byte code) { return false; }
	default boolean onCharTyped(char ch, byte code) { return false; }
	default boolean onCharTyped(char ch) { return false; }
	default boolean charTyped(char ch) { return false; }
	default boolean onKeyTyped(char ch, byte code) { return false; }
	/**
	 * Each state handler gets the new state in value; the defaults ignore it, so pairs such as
	 * onFocusGained and onFocusLost are independent and each must be overridden on its own.
	 */
	default boolean focusChange(boolean value, int code) { return false; }
	default boolean onFocusChanged(boolean value, int code) { return false; }
	default boolean onFocusChange(boolean value) { return false; }
	default boolean onHoverChange(boolean value) { return false; }
	default boolean onPressChange(boolean value) { return false; }
	default boolean onVisibilityChange(boolean value) { return false; }
	default boolean onFocusGained(boolean value) { return false; }
	default boolean onFocusLost(boolean value) { return false; }
	default boolean onWindowActivated(boolean value) { return false; }
	default boolean onWindowDeactivated(boolean value) { return false; }
}
