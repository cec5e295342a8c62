package unnamed;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayDeque;

/** The game shell: the window, its canvas, the input slots and the loop thread. */
public abstract class GameClient implements Runnable, KeyListener {
	public static GameClient current;
	public static volatile boolean suspended;
	public static long lastTick;
	public static final Container container = new Container();
	/** The canvas's mouse presses and drags, queued under the container's lock until the cycle takes them. */
	public static final ArrayDeque<MouseEvent> mouseEvents = new ArrayDeque<>();
	public Frame frame;
	public Canvas canvas;
	Thread loopThread;
	volatile boolean running;

	public boolean isClientThread() {
		return Thread.currentThread() == loopThread;
	}

	/** Opens the window holding the canvas and starts the loop thread. */
	protected void startShell(String title, int width, int height) {
		current = this;
		Graphics.init(width, height);
		canvas = new Canvas();
		canvas.setSize(width, height);
		canvas.addKeyListener(this);
		canvas.setFocusTraversalKeysEnabled(false);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				synchronized (container) {
					mouseEvents.add(e);
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				mousePressed(e);
			}
		};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		frame = new Frame(title);
		frame.add(canvas);
		frame.setResizable(true);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				running = false;
			}
		});
		frame.setVisible(true);
		canvas.requestFocus();
		running = true;
		loopThread = new Thread(this, "client");
		loopThread.start();
	}

	/** Runs 50 cycles a second until the window is closed. */
	@Override
	public void run() {
		long next = System.nanoTime();
		while (running) {
			if (!suspended) {
				lastTick = System.currentTimeMillis();
				cycle();
				draw();
				java.awt.Graphics g = canvas.getGraphics();
				if (g != null) {
					canvas.paint(g);
					g.dispose();
				}
			}
			next += 20_000_000L;
			long wait = next - System.nanoTime();
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
				} catch (InterruptedException e) {
					break;
				}
			} else {
				next = System.nanoTime();
			}
		}
		shutdown();
		frame.dispose();
	}

	/** One step of the game's state. */
	protected abstract void cycle();

	/** Draws the frame into the renderer's image. */
	protected abstract void draw();

	protected void shutdown() {
	}

	/**
	 * The code InputHandler tests for an AWT key, or -1 for a key it does not take. Shift is 81,
	 * which extends a selection; Ctrl is 82, which takes the word moves and the clipboard.
	 */
	static int keyCode(int awtKey) {
		switch (awtKey) {
			case KeyEvent.VK_ESCAPE: return 13;
			case KeyEvent.VK_A: return 48;
			case KeyEvent.VK_X: return 65;
			case KeyEvent.VK_C: return 66;
			case KeyEvent.VK_V: return 67;
			case KeyEvent.VK_SHIFT: return 81;
			case KeyEvent.VK_CONTROL: return 82;
			case KeyEvent.VK_ENTER: return 84;
			case KeyEvent.VK_BACK_SPACE: return 85;
			case KeyEvent.VK_LEFT: return 96;
			case KeyEvent.VK_RIGHT: return 97;
			case KeyEvent.VK_UP: return 98;
			case KeyEvent.VK_DOWN: return 99;
			case KeyEvent.VK_DELETE: return 101;
			case KeyEvent.VK_HOME: return 102;
			case KeyEvent.VK_END: return 103;
			case KeyEvent.VK_PAGE_UP: return 104;
			case KeyEvent.VK_PAGE_DOWN: return 105;
			default: return -1;
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		handOn(keyCode(e.getKeyCode()), true);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		handOn(keyCode(e.getKeyCode()), false);
	}

	/** Hands a pressed or released key to the listeners in the container's slots. */
	void handOn(int code, boolean pressed) {
		synchronized (container) {
			for (InputListener listener : container.slots) {
				if (listener != null && code != -1) {
					if (pressed) {
						listener.onKeyDown(code);
					} else {
						listener.onKeyUp(code);
					}
				}
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		synchronized (container) {
			for (InputListener listener : container.slots) {
				if (listener != null) {
					listener.onCharTyped(e.getKeyChar());
				}
			}
		}
	}
}
