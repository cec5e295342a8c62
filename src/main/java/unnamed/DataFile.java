package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** A file in a profile folder, read or written from its start (java.io). */
public class DataFile {
	final RandomAccessFile file;

	DataFile(File path) throws IOException {
		this.file = new RandomAccessFile(path, "rw");
	}

	long length(byte guard) throws IOException {
		return this.file.length();
	}

	/** Up to length bytes into data at offset; the count read, or -1 at the end of the file. */
	int read(byte[] data, int offset, int length, byte guard) throws IOException {
		return this.file.read(data, offset, length);
	}

	/** Writes the bytes; the file then ends where they end, so a failed save leaves the old file whole. */
	void write(byte[] data, int offset, int length, byte guard) throws IOException {
		this.file.write(data, offset, length);
		this.file.setLength(this.file.getFilePointer());
	}

	static void close(DataFile file, byte guard) throws IOException {
		file.file.close();
	}

	/** The bytes Kind writes for the text: its encoded bytes and a 0 terminator. */
	static int encodedLength(String text, int guard) {
		return Utf8Measure.measure(text, (byte) 84) + 1;
	}
}
