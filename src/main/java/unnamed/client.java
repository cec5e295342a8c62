package unnamed;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

/** The start: creates the game's parts and sets them going. */
public class client extends GameClient {
	public static int cycle;
	static int gameMode;
	public static Renderer renderer;
	/** The 3D viewport, as CacheLoader.layoutViewport stores them (encoded). */
	static int viewportScale, viewportX, viewportY, viewportWidth, viewportHeight;
	/** Zoom settings: from minHeightZoom at a height of 334 to maxHeightZoom at 434 and above, kept to the zoom and aspect limits. */
	static int minHeightZoom = 256, maxHeightZoom = 320, minAspectRatio = 200, maxAspectRatio = 400, minZoom = 200, maxZoom = 400;
	static final int CHAT_X = 8, CHAT_Y = 468, CHAT_WIDTH = 749, CHAT_HEIGHT = 24;
	static KeyBuffer keyBuffer;
	/** The key events of one cycle, taken from the KeyBuffer before they are handed to InputHandler. */
	static final int[] eventKeys = new int[KeyBuffer.BUFFER_SIZE];
	static final char[] eventChars = new char[KeyBuffer.BUFFER_SIZE];
	/** Notes where each key release came among the key events, so that the cycle hands it on in that place. */
	static final ReleaseOrder releaseOrder = new ReleaseOrder();
	static InputHandler inputHandler;
	static TextSource font;
	static TextEditor chatEditor;
	static Window chatWindow;
	/** The last mouse press was in the chat box: the drags that follow it select. */
	static boolean chatPressed;
	/** The route finder's target tile, set anew for each route (StreamBuffer.queueRouteTo). */
	static ModelLightning routeTarget = new ModelLightning();
	static int[] stepXs = new int[50];
	static int[] stepYs = new int[50];
	/** Overhead texts queued this frame (count stored *110936335) and where the last one was placed (*1024916153, *237478937). */
	static int overheadCount, currentOverheadX, currentOverheadY;
	static int[] overheadX = new int[50], overheadY = new int[50], overheadHalfWidth = new int[50], overheadHeight = new int[50];
	static int[] overheadColor = new int[50], overheadEffect = new int[50], overheadCyclesLeft = new int[50];
	static String[] overheadText = new String[50];
	static int[][] overheadCharColors = new int[50][];
	/** Colours of overhead text codes 0-5. */
	static int[] textColors = {0xffff00, 0xff0000, 0x00ff00, 0x00ffff, 0xff00ff, 0xffffff};
	/** 0 shows overhead colours and effects (stored *857307235). */
	static int chatEffectsSetting;
	static PlayerList playerList = new PlayerList();
	/** The player id being followed or attacked, -1 for none (stored *1631284207). */
	static int targetPlayerIndex = -1631284207;
	static boolean drawLocalPlayer = true;
	/** The client variables (StringTable), made once the config archive has arrived. */
	static StringTable varcs;
	/** The update server's host and port (settings unnamed.server.host and unnamed.server.port; loopback by default). */
	static final String SERVER_HOST = System.getProperty("unnamed.server.host", "localhost");
	static final int SERVER_PORT = Integer.getInteger("unnamed.server.port", 40400);
	static ResourceStreamer streamer;
	/** Cycles until the next connection attempt while the streamer has work and no connection. */
	static int reconnectDelay;
	static Archive soundEffects, soundEntries;
	/** The sound effects, made once the sound archives have arrived. */
	static CacheLoader cacheLoader;

	public static void main(String[] args) throws IOException {
		client game = new client();
		keyBuffer = new KeyBuffer();
		CacheLoader.setSlot(container, keyBuffer, 0);
		CacheLoader.setSlot(container, releaseOrder, 1);
		font = new TextSource(8, 14);
		chatEditor = new TextEditor();
		TextEditor.loadSourceOf(chatEditor, font);
		chatEditor.setAlignments(0, 1, -1180684732);
		chatEditor.setViewport(CHAT_WIDTH, CHAT_HEIGHT, 400000000);
		chatEditor.setMarker(1, (short) 0);
		chatWindow = new Window(new Link(chatEditor, null, "chat"),
				new KeyMap(true, 13, 48, 65, 66, 67, 81, 82, 84, 85, 96, 97, 98, 99, 101, 102, 103, 104, 105));
		inputHandler = new InputHandler();
		inputHandler.focusWindow(chatWindow, (byte) 1);
		// The setting unnamed.server.folder starts the stand-in update server on that folder.
		if (System.getProperty("unnamed.server.folder") != null) {
			UpdateServer.start(new File(System.getProperty("unnamed.server.folder")), SERVER_PORT);
		}
		registerArchives();
		game.startShell("client", 765, 503);
		renderer = game.canvas.renderer;
	}

	@Override
	protected void cycle() {
		cycle += 666740833;
		int[] released, releasePlaces;
		int count = 0;
		synchronized (container) {
			for (MouseEvent e; (e = mouseEvents.pollFirst()) != null;) {
				int x = e.getX() - CHAT_X, y = e.getY() - CHAT_Y;
				if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					chatPressed = x >= 0 && x < CHAT_WIDTH && y >= 0 && y < CHAT_HEIGHT;
					if (chatPressed) {
						inputHandler.focusWindow(chatWindow, (byte) 1);
						chatEditor.handleMouseChecked(x, y, inputHandler.ctrlHeld, inputHandler.shiftHeld, -1718147780);
					}
				} else if (chatPressed) {
					chatEditor.dragSelection(x, y, -658285040);
				}
			}
			released = keyBuffer.getRecentReleases();
			releasePlaces = Arrays.copyOf(releaseOrder.places, released.length);
			releaseOrder.handedOn = releaseOrder.count = 0;
			keyBuffer.clearState((byte) 0);
			while (keyBuffer.popEvent((byte) 0)) {
				eventKeys[count] = keyBuffer.lastKey * 2044709447;
				eventChars[count++] = keyBuffer.lastChar;
			}
		}
		// Each release is handed on in the place where it came: after the presses and typed chars before it.
		int next = 0;
		for (int i = 0; i < count; i++) {
			for (; next < released.length && releasePlaces[next] <= i; next++) {
				inputHandler.onKeyUp(released[next], (byte) 0);
			}
			if (eventKeys[i] >= 0) {
				inputHandler.onKeyDown(eventKeys[i], 0);
			} else {
				inputHandler.onCharTyped(eventChars[i], (byte) 0);
			}
		}
		for (; next < released.length; next++) {
			inputHandler.onKeyUp(released[next], (byte) 0);
		}
		chatEditor.tick();
		updateArchives();
		updateVariables();
	}

	/** Makes the streamer and the archives the client reads, each registered for its master index entry. */
	static void registerArchives() {
		streamer = new ResourceStreamer();
		Archives.config = register(2);
		soundEffects = register(4);
		soundEntries = register(5);
		Archives.models = register(7);
	}

	/** Makes the archive of an index and registers it for its master index entry. */
	static Archive register(int index) {
		Archive archive = new Archive(streamer, index, false, false);
		streamer.registerListener(archive, index, (byte) 0);
		return archive;
	}

	/**
	 * The update server: pumps the streamer each cycle, connecting again to SERVER_HOST:SERVER_PORT (at
	 * most every 5 s) while it has work and no connection, and makes the CacheLoader once the sound
	 * archives have arrived.
	 */
	static void updateArchives() {
		if (!streamer.pumpNetworkLimited() && --reconnectDelay <= 0) {
			reconnectDelay = 250;
			try {
				streamer.attachConnection(new Connection(new Socket(SERVER_HOST, SERVER_PORT)), false, 0);
			} catch (IOException e) {
				System.out.println("update server: " + e);
			}
		}
		if (cacheLoader == null && soundEffects.isLoaded() && soundEntries.isLoaded()) {
			cacheLoader = new CacheLoader(soundEffects, soundEntries);
			System.out.println("sound archives arrived: " + soundEffects.groupCount(0) + " + " + soundEntries.groupCount(0) + " groups");
		}
	}

	/**
	 * Client variables: made once the config archive's variable group (19) has
	 * arrived, then flushIfDue each cycle. The line last sent from the chat box (Enter: the message
	 * that carries the link's key; an edit's message carries none) is kept in variable 0 and shown in
	 * the box at the next start; strings are saved on exit.
	 */
	static void updateVariables() {
		if (varcs == null) {
			if (!configArrived()) {
				return;
			}
			varcs = new StringTable();
			System.out.println("client variables loaded: " + varcs.getValues());
			chatEditor.replaceText(varcs.getStringValue(0));
		}
		EventBus bus = EventBus.instance(0);
		synchronized (bus) {
			for (Message message; (message = bus.pending.pollFirst()) != null;) {
				if (message.window == chatWindow && message.payload != null) {
					varcs.putString(0, TextBuffer.getText(chatEditor.getBuffer(), (byte) 0), 0);
				}
			}
		}
		StringTable.flushIfDue(varcs, 327716789);
	}

	/** True once the config archive's variable group has arrived; its index then also tells how many kits it holds. */
	static boolean configArrived() {
		if (Archives.config == null || Archives.config.groupCount(0) <= 19 || Archives.config.getFile(19, 0) == null) {
			return false;
		}
		KitCatalog.count = Registry.fileCount(Archives.config, KitLoader.GROUP, (byte) 0) * 1748384847;
		return true;
	}

	@Override
	protected void shutdown() {
		if (varcs != null) {
			StringTable.writeToFile(varcs, 0);
		}
	}


	@Override
	protected void draw() {
		if (canvas.getWidth() != Graphics.width || canvas.getHeight() != Graphics.height) {
			Graphics.init(canvas.getWidth(), canvas.getHeight());
		}
		Graphics.clear();
		CacheLoader.layoutViewport(0, 0, canvas.getWidth(), canvas.getHeight(), true, 0);
		Graphics.fillRect(CHAT_X, CHAT_Y, CHAT_WIDTH, CHAT_HEIGHT, 0x202830);
		drawEditor(chatEditor, CHAT_X, CHAT_Y, CHAT_WIDTH, CHAT_HEIGHT);
	}

	/** The 3D viewport took a new size. */
	static void onViewportResize(int width, int height) {
		System.out.println("viewport " + width + "x" + height);
	}

	/** Draws an editor's text, selection and caret in its view, width x height with its top left at (x, y). */
	static void drawEditor(TextEditor editor, int x, int y, int width, int height) {
		TextBuffer buffer = editor.getBuffer();
		Range origin = TextEditor.getOriginOf(editor, 0);
		int left = x + (Integer) origin.start - editor.getScrollX((byte) 0);
		int top = y + (Integer) origin.end - editor.getScrollY();
		int from = Math.min(editor.getAnchor((byte) 0), editor.getCaret());
		int to = Math.max(editor.getAnchor((byte) 0), editor.getCaret());
		int rowHeight = buffer.lineHeight((byte) 0);
		font.setColors(0xffffff, 0);
		for (int i = 0; i < buffer.endOf(0); i++) {
			Glyph glyph = buffer.charAt(i, (byte) 0);
			String text = String.valueOf(glyph.character);
			if (glyph.character == '\n' || left + glyph.x < x || left + glyph.x + font.getWidth(text) > x + width || top + glyph.y < y || top + glyph.y + rowHeight > y + height) {
				continue;
			}
			if (i >= from && i < to) {
				Graphics.fillRect(left + glyph.x, top + glyph.y, font.getWidth(text), rowHeight, 0x3366aa);
			}
			TextSource.draw(font, text, left + glyph.x, top + glyph.y);
		}
		if (editor.isCaretVisible()) {
			Range caret = buffer.selectionOf(0, editor.getCaret(), 0).toRange(0);
			Graphics.fillRect(left + (Integer) caret.start, top + (Integer) caret.end, 1, rowHeight, 0xffffff);
		}
	}

	/** Counts the presses and typed chars the shell hands on and notes that count at each release. */
	static final class ReleaseOrder implements InputListener {
		int handedOn, count;
		final int[] places = new int[KeyBuffer.BUFFER_SIZE];

		@Override
		public boolean onKeyDown(int key) {
			handedOn++;
			return false;
		}

		@Override
		public boolean onCharTyped(char ch) {
			handedOn++;
			return false;
		}

		@Override
		public boolean onKeyUp(int key) {
			if (count < places.length) {
				places[count++] = handedOn;
			}
			return false;
		}
	}
}
