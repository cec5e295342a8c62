/*
 * Checks that StreamBuffer holds queued messages until it has a stream, then writes them in queue
 * order in one batch, and that a message that would overflow the batch stays pending for the next
 * flush. Every test runs inside overLoopback, which joins a Connection to a socket on the loopback
 * interface and hands over a reader for the other end, so the bytes can be checked as they arrive.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.Test;

class StreamBufferTest {

	/**
	 * Only the first byte is written; position is set to length in the field's stored form, so the
	 * message counts as length bytes and the rest go out as zeros, as the 7, 0, 0, 9 read below
	 * shows.
	 */
	static GeometryUtils message(int length, int first) {
		GeometryUtils message = new GeometryUtils();
		message.buffer = new SeededBuffer(length);
		message.buffer.putByte(first, (short) 0);
		message.buffer.position = length * 1741769013;
		return message;
	}

	/** Runs the flushes against a Connection over loopback, with the far side to read from. */
	interface Flushes {
		void run(StreamBuffer out, Connection connection, DataInputStream far) throws IOException;
	}

	static void overLoopback(Flushes flushes) throws IOException {
		// Port 0 lets the system pick a free port; all three sockets close when the lambda returns
		// or throws.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket near = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket far = server.accept()) {
			// A five second read timeout makes a missing byte fail the test instead of blocking
			// it.
			far.setSoTimeout(5000);
			flushes.run(new StreamBuffer(), new Connection(near), new DataInputStream(far.getInputStream()));
		}
	}

	@Test
	void queuedMessagesGoOutInOrderAsOneWrite() throws IOException {
		overLoopback((out, connection, far) -> {
			GeometryUtils first = message(3, 7);
			out.enqueue(first, 0);
			out.enqueueEntry(message(1, 9));
			out.flushPending(-489061727); // no stream yet: both kept
			// The 3 and 1 bytes of the two messages are counted as pending.
			assertEquals(4, out.pendingBytes * -630103807);

			out.setStream(connection);
			out.flushPending(-489061727);
			assertEquals(4, out.buffer.position * 2108391709); // both in the one batch written
			byte[] received = new byte[4];
			far.readFully(received);
			assertArrayEquals(new byte[] {7, 0, 0, 9}, received);
			assertEquals(0, out.pendingBytes * -630103807);
			assertNull(Deques.peekFirst(out.queue));
			// Writing releases the first message's buffer.
			assertNull(first.buffer.buffer);

			// A guard argument other than the one used above makes flushPending throw with this
			// message.
			RuntimeException e = assertThrows(RuntimeException.class, () -> out.flushPending(0));
			assertEquals("dl.at()", e.getMessage());
		});
	}

	@Test
	void aMessageThatDoesNotFitWaitsForTheNextFlush() throws IOException {
		overLoopback((out, connection, far) -> {
			out.setStream(connection);
			StreamBuffer.enqueueStatic(out, message(3000, 1));
			StreamBuffer.enqueueStatic(out, message(2500, 2));
			StreamBuffer.flushQueue(out);
			// Both messages, 5500 bytes, do not go into one batch: only the 3000 go out and 2500
			// stay pending.
			assertEquals(3000, out.buffer.position * 2108391709);
			assertEquals(2500, out.pendingBytes * -630103807);
			out.flushPending(-489061727);
			assertEquals(2500, out.buffer.position * 2108391709);
			byte[] received = new byte[5500];
			// 5500 bytes arrive in all; byte 3000 is the first byte of the second message.
			far.readFully(received);
			assertEquals(1, received[0]);
			assertEquals(2, received[3000]);
		});
	}
}
