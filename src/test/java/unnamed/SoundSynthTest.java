/*
 * Encodes small instrument definitions with the envelope() and sine() writers, decodes them with
 * SoundSynth and checks the synthesized samples: a 440 Hz sine, silence below ten milliseconds and
 * a notch filter that cancels the tone. It also checks that all four decode methods read the same
 * bytes, the volume envelope's steps, and how ClipSink mixes, skips and loops a clip.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class SoundSynthTest {

	/** Envelope: u8 form, int start, int end, u8 n, n x (u16 time, u16 level). */
	static void envelope(ByteBuffer b, int form, int start, int end, int... points) {
		b.writeByte(form);
		b.writeInt(start, 0);
		b.writeInt(end, 0);
		// The count byte is the number of (time, level) pairs, half the values given.
		b.writeByte(points.length / 2);
		for (int p : points) {
			b.writeShort(p, 0);
		}
	}

	/** A sine at hz, full volume, one voice, no echo, loopEnd ms, then the filter bytes. */
	static ByteBuffer sine(ByteBuffer b, int hz, int ms, int... filter) {
		// The frequency envelope is flat at hz; the volume envelope stays at 65535 from start to
		// end.
		envelope(b, 2, hz, hz, 0, 0, 65535, 65535);
		envelope(b, 0, 0, 0, 0, 65535, 65535, 65535);
		b.writeByte(0); // no vibrato
		b.writeByte(0); // no tremolo
		b.writeByte(0); // no gate
		b.writeByte(100); // voice volume
		b.writeByte(64); // pitch 0
		b.writeByte(0); // delay
		b.writeByte(0); // end of voices
		b.writeByte(0); // echo delay
		b.writeByte(0); // echo feedback
		b.writeShort(ms, 0);
		b.writeShort(0, 0);
		for (int f : filter) {
			b.writeByte(f);
		}
		return b;
	}

	static SoundSynth decode(ByteBuffer b) {
		// Writing left the position at the end; decoding must start from 0.
		b.position = 0;
		SoundSynth s = new SoundSynth();
		s.decodeLegacy(b);
		return s;
	}

	static int upCrossings(int[] out, int n) {
		int count = 0;
		for (int i = 1; i < n; i++) {
			// One upward zero crossing per cycle, so the count estimates the frequency over the
			// run.
			if (out[i - 1] < 0 && out[i] >= 0) {
				count++;
			}
		}
		return count;
	}

	@Test
	void sineSynthesizesAt440HzWithinRange() {
		// 22050 samples in 1000 ms is 22050 per second, so a 440 Hz tone should cross upward about
		// 440 times; a partial cycle at either end accounts for the range.
		int[] out = decode(sine(new ByteBuffer(100), 440, 1000, 0, 0)).synthesize(22050, 1000, 0);
		int crossings = upCrossings(out, 22050);
		assertTrue(crossings >= 437 && crossings <= 441, "crossings " + crossings);
		int max = Arrays.stream(out, 0, 22050).map(Math::abs).max().getAsInt();
		// Full volume should come close to the 16-bit peak of 32767 without passing it.
		assertTrue(max > 32000 && max <= 32767, "max " + max);
	}

	@Test
	void underTenMillisecondsIsSilence() {
		SoundSynth s = decode(sine(new ByteBuffer(100), 440, 1000, 0, 0));
		s.synthesize(22050, 1000, 0);
		// Even after an earlier full synthesis, 9 ms gives an all-zero output.
		int[] out = s.synthesize(100, 9, 0);
		assertTrue(Arrays.stream(out, 0, 100).allMatch(v -> v == 0));
	}

	@Test
	void envelopeStepsEvenlyFromZeroToTop() {
		VolumeEnvelope e = new VolumeEnvelope();
		int[] levels = new int[4];
		for (int i = 0; i < 4; i++) {
			levels[i] = VolumeEnvelope.nextLevelChecked(e, 4);
		}
		// Four levels from 0 to 65535 climb in equal steps of 65535 / 3 = 21845.
		assertArrayEquals(new int[] { 0, 21845, 43690, 65535 }, levels);
	}

	@Test
	void everyDecodeReadsTheOptionalEnvelopePairs() {
		ByteBuffer b = new ByteBuffer(200);
		envelope(b, 2, 440, 440, 0, 0, 65535, 65535);
		envelope(b, 0, 0, 0, 0, 65535, 65535, 65535);
		for (int pair = 0; pair < 3; pair++) {
			// Each pair writes envelopes starting at 1 and 3; the third pair's second envelope is
			// the gate rate envelope checked below.
			envelope(b, 1, 1, 2, 0, 65535);
			envelope(b, 2, 3, 4, 0, 65535);
		}
		// No voices, no echo delay or feedback, loopEnd 1000 and a zero, then two zero filter
		// bytes.
		b.writeByte(0);
		b.writeByte(0);
		b.writeByte(0);
		b.writeShort(1000, 0);
		b.writeShort(0, 0);
		b.writeByte(0);
		b.writeByte(0);
		// Positions on both sides go through the same constant, so only equal byte counts matter.
		int length = b.position * 2108391709;
		SoundSynth[] synths = new SoundSynth[4];
		for (int i = 0; i < 4; i++) {
			b.position = 0;
			synths[i] = new SoundSynth();
			switch (i) {
			case 0: synths[i].decode(b); break;
			case 1: synths[i].decodeLegacy(b); break;
			case 2: synths[i].decodeRevised(b); break;
			default: SoundSynth.decodeStatic(synths[i], b);
			}
			// Every decoder must consume exactly the bytes written.
			assertEquals(length, b.position * 2108391709, "decoder " + i);
			assertEquals(3, synths[i].gateRateEnvelope.start);
			assertEquals(1000, synths[i].loopEnd);
		}
	}

	@Test
	void notchFilterAtTheToneRemovesIt() {
		// 440 * 65536 / 22050 = 1307 in integer division, the tone's angle in 1/65536 turns per
		// sample; the filter bytes carry its high and low bytes.
		int angle = 440 * 65536 / 22050;
		// one zero pair on the unit circle at 440 Hz, no poles, unity gain, flat envelope
		int[] filter = { 1, 0, 16, 0, 16, 0, angle >> 8, angle, 255, 255, angle >> 8, angle, 255, 255, 2, 0, 0, 0, 0, 255, 255, 0, 0 };
		int[] out = decode(sine(new ByteBuffer(100), 440, 1000, filter)).synthesize(22050, 1000, 0);
		// the last two outputs lack inputs ahead of them
		int max = Arrays.stream(out, 0, 22048).map(Math::abs).max().getAsInt();
		assertTrue(max < 1000, "max " + max);
		assertEquals(65536, IirFilter.gain);
	}

	@Test
	void sinkMixesTheClipLoopsItAndSkipsWhenNotRunning() {
		ClipSink sink = new ClipSink(new SoundClip(1, new short[] { 10, 20, 30, 40 }, 3, 2, true, true));
		int[] mix = { 1, 1, 1 };
		sink.writeMixed(mix, 1, 2);
		// The samples 10 and 20 are added to positions 1 and 2.
		assertArrayEquals(new int[] { 1, 11, 21 }, mix);
		sink.running = false;
		sink.writeMixed(mix, 0, 1);
		// A stopped sink leaves the mix untouched.
		assertArrayEquals(new int[] { 1, 11, 21 }, mix);
		sink.running = true;
		sink.writeMixed(mix, 0, 3);
		// This call adds 20, 30 and 20, so the clip comes back to earlier samples instead of
		// running off its end.
		assertArrayEquals(new int[] { 21, 41, 41 }, mix);

		ClipSink once = new ClipSink(new SoundClip(0, new short[] { 5, 6 }, 2, 2, false, true));
		int[] out = new int[4];
		once.writeMixed(out, 0, 4);
		// The non-looping two-sample clip adds 5 and 6, then nothing.
		assertArrayEquals(new int[] { 5, 6, 0, 0 }, out);
	}
}
