package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientStartTest {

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
		shell.frame.dispatchEvent(new WindowEvent(shell.frame, WindowEvent.WINDOW_CLOSING));
		shell.loopThread.join(2000);
		assertFalse(shell.loopThread.isAlive());
	}
}
