/*
 * Exercises ByteBuffer by writing values, checking the bytes written so far as hex with written,
 * then rewinding with setPosition and reading them back in the same order, so each reader must
 * advance the cursor by exactly as many bytes as its writer did. The cases cover fixed-width
 * fields in several byte orders, lengths patched in after their body, smart and variable-length
 * integers, strings, byte runs, CRC-32, XTEA, RSA and the Accept header of an HttpRequest. Errors
 * are checked through thrown, which looks past ErrorWrapper to the exception underneath, so a test
 * holds whether or not a method wraps what it throws.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ByteBufferTest {

	/** The bytes written so far, [0, position), as lower-case hex. */
	private static String written(ByteBuffer b) {
		return HexFormat.of().formatHex(b.buffer, 0, b.getPosition());
	}

	/** The exception the code throws, seen through ErrorWrapper when a wrapped method threw it. */
	private static Throwable thrown(Executable call) {
		Throwable t = assertThrows(RuntimeException.class, call);
		// Unwrapping lets the tests name the underlying type, such as
		// ArrayIndexOutOfBoundsException or IllegalArgumentException, whichever way it reached the
		// caller.
		return t instanceof ErrorWrapper ? t.getCause() : t;
	}

	@Test
	void newBufferHasItsSizeAndFreeingTwiceIsSkipped() {
		ByteBuffer b = new ByteBuffer(16);
		assertEquals(16, b.buffer.length);
		assertEquals(0, b.getPosition());
		Arrays.fill(b.buffer, (byte) 7);
		// Filling the array first is what lets the zeroed check below show that a reused array is
		// cleared.
		b.freeBufferChecked((byte) 0);
		b.freeBufferChecked((byte) 4); // nothing held: the dummy-4 throw is not reached
		assertNull(b.buffer);
		// A released array handed out again comes back zeroed.
		assertArrayEquals(new byte[16], new ByteBuffer(16).buffer);
	}

	@Test
	void fixedWidthFieldsRoundTripInEachOrder() {
		ByteBuffer b = new ByteBuffer(64);
		b.putByte(200, (short) 0);
		b.writeShort(-2, 0);
		b.writeMedium6(0x123456, 0);
		b.writeInt(0x01020304, 0);
		b.writeIntLE(0x01020304, 0);
		// Trace: 200 is c8, -2 as a short is fffe, the medium is 123456, the big-endian int is
		// 01020304 and the little-endian int is 04030201.
		assertEquals("c8fffe1234560102030404030201", written(b));
		b.writeLong(0x0123456789ABCDEFL);
		b.writeInt(Float.floatToIntBits(1.5f), 0);
		b.writeShortLE(-300);
		b.writeIntV1(0x11223344, 0);
		b.writeIntV2(0x11223344, 0);
		b.writeMediumMixedChecked(0x0A0B0C, (byte) 0);
		b.writeShortOffset(-300, 0);
		b.writeShortAdd(0xABCD, 0);
		b.writeComplementByte(5, (short) 0);
		b.writeNegByte(7);
		int end = b.getPosition();

		// Rewinding to 0 rereads everything above in write order; the position check at the end
		// shows that the reader widths add up to the writer widths.
		b.setPosition(0);
		assertEquals(200, b.readUnsignedByte(0));
		assertEquals(-2, ByteBuffer.readShortTo(b));
		assertEquals(0x123456, b.readMedium(0));
		assertEquals(0x01020304, ByteBuffer.readIntOf(b, 0));
		assertEquals(0x01020304, ByteBuffer.readIntFrom(b, 0));
		assertEquals(0x0123456789ABCDEFL, b.readLong(0));
		assertEquals(1.5f, b.readFloatAt(0));
		assertEquals(-300, b.readSignedShortLE(0));
		assertEquals(0x11223344, b.readIntMixedFive(0));
		assertEquals(0x11223344, b.readIntMiddle(0));
		assertEquals(0x0A0B0C, b.readMediumMixed(0));
		assertEquals(-300, b.readShortOffset((byte) 0));
		assertEquals(0xABCD, b.readUnsignedShortAdd(0));
		assertEquals(5, b.readComplementByte());
		assertEquals(7, b.readNegByte(0));
		assertEquals(end, b.getPosition());

		// A fresh array with no writes: 01 02 is read low byte first as 0x0201, 03 04 05 as
		// 0x050403, and then the sixth byte is read.
		ByteBuffer le = new ByteBuffer(new byte[] {1, 2, 3, 4, 5, (byte) 133});
		assertEquals(0x0201, ByteBuffer.readUnsignedShortLETo(le));
		assertEquals(0x050403, le.readMediumLE((byte) 0));
		assertEquals(5, le.readUnsignedByteAlt(0));
	}

	@Test
	void staticWritersAndReadersStepOneByteAtATime() {
		ByteBuffer b = new ByteBuffer(16);
		ByteBuffer.writeIntTo(b, 0x01020304);
		ByteBuffer.writeMediumTo(b, 0x123456);
		b.writeNegByte(7);
		b.writeStringChecked("hi", 0);
		b.writeShort(0x8080, 0);
		b.putByte(5, (short) 0);
		// Trace: int 01020304, medium 123456, 7 negated to f9, "hi" with its NUL as 686900, then
		// 8080 and 05.
		assertEquals("01020304123456f900686900808005", written(b));

		b.setPosition(7);
		// Position 7 is the negated byte f9, just past the int and the medium.
		assertEquals(7, ByteBuffer.readNegByteTo(b));
		assertEquals("hi", b.readStringNulBounded());
		assertEquals(127, b.readSmartMinusOneThree()); // 0x8080 - 32769
		// The single byte 05 is below the two-byte range, so one is taken off it.
		assertEquals(4, b.readSmartMinusOneThree());
		assertEquals(15, b.getPosition());
	}

	@Test
	void readingPastTheEndIsWrapped() {
		ByteBuffer b = new ByteBuffer(3);
		b.setPosition(2);
		// Only one byte is left after position 2, so a two-byte read runs off the end of the
		// 3-byte array.
		assertInstanceOf(ArrayIndexOutOfBoundsException.class, thrown(() -> b.readUnsignedShort((byte) 5)));
	}

	@Test
	void backPatchedLengthsLandBeforeTheBody() {
		ByteBuffer b = new ByteBuffer(16);
		// Seven zero bytes hold places for an int, a short and a byte, which are filled in after
		// the three-byte body.
		b.writeInt(0, 0);
		b.writeShort(0, 0);
		b.putByte(0, (short) 0);
		b.writeMedium6(0xAABBCC, 0);
		// Each back-write stores a count of the bytes after its own slot: 3 covers aabbcc, 4
		// covers 03 and the body, and 6 covers 0004, 03 and the body.
		ByteBuffer.writeByteBackTo(b, 3);
		b.writeShortBack(4, (byte) 2);
		b.writeIntBackPlain(6);
		assertEquals("00000006000403aabbcc", written(b));

		// 300 does not fit in one byte and -1 is not a valid length, so both are refused; the
		// bytes above stay as they were.
		assertInstanceOf(IllegalArgumentException.class, thrown(() -> b.writeByteBack(300)));
		assertInstanceOf(IllegalArgumentException.class, thrown(() -> b.writeIntBackPlain(-1)));
		b.writeIntBackChecked(-1, 0); // skipped without a word
		assertEquals("00000006000403aabbcc", written(b));
	}

	@Test
	void smartValuesAtTheirBoundaries() {
		ByteBuffer b = new ByteBuffer(32);
		b.writeSmart(0, (byte) 1);
		b.writeSmart(127, (byte) 1);
		b.writeSmart(128, (byte) 1);
		b.writeSmart(32767, (byte) 1);
		b.writeSmart(5, (byte) 0); // writes nothing
		// Trace: 0 and 127 take one byte (00, 7f), while 128 and 32767 take two with the top bit
		// set (8080, ffff).
		assertEquals("007f8080ffff", written(b));
		// 32768 and -1 lie outside the two-byte range and are refused rather than written wrongly.
		assertInstanceOf(IllegalArgumentException.class, thrown(() -> b.writeSmart(32768, (byte) 1)));
		assertInstanceOf(IllegalArgumentException.class, thrown(() -> b.writeSmart(-1, (byte) 1)));

		b.setPosition(0);
		assertEquals(0, ByteBuffer.readSmartUnsignedNegTo(b, 0));
		assertEquals(127, b.readSmartDefault());
		assertEquals(128, b.readSmartUnsignedNegChecked(0));
		assertEquals(32767, ByteBuffer.readSmartUnsignedNegTo(b, 0));

		// Signed and minus-one smarts over the same bytes.
		b.setPosition(0);
		// The signed reader shifts each value down: 00 gives 0 - 64, 7f gives 127 - 64, and 8080
		// gives 0x8080 - 0xC000 = -16256.
		assertEquals(-64, b.readSmartSigned(0));
		assertEquals(63, b.readSmartSigned(0));
		assertEquals(-16256, b.readSmartSigned(0));
		b.setPosition(0);
		// The first byte 00 reads as 0 - 1.
		assertEquals(-1, b.readSmartMinusOne(0));

		// Sums of 32767 chunks: 70000 = 32767 + 32767 + 4466.
		ByteBuffer big = new ByteBuffer(8);
		big.writeSmart(32767, (byte) 1);
		big.writeSmart(32767, (byte) 1);
		big.writeSmart(4466, (byte) 1);
		big.setPosition(0);
		// 32767 (ffff) means another chunk follows, so the reader keeps adding until a chunk below
		// 32767 ends the sum.
		assertEquals(70000, big.readBigSmart());

		// Two bytes below 32768, four with the top bit set; 32767 means -1 for the Alt reader.
		ByteBuffer large = new ByteBuffer(10);
		large.writeShort(32767, 0);
		large.writeInt(0x80010000, 0);
		large.writeShort(32767, 0);
		large.setPosition(0);
		// 7fff has the top bit clear and is read as two bytes; 80010000 has it set, so four bytes
		// are read with that bit masked off, giving 0x10000.
		assertEquals(32767, large.readLargeSmartInt());
		assertEquals(0x10000, large.readLargeSmartInt());
		assertEquals(-1, ByteBuffer.readSmartUnsignedAltTo(large, 0));
	}

	@Test
	void varIntsAndZigZagAtTheirBoundaries() {
		ByteBuffer b = new ByteBuffer(32);
		b.writeVarInt(127, (byte) 0);
		b.writeVarInt(128, (byte) 0);
		b.writeVarInt(300, (byte) 0);
		b.writeVarInt(-1, (byte) 0);
		// The most significant group comes first with 0x80 on every byte but the last: 128 gives
		// 81 00, 300 gives 82 2c, and -1 takes five bytes, 8f ff ff ff 7f.
		assertEquals("7f8100822c8fffffff7f", written(b));
		b.setPosition(0);
		assertEquals(127, b.readVarInt(0));
		assertEquals(128, b.readVarInt(0));
		assertEquals(300, b.readVarInt(0));
		assertEquals(-1, b.readVarInt(0));

		ByteBuffer low = new ByteBuffer(32);
		low.writeVarIntLoop(300, 0);
		low.writeZigZag(0);
		low.writeZigZag(-1);
		low.writeZigZag(1);
		low.writeZigZag(-65);
		low.writeZigZag(Integer.MIN_VALUE);
		// The least significant group comes first: 300 = 2 * 128 + 44 gives ac 02. Zig-zag maps 0,
		// -1, 1 and -65 to 0, 1, 2 and 129, and Integer.MIN_VALUE to 0xFFFFFFFF, which takes five
		// bytes.
		assertEquals("ac020001028101ffffffff0f", written(low));
		low.setPosition(0);
		assertEquals(300, low.readVarInt7(0));
		assertEquals(0, low.readZigZagInt(0));
		assertEquals(-1, low.readZigZagInt(0));
		assertEquals(1, low.readZigZagInt(0));
		assertEquals(-65, low.readZigZagInt(0));
		assertEquals(Integer.MIN_VALUE, low.readZigZagInt(0));

		ByteBuffer back = new ByteBuffer(8);
		back.writeVarIntLoopPlain(300);
		back.writeVarIntLoopPlain(0);
		// The same low-group-first layout as writeVarIntLoop; 0 still takes one byte.
		assertEquals("ac0200", written(back));
		back.setPosition(0);
		assertEquals(300, back.readVarIntLoop());
		assertEquals(0, back.readVarIntLoop());
	}

	@Test
	void stringsWithANonAsciiCharacterRoundTrip() {
		ByteBuffer b = new ByteBuffer(64);
		b.writeCString("café", 0);
		b.writeStringChecked("ü", 0);
		b.writeString("é€", 0);
		b.writeString("", 0);
		// Trace: "café" is UTF-8 with a NUL (6 bytes); "ü" has a leading 00 and a trailing NUL
		// (4); "é€" has 00, the length 05 and the 5 bytes (7); the empty string is 00 00.
		assertEquals("636166c3a90000c3bc000005c3a9e282ac0000", written(b));
		b.setPosition(0);
		assertEquals("café", b.readStringNul(0));
		assertEquals("ü", ByteBuffer.readStringNulTo(b, 0));
		assertEquals("é€", b.readStringPrefixed(0));
		assertEquals("", b.readStringPrefixed(0));
		// 6 + 4 + 7 + 2 = 19, so every reader took exactly the bytes its writer wrote.
		assertEquals(19, b.getPosition());
	}

	@Test
	void nullableStringsReadZeroAsNull() {
		ByteBuffer b = new ByteBuffer(16);
		b.putByte(0, (short) 0);
		b.writeCString("ñ", 0);
		b.putByte(0, (short) 0);
		b.writeCString("x", 0);
		b.setPosition(0);
		// A lone 00 reads as null; a nonzero first byte begins a NUL-terminated string, here the
		// two UTF-8 bytes of ñ.
		assertNull(b.readNullableString());
		assertEquals("ñ", b.readNullableString());
		assertNull(b.readNullableStringThree(0));
		assertEquals("x", b.readNullableStringThree(0));
	}

	@Test
	void badStringsAreRefused() {
		ByteBuffer b = new ByteBuffer(16);
		// A string holding a NUL could not be read back whole, so it is refused before anything is
		// written; the position check shows nothing was.
		assertInstanceOf(IllegalArgumentException.class, thrown(() -> b.writeCString("a\0b", 0)));
		assertInstanceOf(IllegalArgumentException.class, thrown(() -> b.writeStringChecked("a\0", 0)));
		assertEquals(0, b.getPosition());

		ByteBuffer lead = new ByteBuffer(new byte[] {1, 1, 'a'});
		// The first byte must be 0, the length must fit in the bytes that remain, and the NUL
		// reader also requires a 0 lead; each of these buffers breaks one rule.
		assertInstanceOf(IllegalStateException.class, thrown(() -> lead.readStringPrefixed(0)));
		ByteBuffer count = new ByteBuffer(new byte[] {0, 5, 'a'});
		assertInstanceOf(IllegalStateException.class, thrown(() -> count.readStringPrefixed(0)));
		ByteBuffer nulLead = new ByteBuffer(new byte[] {1, 'a', 0});
		assertInstanceOf(IllegalStateException.class, thrown(() -> ByteBuffer.readStringNulTo(nulLead, 0)));
	}

	@Test
	void byteRunsCopyInOrderAndReversed() {
		byte[] src = {1, 2, 3, 4, 5};
		ByteBuffer b = new ByteBuffer(16);
		// Copies src[1..3], that is 02 03 04; the next call's different guard makes it copy
		// nothing.
		ByteBuffer.writeBytesTo(b, src, 1, 3, -1187258379);
		ByteBuffer.writeBytesTo(b, src, 0, 5, 0); // other guard: returns before the first byte
		ByteBuffer other = new ByteBuffer(4);
		other.putByte(9, (short) 0);
		// Appends the byte 09 written into other.
		b.writeBuffer(other, 0);
		assertEquals("02030409", written(b));

		b.setPosition(0);
		byte[] dst = new byte[4];
		ByteBuffer.readBytesTo(b, dst, 0, 2, (byte) 0);
		ByteBuffer.readBytesTo(b, dst, 2, 2, (byte) -1); // returns before the first byte
		// Reads 04 09 and stores them back to front in dst[2..3], giving {2, 3, 9, 4}.
		b.readBytesReversed(dst, 2, 2, (byte) 0);
		assertArrayEquals(new byte[] {2, 3, 9, 4}, dst);
	}

	@Test
	void crc32OfTheCheckStringAndAFlippedByte() {
		byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
		// "123456789" gives the usual CRC-32 check value 0xCBF43926, and both computations agree
		// on it.
		assertEquals(0xCBF43926, ByteBuffer.computeCrc32(data, 9));
		assertEquals(0xCBF43926, ByteBuffer.computeCrc32Masked(data, 9));
		assertEquals(0xEDB88320, ByteBuffer.crc32Table[128]);
		assertEquals(0xC96C5795D7870F42L, ByteBuffer.crc64Table[128]);

		ByteBuffer b = new ByteBuffer(16);
		ByteBuffer.writeBytesTo(b, data, 0, 9, -1187258379);
		// The CRC of the 9 bytes before the cursor is appended big-endian, which moves the cursor
		// to 13.
		assertEquals(0xCBF43926, b.writeCrc32(0));
		assertEquals("313233343536373839cbf43926", written(b));
		assertTrue(b.verifyCrc32());
		assertEquals(13, b.getPosition());
		assertTrue(ByteBuffer.verifyCrc32To(b));
		ByteBuffer tail = new ByteBuffer(16);
		ByteBuffer.writeBytesTo(tail, data, 0, 9, -1187258379);
		assertEquals(0xCBF43926, tail.computeCrc32Tail(0));
		assertEquals(written(b), written(tail));
		// A single flipped bit in the data no longer matches the stored CRC.
		b.buffer[3] ^= 1;
		assertFalse(b.verifyCrc32());
	}

	@Test
	void xteaEncipherThenDecipherRestoresTheBytes() {
		int[] zero = new int[4];
		ByteBuffer b = new ByteBuffer(8);
		b.writeLong(0L);
		b.encryptTeaAll(zero);
		// With an all-zero key and block, the variants below can be compared against this one
		// 8-byte result.
		assertEquals("dee9d4d8f7131ed9", written(b));

		// The other whole-region encipher passes give the same block.
		ByteBuffer five = new ByteBuffer(8);
		five.writeLong(0L);
		five.encryptTeaAllFive(zero, (short) 13057);
		assertEquals("dee9d4d8f7131ed9", written(five));
		ByteBuffer to = new ByteBuffer(8);
		to.writeLong(0L);
		ByteBuffer.encryptTeaAllTo(to, zero, (short) 13057);
		assertEquals("dee9d4d8f7131ed9", written(to));
		ByteBuffer four = new ByteBuffer(8);
		four.writeLong(0L);
		four.encryptTeaAllFour(zero);
		assertEquals("dee9d4d8f7131ed9", written(four));
		// The range passes leave the bytes before start and the cursor where they were.
		ByteBuffer range = new ByteBuffer(12);
		range.writeInt(7, 0);
		range.writeLong(0L);
		// Only bytes 4 to 12 are enciphered; the int 7 before them is left alone.
		range.encryptTeaRange(zero, 4, 12);
		assertEquals("00000007dee9d4d8f7131ed9", written(range));
		ByteBuffer rangeTwo = new ByteBuffer(12);
		rangeTwo.writeInt(7, 0);
		rangeTwo.writeLong(0L);
		rangeTwo.encryptTeaRangeTwo(zero, 4, 12);
		assertEquals("00000007dee9d4d8f7131ed9", written(rangeTwo));

		int[] key = {1, 2, 3, 4};
		ByteBuffer x = new ByteBuffer(20);
		x.writeLong(0x0123456789ABCDEFL);
		x.writeLong(42L);
		x.writeInt(7, 0);
		byte[] plain = x.buffer.clone();
		x.encryptTeaAll(key);
		// With the cursor at 20, two whole 8-byte blocks (16 bytes) are enciphered and the cursor
		// stops at their end.
		assertEquals(16, x.getPosition()); // cursor ends after the last whole block
		assertEquals(7, x.buffer[19]);     // the partial block is not touched
		x.decryptTeaRange5(key, 0, 20);
		assertArrayEquals(plain, x.buffer);

		x.setPosition(20);
		// Only bytes 8 to 16 are enciphered, and the cursor stays at 20.
		x.encryptTeaRangeChecked(key, 8, 16, (byte) 73);
		assertEquals(20, x.getPosition());
		x.decryptTeaRange5(key, 16, 8); // end before start: nothing touched
		x.decryptTeaRange5(key, 8, 16);
		assertArrayEquals(plain, x.buffer);

		x.setPosition(16);
		// Starting from 16 again covers the same two blocks, so the three-argument decipher from
		// 16 brings back the plaintext.
		x.encryptTeaAll(key);
		x.setPosition(16);
		x.decryptTeaAllThree(key, (byte) 0);
		assertArrayEquals(plain, x.buffer);
	}

	@Test
	void acceptHeaderIsReplacedAndLeftOutWhenEmpty() {
		HttpRequest request = new HttpRequest();
		request.headers.put("Accept", "stale");
		// With no accept types, a stale Accept header is removed rather than left behind.
		ByteBuffer.setAcceptHeader(request);
		assertFalse(request.headers.containsKey("Accept"));
		request.acceptTypes.add("text/html");
		request.acceptTypes.add("image/png");
		ByteBuffer.setAcceptHeader(request);
		// The types are joined in the order they were added, separated by ", ".
		assertEquals("text/html, image/png", request.headers.get("Accept"));
	}

	@Test
	void rsaWritesBigEndianLengthThenResult() {
		// 5^3 mod 1000 = 125 = 0x7d, one byte long.
		ByteBuffer a = new ByteBuffer(16);
		a.putByte(5, (short) 0);
		a.rsaEncryptAlt(BigInteger.valueOf(3), BigInteger.valueOf(1000));
		// The result is written as a two-byte length followed by the big-endian magnitude: 00 01,
		// then 7d.
		assertEquals("00017d", written(a));

		ByteBuffer b = new ByteBuffer(16);
		b.putByte(5, (short) 0);
		ByteBuffer.rsaTo(b, BigInteger.valueOf(3), BigInteger.valueOf(1000), (byte) 0);
		assertEquals("00017d", written(b));

		ByteBuffer c = new ByteBuffer(16);
		c.putByte(5, (short) 0);
		c.rsaEncryptThree(BigInteger.valueOf(3), BigInteger.valueOf(1000), (byte) 0);
		assertEquals("00017d", written(c));
	}
}
