package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

/** Gives ByteBuffer an array of exactly the asked length, zeroed: a pooled one if there is one, else a new one. */
public class ByteArrayFactory {
	// flag: passed through by ByteBuffer's callers; nothing in the code shows what it selects.
	public static byte[] allocate(int size, boolean flag, byte guard) {
		synchronized (ByteArrayPool.free) {
			ArrayDeque<byte[]> arrays = ByteArrayPool.free.get(size);
			if (arrays != null && !arrays.isEmpty()) {
				byte[] array = arrays.pop();
				Arrays.fill(array, (byte) 0);
				return array;
			}
		}

		return new byte[size];
	}
}
