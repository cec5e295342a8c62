package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/** Keeps released byte arrays by length; ByteArrayFactory hands them out again. */
public class ByteArrayPool {
	// Arrays kept per length; more are left to the garbage collector.
	static final int MAX_PER_LENGTH = 32;

	static final Map<Integer, ArrayDeque<byte[]>> free = new HashMap<>();

	public static void release(byte[] array, byte guard) {
		synchronized (free) {
			ArrayDeque<byte[]> arrays = free.computeIfAbsent(array.length, length -> new ArrayDeque<>());
			if (arrays.size() < MAX_PER_LENGTH) {
				arrays.push(array);
			}
		}
	}
}
