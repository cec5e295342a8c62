package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Stand-in for the update server: serves the groups of a folder on a loopback port over the
 * protocol ResourceStreamer speaks. The folder holds <index>/<group>/<file>, names in decimal, each
 * file its bytes. From it the server builds each group's response (per file an int length and the
 * bytes), each index (u16 group count, then per group the CRC-32 of its response and its file count
 * as u16, served as group <index> of index 255) and the master index (group 255 of index 255: per
 * index id the CRC-32 of its index response and revision 1; zeros where the folder has no index).
 * Every response is the compression byte 0, the 4-byte length and the payload, sent after the
 * 8-byte header (index, group as u16, the compression byte, the length) with the marker byte 0xFF
 * after each full block of 512 bytes; once the client sends opcode 4, every byte it is sent is XORed
 * with that key.
 */
public class UpdateServer {
	final Map<Integer, byte[]> responses = new HashMap<>();
	final ServerSocket server;
	/** The 4-byte packets received so far, in order. */
	final List<byte[]> packets = new ArrayList<>();

	UpdateServer(File folder, int port) throws IOException {
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		DataOutputStream masterOut = new DataOutputStream(master);
		for (int index = 0; index <= maxId(folder); index++) {
			File indexFolder = new File(folder, String.valueOf(index));
			if (!indexFolder.isDirectory()) {
				masterOut.writeLong(0L);
				continue;
			}
			ByteArrayOutputStream table = new ByteArrayOutputStream();
			DataOutputStream tableOut = new DataOutputStream(table);
			int groups = maxId(indexFolder) + 1;
			tableOut.writeShort(groups);
			for (int group = 0; group < groups; group++) {
				File groupFolder = new File(indexFolder, String.valueOf(group));
				ByteArrayOutputStream files = new ByteArrayOutputStream();
				DataOutputStream filesOut = new DataOutputStream(files);
				int count = maxId(groupFolder) + 1;
				for (int file = 0; file < count; file++) {
					File f = new File(groupFolder, String.valueOf(file));
					byte[] bytes = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
					filesOut.writeInt(bytes.length);
					filesOut.write(bytes);
				}
				tableOut.writeInt(put(index, group, files.toByteArray()));
				tableOut.writeShort(count);
			}
			masterOut.writeInt(put(255, index, table.toByteArray()));
			masterOut.writeInt(1);
		}
		put(255, 255, master.toByteArray());
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** Serves the folder on the loopback port (0: any free port) from daemon threads. */
	public static UpdateServer start(File folder, int port) throws IOException {
		UpdateServer updateServer = new UpdateServer(folder, port);
		Thread accept = new Thread(updateServer::accept, "update server");
		accept.setDaemon(true);
		accept.start();
		return updateServer;
	}

	public int port() {
		return this.server.getLocalPort();
	}

	/** A copy of the packets received so far. */
	public List<byte[]> packets() {
		synchronized (this.packets) {
			return new ArrayList<>(this.packets);
		}
	}

	public void close() throws IOException {
		this.server.close();
	}

	/** The highest decimal name in the folder, -1 for none. */
	static int maxId(File folder) {
		int max = -1;
		String[] names = folder.list();
		for (String name : names == null ? new String[0] : names) {
			if (name.matches("\\d+")) {
				max = Math.max(max, Integer.parseInt(name));
			}
		}
		return max;
	}

	/** Stores the response for (index, group) and returns its CRC-32. */
	int put(int index, int group, byte[] payload) {
		byte[] data = new byte[5 + payload.length];
		data[1] = (byte) (payload.length >> 24);
		data[2] = (byte) (payload.length >> 16);
		data[3] = (byte) (payload.length >> 8);
		data[4] = (byte) payload.length;
		System.arraycopy(payload, 0, data, 5, payload.length);
		this.responses.put((index << 16) + group, data);
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	void accept() {
		try {
			while (true) {
				Socket socket = this.server.accept();
				Thread serve = new Thread(() -> serve(socket), "update connection");
				serve.setDaemon(true);
				serve.start();
			}
		} catch (IOException closed) {
		}
	}

	/** Answers one connection's requests in the order they come. */
	void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = new BufferedOutputStream(s.getOutputStream());
			int key = 0;
			while (true) {
				byte[] packet = new byte[4];
				in.readFully(packet);
				synchronized (this.packets) {
					this.packets.add(packet);
				}
				int opcode = packet[0] & 255;
				if (opcode == 4) {
					key = packet[1] & 255;
				} else if (opcode == 0 || opcode == 1) {
					int index = packet[1] & 255;
					int group = (packet[2] & 255) << 8 | packet[3] & 255;
					byte[] data = this.responses.get((index << 16) + group);
					if (data == null) {
						System.err.println("update server: no group " + group + " in index " + index);
						continue;
					}
					out.write(index ^ key);
					out.write(group >> 8 ^ key);
					out.write(group & 255 ^ key);
					int inBlock = 3;
					for (int i = 0; i < data.length; i++) {
						if (inBlock == 512) {
							out.write(255 ^ key);
							inBlock = 1;
						}
						out.write(data[i] & 255 ^ key);
						inBlock++;
					}
					out.flush();
				}
			}
		} catch (IOException closed) {
		}
	}
}
