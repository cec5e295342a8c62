package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** A socket connection to a server: bytes available now, exact reads, writes and close. */
public class Connection {
	final Socket socket;
	final InputStream in;
	final OutputStream out;

	public Connection(Socket socket) throws IOException {
		this.socket = socket;
		socket.setTcpNoDelay(true);
		this.in = socket.getInputStream();
		this.out = socket.getOutputStream();
	}

	/** Bytes that can be read without blocking; -1 once closed. */
	public int available(int guard) throws IOException {
		return this.socket.isClosed() ? -1 : this.in.available();
	}

	/** Reads exactly len bytes into b at off. */
	public void read(byte[] b, int off, int len, int guard) throws IOException {
		while (len > 0) {
			int n = this.in.read(b, off, len);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
			len -= n;
		}
	}

	public void write(byte[] b, int off, int len, int guard) throws IOException {
		this.out.write(b, off, len);
		this.out.flush();
	}

	public void close(int guard) {
		try {
			this.socket.close();
		} catch (IOException ignored) {
		}
	}
}
