package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientStartTest {

	/** Presses (and releases) AWT keys through the shell, as the window hands them on. */
	static void keys(GameClient shell, int... awtKeys) {
		for (int key : awtKeys) {
			shell.keyPressed(new KeyEvent(shell.canvas, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
			if (key != KeyEvent.VK_SHIFT && key != KeyEvent.VK_CONTROL) {
				shell.keyReleased(new KeyEvent(shell.canvas, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
			}
		}
	}

	static void release(GameClient shell, int awtKey) {
		shell.keyReleased(new KeyEvent(shell.canvas, KeyEvent.KEY_RELEASED, 0, 0, awtKey, KeyEvent.CHAR_UNDEFINED));
	}

	/** Waits until the loop has run a few cycles, so that it has handled the keys handed on so far. */
	static void waitCycles() throws InterruptedException {
		int start = client.cycle * 1759706017;
		while (client.cycle * 1759706017 - start < 3) {
			Thread.sleep(5);
		}
	}

	@Test
	void windowOpensLoopRunsAndArchivesArrive(@TempDir Path home) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "the start needs a display");
		System.setProperty("unnamed.home", home.toString());
		System.setProperty("unnamed.server.folder", "stubs/sample");
		System.setProperty("unnamed.server.port", "40417");
		client.main(new String[0]);
		GameClient shell = GameClient.current;
		assertEquals(new Dimension(765, 503), shell.canvas.getSize());
		int first = client.cycle * 1759706017;
		Thread.sleep(1000);
		int cycles = client.cycle * 1759706017 - first;
		assertTrue(cycles >= 35 && cycles <= 55, cycles + " cycles in a second");
		assertFalse(shell.isClientThread());
		assertTrue(((Archive) Archives.config).isLoaded());
		// Chat input: the done-when keys of the text input go through KeyBuffer, the cycle and InputHandler.
		for (int i = 0; i < 50 && client.varcs == null; i++) {
			waitCycles();
		}
		assertEquals(1, KitCatalog.count * -2022221137); // the sample's kit, and its model
		assertTrue(((Archive) Archives.models).isLoaded() && KitLoader.get(0, (byte) 12).isRawModelLoaded((byte) 32));
		for (char c : "hello world".toCharArray()) {
			shell.keyTyped(new KeyEvent(shell.canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
		keys(shell, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_HOME);
		keys(shell, KeyEvent.VK_SHIFT, KeyEvent.VK_END);
		release(shell, KeyEvent.VK_SHIFT);
		waitCycles();
		keys(shell, KeyEvent.VK_CONTROL, KeyEvent.VK_X, KeyEvent.VK_V);
		release(shell, KeyEvent.VK_CONTROL);
		waitCycles();
		assertEquals("helloworld", TextBuffer.getText(client.chatEditor.getBuffer(), (byte) 0));
		assertEquals(10, client.chatEditor.getCaret());
		assertEquals(10, client.chatEditor.getAnchor((byte) 0));
		keys(shell, KeyEvent.VK_ENTER);
		waitCycles();
		shell.canvas.dispatchEvent(new MouseEvent(shell.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, client.CHAT_X + 200, client.CHAT_Y + 10, 1, false));
		shell.keyTyped(new KeyEvent(shell.canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '!'));
		waitCycles();
		assertEquals("helloworld!", TextBuffer.getText(client.chatEditor.getBuffer(), (byte) 0));
		keys(shell, KeyEvent.VK_ESCAPE);
		waitCycles();
		assertNull(client.inputHandler.getCurrent());
		assertFalse(client.chatEditor.isFocused());
		// Shift let go and Enter pressed in one cycle, after Shift went down in an earlier one: the line is sent.
		shell.canvas.dispatchEvent(new MouseEvent(shell.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, client.CHAT_X + 200, client.CHAT_Y + 10, 1, false));
		keys(shell, KeyEvent.VK_SHIFT);
		waitCycles();
		synchronized (GameClient.container) {
			release(shell, KeyEvent.VK_SHIFT);
			keys(shell, KeyEvent.VK_ENTER);
		}
		waitCycles();
		assertEquals("helloworld!", client.varcs.getStringValue(0));
		assertNull(client.inputHandler.getCurrent());
		// Enter pressed and let go, then Shift let go, in one cycle after Shift went down: a newline is typed.
		// The click is at the line's start, so that it is no double click on the last one's place.
		shell.canvas.dispatchEvent(new MouseEvent(shell.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, client.CHAT_X + 1, client.CHAT_Y + 10, 1, false));
		keys(shell, KeyEvent.VK_SHIFT);
		waitCycles();
		synchronized (GameClient.container) {
			keys(shell, KeyEvent.VK_ENTER);
			release(shell, KeyEvent.VK_SHIFT);
		}
		waitCycles();
		assertEquals("\nhelloworld!", TextBuffer.getText(client.chatEditor.getBuffer(), (byte) 0));
		assertEquals("helloworld!", client.varcs.getStringValue(0));
		keys(shell, KeyEvent.VK_ENTER);
		waitCycles();
		assertEquals("\nhelloworld!", client.varcs.getStringValue(0));
		shell.frame.dispatchEvent(new WindowEvent(shell.frame, WindowEvent.WINDOW_CLOSING));
		shell.loopThread.join(2000);
		assertFalse(shell.loopThread.isAlive());
	}
}
