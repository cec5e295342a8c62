/*
 * Renders a sound into one shared integer sample buffer, clipped to the 16-bit range, by adding up
 * voices and then applying effects. A decode method must run first: it fills the envelopes, the
 * per-voice volume, pitch and start arrays, the echo settings and the filter from a ByteBuffer,
 * and a synthesize method dereferences the frequency, amplitude and filter envelopes and the
 * filter. Synthesis sums five delayed voices driven by the shared frequency and amplitude
 * envelopes, with optional vibrato and tremolo. It then applies the gate, the echo, a time-varying
 * IIR filter and clipping. The per-voice scratch arrays, the lookup tables and the output buffer
 * are static, so every instance shares them and synthesis calls must not overlap.
 */
package unnamed;

import java.util.Random;

public class SoundSynth {

	/**
	 * Per-voice volume as a percentage of full scale; zero marks the voice as silent, and the
	 * synthesize loops visit only the first five entries.
	 */
	int[] voiceVolumes;
	/**
	 * Shared result of every synthesize call, which clears and overwrites it, so sampleCount must
	 * not exceed 220500 and callers must copy the samples before synthesizing again.
	 */
	static int[] outputBuffer;
	static int[] noiseTable;
	/**
	 * Its per-sample level is the loudness that each voice scales by its own volume.
	 */
	VolumeEnvelope amplitudeEnvelope;
	/**
	 * Per-voice phase accumulator; only its low 15 bits select a waveform position, so it wraps
	 * every 32768 units.
	 */
	static int[] voicePhase;
	/**
	 * Per-voice start offset in samples, from voiceStart in milliseconds.
	 */
	static int[] voiceDelay;
	/**
	 * Per-voice volume as a fixed-point fraction of 16384, so 100 percent gives 16384.
	 */
	static int[] voiceScale;
	int loopStart;
	/**
	 * Per-voice constant phase step per sample, from frequencyEnvelope.start; unlike voiceSlope,
	 * pitch does not scale it.
	 */
	static int[] voiceOffset;
	int loopEnd = 500;
	static int[] sineTable;
	/**
	 * Its level, its start-to-end range and its waveform drive the phase and shape of every voice.
	 */
	VolumeEnvelope frequencyEnvelope;
	/**
	 * Decoded together with the filter; its level chooses the filter orders while the filter runs.
	 */
	VolumeEnvelope filterEnvelope;
	/**
	 * Optional vibrato; its level is the rate and its start, end and waveform shape the oscillator
	 * that bends the frequency.
	 */
	VolumeEnvelope vibratoEnvelope;
	VolumeEnvelope vibratoDepthEnvelope;
	/**
	 * Optional tremolo, built like the vibrato pair but acting on the amplitude.
	 */
	VolumeEnvelope tremoloEnvelope;
	VolumeEnvelope tremoloDepthEnvelope;
	/**
	 * Optional gate; its start and end set the threshold range, and its level sets the threshold
	 * while the output is muted.
	 */
	VolumeEnvelope gateEnvelope;
	/**
	 * Per-voice phase step per unit of frequency level, derived from the frequency envelope's
	 * range and scaled by the voice's pitch.
	 */
	static int[] voiceSlope;
	/**
	 * Raised to the power voicePitch; 120 steps multiply by two, so a pitch of 120 doubles a
	 * voice's slope and -120 halves it.
	 */
	static final double tenthSemitoneRatio = 1.0057929410678534D;
	int[] voicePitch;
	/**
	 * Per-voice start delay in milliseconds.
	 */
	int[] voiceStart;
	/**
	 * Echo delay in milliseconds; zero turns the echo off.
	 */
	int echoDelay;
	/**
	 * Percentage of the delayed signal added back; zero also turns the echo off.
	 */
	int echoFeedback;
	IirFilter filter;
	/**
	 * Its level sets the gate threshold while the output is passing.
	 */
	VolumeEnvelope gateRateEnvelope;

	/**
	 * Returns the shared buffer holding sampleCount samples spread over durationMs milliseconds.
	 * Voices are summed first, then the gate, echo and filter each rewrite the buffer in place,
	 * and the final pass clips. The order matters: the echo repeats gated silence and the filter
	 * smooths the echoes. filterSeed goes only to IirFilter.computeOrder.
	 */
	final int[] synthesize(int sampleCount, int durationMs, int filterSeed) {
		int[] samples = SoundSynth.outputBuffer;
		// Voices are added into the buffer with +=, so it must start at zero.
		ArrayUtil.clear(samples, 0, sampleCount);
		// Sounds shorter than 10 ms come back as silence.
		if (durationMs < 10)
			return samples;
		// 22050 samples over 1000 ms gives 22.05 samples per ms; all millisecond and per-ms values
		// are converted with it.
		double samplesPerMs = (double) sampleCount / (double) durationMs;
		frequencyEnvelope.resetState();
		amplitudeEnvelope.resetState();
		int vibratoSlope = 0;
		int vibratoOffset = 0;
		int vibratoPhase = 0;
		if (vibratoEnvelope != null) {
			vibratoEnvelope.resetState();
			vibratoDepthEnvelope.resetState();
			// The envelope range, scaled by 32.768 and divided by samples per ms, becomes a phase
			// step per sample; a start of 100 at 22.05 gives an offset of about 148 per sample.
			vibratoSlope = (int) (((double) (vibratoEnvelope.end - vibratoEnvelope.start) * 32.768D) / samplesPerMs);
			vibratoOffset = (int) (((double) vibratoEnvelope.start * 32.768D) / samplesPerMs);
		}
		int tremoloSlope = 0;
		int tremoloOffset = 0;
		int tremoloPhase = 0;
		if (tremoloEnvelope != null) {
			tremoloEnvelope.resetState();
			tremoloDepthEnvelope.resetState();
			tremoloSlope = (int) (((double) (tremoloEnvelope.end - tremoloEnvelope.start) * 32.768D) / samplesPerMs);
			tremoloOffset = (int) (((double) tremoloEnvelope.start * 32.768D) / samplesPerMs);
		}
		// Per-voice setup; silent voices keep stale scratch values, but the loops below skip them.
		for (int v = 0; v < 5; v++)
			if (voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) ((double) voiceStart[v] * samplesPerMs);
				// A volume of 50 gives 819200 / 100 = 8192, which the later shift by 15 turns into
				// a quarter of the amplitude level.
				voiceScale[v] = (voiceVolumes[v] << 14) / 100;
				// With a range of 1000 and pitch 0 at 22.05 samples per ms the slope is about
				// 1486, so a frequency level of 32768 adds 1486 * 32768 >> 16 = 743 plus the
				// offset per sample.
				voiceSlope[v] = (int) (((double) (frequencyEnvelope.end - frequencyEnvelope.start) * 32.768D * Math.pow(tenthSemitoneRatio, voicePitch[v])) / samplesPerMs);
				voiceOffset[v] = (int) (((double) frequencyEnvelope.start * 32.768D) / samplesPerMs);
			}

		for (int sample = 0; sample < sampleCount; sample++) {
			// Each envelope is advanced once per sample, so its state must be reset before this
			// loop.
			int tfrequency = VolumeEnvelope.nextLevelChecked(frequencyEnvelope, sampleCount);
			int tamplitude = VolumeEnvelope.nextLevelChecked(amplitudeEnvelope, sampleCount);
			if (vibratoEnvelope != null) {
				int rate = VolumeEnvelope.nextLevelChecked(vibratoEnvelope, sampleCount);
				int depth = VolumeEnvelope.nextLevelChecked(vibratoDepthEnvelope, sampleCount);
				// Vibrato shifts the frequency level by half the oscillator output; a depth of 0
				// leaves it unchanged.
				tfrequency += waveSample(vibratoPhase, depth, vibratoEnvelope.waveform) >> 1;
				vibratoPhase += (rate * vibratoSlope >> 16) + vibratoOffset;
			}
			if (tremoloEnvelope != null) {
				int rate = VolumeEnvelope.nextLevelChecked(tremoloEnvelope, sampleCount);
				int depth = VolumeEnvelope.nextLevelChecked(tremoloDepthEnvelope, sampleCount);
				// The oscillator output is halved and added to 32768, then the amplitude is scaled
				// by that over 32768; an output of +8192 gives 36864, raising the amplitude by an
				// eighth.
				tamplitude = tamplitude * ((waveSample(tremoloPhase, depth, tremoloEnvelope.waveform) >> 1) + 32768) >> 15;
				tremoloPhase += (rate * tremoloSlope >> 16) + tremoloOffset;
			}
			for (int v = 0; v < 5; v++)
				if (voiceVolumes[v] != 0) {
					// A voice's output is shifted later by its delay, and anything that would land
					// past the end is dropped.
					int vsampleNumber = sample + voiceDelay[v];
					if (vsampleNumber < sampleCount) {
						samples[vsampleNumber] += waveSample(voicePhase[v], tamplitude * voiceScale[v] >> 15, frequencyEnvelope.waveform);
						// A voice's phase stops advancing once its delayed output runs past the
						// end.
						voicePhase[v] += (tfrequency * voiceSlope[v] >> 16) + voiceOffset[v];
					}
				}

		}

		// gate: alternately mutes and passes the signal, switching when the counter reaches the threshold
		if (gateEnvelope != null) {
			gateEnvelope.resetState();
			gateRateEnvelope.resetState();
			// t counts in steps of 256 per sample toward the threshold; the output starts muted.
			int t = 0;
			boolean muted = true;
			for (int m = 0; m < sampleCount; m++) {
				int offLevel = VolumeEnvelope.nextLevelChecked(gateEnvelope, sampleCount);
				int onLevel = VolumeEnvelope.nextLevelChecked(gateRateEnvelope, sampleCount);
				int threshold;
				if (muted)
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * offLevel >> 8);
				else
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * onLevel >> 8);
				// With start 0, end 2560 and a level of 128 the threshold is 1280, so the state
				// flips on every fifth sample.
				t += 256;
				// The sample on which the state flips already takes the new state, so a flip to
				// passing keeps that sample.
				if (t >= threshold) {
					t = 0;
					muted = !muted;
				}
				if (muted)
					samples[m] = 0;
			}
		}
		if (echoDelay > 0 && echoFeedback > 0) {
			// 100 ms at 22.05 samples per ms gives a delay of 2205 samples.
			int lim = (int) ((double) echoDelay * samplesPerMs);
			// The loop runs forward and reads samples it has already changed, so each echo is
			// echoed again; a feedback of 50 gives repeats at half, a quarter and so on.
			for (int i = lim; i < sampleCount; i++)
				samples[i] += samples[i - lim] * echoFeedback / 100;
		}
		// Filtering runs only if either stored order is positive.
		if (filter.orders[0] > 0 || filter.orders[1] > 0) {
			filterEnvelope.resetState();
			// The filter envelope is sampled over sampleCount + 1 steps, one more than the
			// synthesis envelopes.
			int tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
			// Computes the feed-forward order for the current level; the static
			// IirFilter.coefficients and gain are read only after these calls.
			int tforder = filter.computeOrder(0, (float) tfreq / 65536f, filterSeed);
			int tborder = filter.computeOrder(1, (float) tfreq / 65536f, filterSeed);
			// With too few samples for both orders the buffer is left unfiltered.
			if (sampleCount >= tforder + tborder) {
				int xIndex = 0;
				// The start-up phase covers the first tborder outputs, capped so that the input
				// read ahead stays inside the buffer.
				int xLim = tborder;
				if (xLim > sampleCount - tforder)
					xLim = sampleCount - tforder;
				// start-up: fewer previous outputs than the feedback order
				for (; xIndex < xLim; xIndex++) {
					// Filtering is done in place: the input terms are read at xIndex and above,
					// which are still unfiltered, and the feedback terms below xIndex, which
					// already hold output. Products use long and shift right by 16 as 16.16 fixed
					// point, so they do not overflow an int.
					int ts = (int) (((long) samples[xIndex + tforder] * IirFilter.gain) >> 16);
					for (int n = 0; n < tforder; n++)
						ts += (int) (((long) samples[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
					// Only xIndex earlier outputs exist yet, so the feedback sum is cut short.
					for (int n = 0; n < xIndex; n++)
						ts -= (int) (((long) samples[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
					samples[xIndex] = ts;
					// tfreq advances every sample but only affects the orders at the next block
					// boundary.
					tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
				}
				// blocks of 128 samples; the filter orders are recomputed after each block
				xLim = 128;
				while (true) {
					if (xLim > sampleCount - tforder)
						xLim = sampleCount - tforder;
					for (; xIndex < xLim; xIndex++) {
						int ts = (int) (((long) samples[xIndex + tforder] * IirFilter.gain) >> 16);
						for (int n = 0; n < tforder; n++)
							ts += (int) (((long) samples[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
						for (int n = 0; n < tborder; n++)
							ts -= (int) (((long) samples[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
						samples[xIndex] = ts;
						tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
					}
					// Once the read-ahead reaches the end, the remaining samples use only input
					// terms that still fit.
					if (xIndex >= sampleCount - tforder) {
						// tail: no input samples left ahead of the current position
						for (; xIndex < sampleCount; xIndex++) {
							int ts = 0;
							// Starting n at xIndex + tforder - sampleCount keeps the highest index
							// read at sampleCount - 1; the gain term is dropped.
							for (int n = (xIndex + tforder) - sampleCount; n < tforder; n++)
								ts += (int) (((long) samples[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
							for (int n = 0; n < tborder; n++)
								ts -= (int) (((long) samples[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
							samples[xIndex] = ts;
							tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
						}
						break;
					}

					// New orders for the next block follow the filter envelope's latest level.
					tforder = filter.computeOrder(0, (float) tfreq / 65536f, filterSeed);
					tborder = filter.computeOrder(1, (float) tfreq / 65536f, filterSeed);
					xLim += 128;
				}
			}
		}
		// Clips every sample to the signed 16-bit range -32768..32767.
		for (int i = 0; i < sampleCount; i++) {
			if (samples[i] < -32768)
				samples[i] = -32768;
			if (samples[i] > 32767)
				samples[i] = 32767;
		}
		return samples;
	}

	/**
	 * Returns the bank's float table at the position indexOf reports for the key.
	 */
	public static float[] lookupFloats(SoundBank bank, SoundKey key) {
		return bank.tables[bank.indexOf(key)];
	}

	static {
		// Per-voice scratch arrays sized for the five voices that synthesis visits.
		voicePhase = new int[5];
		voiceDelay = new int[5];
		voiceScale = new int[5];
		voiceOffset = new int[5];
		voiceSlope = new int[5];
		// fixed-seed noise table of -1 and 1 values
		noiseTable = new int[32768];
		// A fixed seed makes the noise table the same on every run.
		Random rng = new Random(0L);
		// (nextInt() & 2) - 1 is either -1 or 1.
		for (int i = 0; i < 32768; i++)
			noiseTable[i] = (rng.nextInt() & 2) - 1;

		// one sine samplesPerMs over 32768 entries, scaled to 16384
		sineTable = new int[32768];
		for (int i = 0; i < 32768; i++)
			sineTable[i] = (int) (Math.sin((double) i / 5215.1903D) * 16384D);

		// Allocated once; sampleCount is bounded by this length.
		outputBuffer = new int[220500];
	}

	/**
	 * Returns one waveform sample at the given phase with peak size volume; only the low 15 bits
	 * of offset are used, so negative phases wrap as well. Shapes: 1 square, 2 sine, 3 rising
	 * ramp, 4 noise; any other value gives silence.
	 */
	final int waveSample(int offset, int volume, int waveform) {
		// Square: +volume for the first half of the cycle, -volume for the second.
		if (waveform == 1)
			if ((offset & 0x7fff) < 16384)
				return volume;
			else
				return -volume;
		// The sine table peaks at 16384, so the shift by 14 gives a peak of volume.
		if (waveform == 2)
			return sineTable[offset & 0x7fff] * volume >> 14;
		// Ramp from -volume at phase 0 through 0 at 16384 to nearly +volume at 32767.
		if (waveform == 3)
			return (((offset & 0x7fff) * volume) >> 14) - volume;
		// Noise holds one table entry for each span of 2607 phase units, giving ±volume.
		if (waveform == 4)
			return noiseTable[(offset / 2607) & 0x7fff] * volume;
		else
			return 0;
	}

	/**
	 * Fills this synth from data in a fixed order: the frequency and amplitude envelopes, three
	 * optional envelope pairs, the voice list, the echo settings, two 16-bit loop values and the
	 * filter. Pairs that are absent are left as they were, so on a fresh synth they stay null and
	 * synthesis skips those effects.
	 */
	final void decode(ByteBuffer data) {
		frequencyEnvelope = new VolumeEnvelope();
		VolumeEnvelope.readEnvelope(frequencyEnvelope, data);
		amplitudeEnvelope = new VolumeEnvelope();
		VolumeEnvelope.readEnvelope(amplitudeEnvelope, data);
		// A nonzero byte marks that the vibrato pair follows.
		if (data.readUnsignedByte(1003827171) != 0) {
			data.position -= 1741769013;
			vibratoEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(vibratoEnvelope, data);
			vibratoDepthEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(vibratoDepthEnvelope, data);
		}
		if (data.readUnsignedByte(943587246) != 0) {
			data.position -= 1741769013;
			tremoloEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(tremoloEnvelope, data);
			tremoloDepthEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(tremoloDepthEnvelope, data);
		}
		if (data.readUnsignedByte(-705751284) != 0) {
			data.position -= 1741769013;
			gateEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(gateEnvelope, data);
			gateRateEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(gateRateEnvelope, data);
		}
		// The voice list ends at the first zero volume; a voice entry holds a volume, a signed
		// pitch and a start delay.
		for (int i = 0; i < 10; i++) {
			int volume = ByteBuffer.readSmartUnsignedNegTo(data, -1493188721);
			if (volume == 0)
				break;
			voiceVolumes[i] = volume;
			voicePitch[i] = data.readSmartSigned(1249964763);
			voiceStart[i] = ByteBuffer.readSmartUnsignedNegTo(data, 1820781958);
		}

		// The echo delay comes before the feedback percentage.
		echoDelay = ByteBuffer.readSmartUnsignedNegTo(data, -717524108);
		echoFeedback = ByteBuffer.readSmartUnsignedNegTo(data, 1203975970);
		// The end value is read before the start value.
		loopEnd = data.readUnsignedShort((byte) 5);
		loopStart = data.readUnsignedShort((byte) 5);
		filter = new IirFilter();
		filterEnvelope = new VolumeEnvelope();
		// readFilter fills both the filter and its envelope.
		IirFilter.readFilter(filter, data, filterEnvelope);
	}

	/**
	 * Starts with five silent voices, no echo delay, full echo feedback and a loop of 0 to 500
	 * until a decode method replaces them.
	 */
	SoundSynth() {
		loopStart = 0;
		voiceVolumes = new int[] { 0, 0, 0, 0, 0 };
		voicePitch = new int[] { 0, 0, 0, 0, 0 };
		voiceStart = new int[] { 0, 0, 0, 0, 0 };
		echoDelay = 0;
		// The feedback of 100 has no effect until a decode sets a positive echo delay.
		echoFeedback = 100;
	}

	/**
	 * Reads the same layout as decode into the given synth's fields.
	 */
	public static void decodeStatic(SoundSynth synth, ByteBuffer data) {
		if (synth == null)
			synth.decodeLegacy(data);
		else {
			// Same steps and order as decode, applied to synth.
			synth.frequencyEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(synth.frequencyEnvelope, data);
			synth.amplitudeEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(synth.amplitudeEnvelope, data);
			if (data.readUnsignedByte(-804450254) != 0) {
				data.position -= 1741769013;
				synth.vibratoEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(synth.vibratoEnvelope, data);
				synth.vibratoDepthEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(synth.vibratoDepthEnvelope, data);
			}
			if (data.readUnsignedByte(1403622857) != 0) {
				data.position -= 1741769013;
				synth.tremoloEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(synth.tremoloEnvelope, data);
				synth.tremoloDepthEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(synth.tremoloDepthEnvelope, data);
			}
			if (data.readUnsignedByte(-586979527) != 0) {
				data.position -= 1741769013;
				synth.gateEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(synth.gateEnvelope, data);
				synth.gateRateEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(synth.gateRateEnvelope, data);
			}
			// Voice entries are read until a zero volume.
			for (int i = 0; i < 10; i++) {
				int volume = ByteBuffer.readSmartUnsignedNegTo(data, 619694022);
				if (volume == 0)
					break;
				synth.voiceVolumes[i] = volume;
				synth.voicePitch[i] = data.readSmartSigned(1917200151);
				synth.voiceStart[i] = ByteBuffer.readSmartUnsignedNegTo(data, -2001473756);
			}

			// The echo values, the loop values and then the filter follow, in the same order as in
			// decode.
			synth.echoDelay = ByteBuffer.readSmartUnsignedNegTo(data, 257848639);
			synth.echoFeedback = ByteBuffer.readSmartUnsignedNegTo(data, -217276915);
			synth.loopEnd = data.readUnsignedShort((byte) 5);
			synth.loopStart = data.readUnsignedShort((byte) 5);
			synth.filter = new IirFilter();
			synth.filterEnvelope = new VolumeEnvelope();
			IirFilter.readFilter(synth.filter, data, synth.filterEnvelope);
		}
	}

	/**
	 * Same pipeline and results as synthesize: voices, gate, echo, filter and clipping into the
	 * shared buffer, which the next call overwrites.
	 */
	final int[] synthesizeLegacy(int sampleCount, int durationMs, int filterSeed) {
		int[] samples = SoundSynth.outputBuffer;
		ArrayUtil.clear(samples, 0, sampleCount);
		if (durationMs < 10)
			return samples;
		// Samples per millisecond, used for every time conversion below.
		double samplesPerMs = (double) sampleCount / (double) durationMs;
		frequencyEnvelope.resetState();
		amplitudeEnvelope.resetState();
		int vibratoSlope = 0;
		int vibratoOffset = 0;
		int vibratoPhase = 0;
		if (vibratoEnvelope != null) {
			vibratoEnvelope.resetState();
			vibratoDepthEnvelope.resetState();
			vibratoSlope = (int) (((double) (vibratoEnvelope.end - vibratoEnvelope.start) * 32.768D) / samplesPerMs);
			vibratoOffset = (int) (((double) vibratoEnvelope.start * 32.768D) / samplesPerMs);
		}
		int tremoloSlope = 0;
		int tremoloOffset = 0;
		int tremoloPhase = 0;
		if (tremoloEnvelope != null) {
			tremoloEnvelope.resetState();
			tremoloDepthEnvelope.resetState();
			tremoloSlope = (int) (((double) (tremoloEnvelope.end - tremoloEnvelope.start) * 32.768D) / samplesPerMs);
			tremoloOffset = (int) (((double) tremoloEnvelope.start * 32.768D) / samplesPerMs);
		}
		// Sets up phase, delay, scale and slope for every active voice.
		for (int v = 0; v < 5; v++)
			if (voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) ((double) voiceStart[v] * samplesPerMs);
				voiceScale[v] = (voiceVolumes[v] << 14) / 100;
				voiceSlope[v] = (int) (((double) (frequencyEnvelope.end - frequencyEnvelope.start) * 32.768D * Math.pow(tenthSemitoneRatio, voicePitch[v])) / samplesPerMs);
				voiceOffset[v] = (int) (((double) frequencyEnvelope.start * 32.768D) / samplesPerMs);
			}

		// Adds voices sample by sample with optional vibrato and tremolo.
		for (int sample = 0; sample < sampleCount; sample++) {
			int tfrequency = VolumeEnvelope.nextLevelChecked(frequencyEnvelope, sampleCount);
			int tamplitude = VolumeEnvelope.nextLevelChecked(amplitudeEnvelope, sampleCount);
			if (vibratoEnvelope != null) {
				int rate = VolumeEnvelope.nextLevelChecked(vibratoEnvelope, sampleCount);
				int depth = VolumeEnvelope.nextLevelChecked(vibratoDepthEnvelope, sampleCount);
				tfrequency += waveSample(vibratoPhase, depth, vibratoEnvelope.waveform) >> 1;
				vibratoPhase += (rate * vibratoSlope >> 16) + vibratoOffset;
			}
			if (tremoloEnvelope != null) {
				int rate = VolumeEnvelope.nextLevelChecked(tremoloEnvelope, sampleCount);
				int depth = VolumeEnvelope.nextLevelChecked(tremoloDepthEnvelope, sampleCount);
				tamplitude = tamplitude * ((waveSample(tremoloPhase, depth, tremoloEnvelope.waveform) >> 1) + 32768) >> 15;
				tremoloPhase += (rate * tremoloSlope >> 16) + tremoloOffset;
			}
			for (int v = 0; v < 5; v++)
				if (voiceVolumes[v] != 0) {
					int vsampleNumber = sample + voiceDelay[v];
					if (vsampleNumber < sampleCount) {
						samples[vsampleNumber] += waveSample(voicePhase[v], tamplitude * voiceScale[v] >> 15, frequencyEnvelope.waveform);
						voicePhase[v] += (tfrequency * voiceSlope[v] >> 16) + voiceOffset[v];
					}
				}

		}

		// gate: alternately mutes and passes the signal, switching when the counter reaches the threshold
		if (gateEnvelope != null) {
			gateEnvelope.resetState();
			gateRateEnvelope.resetState();
			// Gate state: the counter and a muted flag that starts true.
			int t = 0;
			boolean muted = true;
			for (int m = 0; m < sampleCount; m++) {
				int offLevel = VolumeEnvelope.nextLevelChecked(gateEnvelope, sampleCount);
				int onLevel = VolumeEnvelope.nextLevelChecked(gateRateEnvelope, sampleCount);
				int threshold;
				if (muted)
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * offLevel >> 8);
				else
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * onLevel >> 8);
				t += 256;
				if (t >= threshold) {
					t = 0;
					muted = !muted;
				}
				if (muted)
					samples[m] = 0;
			}
		}
		// Forward in-place echo, so repeats decay geometrically by the feedback percentage.
		if (echoDelay > 0 && echoFeedback > 0) {
			int lim = (int) ((double) echoDelay * samplesPerMs);
			for (int i = lim; i < sampleCount; i++)
				samples[i] += samples[i - lim] * echoFeedback / 100;
		}
		// Time-varying filter, with orders recomputed each 128 samples.
		if (filter.orders[0] > 0 || filter.orders[1] > 0) {
			filterEnvelope.resetState();
			int tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
			int tforder = filter.computeOrder(0, (float) tfreq / 65536f, filterSeed);
			int tborder = filter.computeOrder(1, (float) tfreq / 65536f, filterSeed);
			if (sampleCount >= tforder + tborder) {
				int xIndex = 0;
				int xLim = tborder;
				if (xLim > sampleCount - tforder)
					xLim = sampleCount - tforder;
				// start-up: fewer previous outputs than the feedback order
				for (; xIndex < xLim; xIndex++) {
					int ts = (int) (((long) samples[xIndex + tforder] * IirFilter.gain) >> 16);
					for (int n = 0; n < tforder; n++)
						ts += (int) (((long) samples[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
					for (int n = 0; n < xIndex; n++)
						ts -= (int) (((long) samples[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
					samples[xIndex] = ts;
					tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
				}
				// blocks of 128 samples; the filter orders are recomputed after each block
				xLim = 128;
				while (true) {
					if (xLim > sampleCount - tforder)
						xLim = sampleCount - tforder;
					for (; xIndex < xLim; xIndex++) {
						int ts = (int) (((long) samples[xIndex + tforder] * IirFilter.gain) >> 16);
						for (int n = 0; n < tforder; n++)
							ts += (int) (((long) samples[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
						for (int n = 0; n < tborder; n++)
							ts -= (int) (((long) samples[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
						samples[xIndex] = ts;
						tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
					}
					if (xIndex >= sampleCount - tforder) {
						// tail: no input samples left ahead of the current position
						for (; xIndex < sampleCount; xIndex++) {
							int ts = 0;
							for (int n = (xIndex + tforder) - sampleCount; n < tforder; n++)
								ts += (int) (((long) samples[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
							for (int n = 0; n < tborder; n++)
								ts -= (int) (((long) samples[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
							samples[xIndex] = ts;
							tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
						}
						break;
					}

					tforder = filter.computeOrder(0, (float) tfreq / 65536f, filterSeed);
					tborder = filter.computeOrder(1, (float) tfreq / 65536f, filterSeed);
					xLim += 128;
				}
			}
		}
		// Final clip to the 16-bit range.
		for (int i = 0; i < sampleCount; i++) {
			if (samples[i] < -32768)
				samples[i] = -32768;
			if (samples[i] > 32767)
				samples[i] = 32767;
		}
		return samples;
	}

	/**
	 * Same pipeline and results as synthesize, sharing the same static buffer and scratch arrays.
	 */
	final int[] synthesizeRaw(int sampleCount, int durationMs, int filterSeed) {
		int[] samples = SoundSynth.outputBuffer;
		ArrayUtil.clear(samples, 0, sampleCount);
		if (durationMs < 10)
			return samples;
		double samplesPerMs = (double) sampleCount / (double) durationMs;
		frequencyEnvelope.resetState();
		amplitudeEnvelope.resetState();
		int vibratoSlope = 0;
		int vibratoOffset = 0;
		int vibratoPhase = 0;
		if (vibratoEnvelope != null) {
			vibratoEnvelope.resetState();
			vibratoDepthEnvelope.resetState();
			vibratoSlope = (int) (((double) (vibratoEnvelope.end - vibratoEnvelope.start) * 32.768D) / samplesPerMs);
			vibratoOffset = (int) (((double) vibratoEnvelope.start * 32.768D) / samplesPerMs);
		}
		int tremoloSlope = 0;
		int tremoloOffset = 0;
		int tremoloPhase = 0;
		if (tremoloEnvelope != null) {
			tremoloEnvelope.resetState();
			tremoloDepthEnvelope.resetState();
			tremoloSlope = (int) (((double) (tremoloEnvelope.end - tremoloEnvelope.start) * 32.768D) / samplesPerMs);
			tremoloOffset = (int) (((double) tremoloEnvelope.start * 32.768D) / samplesPerMs);
		}
		// Voice setup; pitch scales only voiceSlope.
		for (int v = 0; v < 5; v++)
			if (voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) ((double) voiceStart[v] * samplesPerMs);
				voiceScale[v] = (voiceVolumes[v] << 14) / 100;
				voiceSlope[v] = (int) (((double) (frequencyEnvelope.end - frequencyEnvelope.start) * 32.768D * Math.pow(tenthSemitoneRatio, voicePitch[v])) / samplesPerMs);
				voiceOffset[v] = (int) (((double) frequencyEnvelope.start * 32.768D) / samplesPerMs);
			}

		for (int sample = 0; sample < sampleCount; sample++) {
			int tfrequency = VolumeEnvelope.nextLevelChecked(frequencyEnvelope, sampleCount);
			int tamplitude = VolumeEnvelope.nextLevelChecked(amplitudeEnvelope, sampleCount);
			if (vibratoEnvelope != null) {
				int rate = VolumeEnvelope.nextLevelChecked(vibratoEnvelope, sampleCount);
				int depth = VolumeEnvelope.nextLevelChecked(vibratoDepthEnvelope, sampleCount);
				tfrequency += waveSample(vibratoPhase, depth, vibratoEnvelope.waveform) >> 1;
				vibratoPhase += (rate * vibratoSlope >> 16) + vibratoOffset;
			}
			if (tremoloEnvelope != null) {
				int rate = VolumeEnvelope.nextLevelChecked(tremoloEnvelope, sampleCount);
				int depth = VolumeEnvelope.nextLevelChecked(tremoloDepthEnvelope, sampleCount);
				tamplitude = tamplitude * ((waveSample(tremoloPhase, depth, tremoloEnvelope.waveform) >> 1) + 32768) >> 15;
				tremoloPhase += (rate * tremoloSlope >> 16) + tremoloOffset;
			}
			// Delayed voice outputs beyond sampleCount are dropped.
			for (int v = 0; v < 5; v++)
				if (voiceVolumes[v] != 0) {
					int vsampleNumber = sample + voiceDelay[v];
					if (vsampleNumber < sampleCount) {
						samples[vsampleNumber] += waveSample(voicePhase[v], tamplitude * voiceScale[v] >> 15, frequencyEnvelope.waveform);
						voicePhase[v] += (tfrequency * voiceSlope[v] >> 16) + voiceOffset[v];
					}
				}

		}

		// gate: alternately mutes and passes the signal, switching when the counter reaches the threshold
		if (gateEnvelope != null) {
			gateEnvelope.resetState();
			gateRateEnvelope.resetState();
			// The gate counter starts at zero with the output muted.
			int t = 0;
			boolean muted = true;
			for (int m = 0; m < sampleCount; m++) {
				int offLevel = VolumeEnvelope.nextLevelChecked(gateEnvelope, sampleCount);
				int onLevel = VolumeEnvelope.nextLevelChecked(gateRateEnvelope, sampleCount);
				int threshold;
				if (muted)
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * offLevel >> 8);
				else
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * onLevel >> 8);
				t += 256;
				if (t >= threshold) {
					t = 0;
					muted = !muted;
				}
				if (muted)
					samples[m] = 0;
			}
		}
		// Echo repeats at echoDelay milliseconds, scaled by echoFeedback percent.
		if (echoDelay > 0 && echoFeedback > 0) {
			int lim = (int) ((double) echoDelay * samplesPerMs);
			for (int i = lim; i < sampleCount; i++)
				samples[i] += samples[i - lim] * echoFeedback / 100;
		}
		if (filter.orders[0] > 0 || filter.orders[1] > 0) {
			filterEnvelope.resetState();
			int tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
			int tforder = filter.computeOrder(0, (float) tfreq / 65536f, filterSeed);
			int tborder = filter.computeOrder(1, (float) tfreq / 65536f, filterSeed);
			// Filtering runs only when both orders fit in the sample count.
			if (sampleCount >= tforder + tborder) {
				int xIndex = 0;
				int xLim = tborder;
				if (xLim > sampleCount - tforder)
					xLim = sampleCount - tforder;
				// start-up: fewer previous outputs than the feedback order
				for (; xIndex < xLim; xIndex++) {
					int ts = (int) (((long) samples[xIndex + tforder] * IirFilter.gain) >> 16);
					for (int n = 0; n < tforder; n++)
						ts += (int) (((long) samples[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
					for (int n = 0; n < xIndex; n++)
						ts -= (int) (((long) samples[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
					samples[xIndex] = ts;
					tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
				}
				// blocks of 128 samples; the filter orders are recomputed after each block
				xLim = 128;
				while (true) {
					if (xLim > sampleCount - tforder)
						xLim = sampleCount - tforder;
					for (; xIndex < xLim; xIndex++) {
						int ts = (int) (((long) samples[xIndex + tforder] * IirFilter.gain) >> 16);
						for (int n = 0; n < tforder; n++)
							ts += (int) (((long) samples[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
						for (int n = 0; n < tborder; n++)
							ts -= (int) (((long) samples[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
						samples[xIndex] = ts;
						tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
					}
					if (xIndex >= sampleCount - tforder) {
						// tail: no input samples left ahead of the current position
						for (; xIndex < sampleCount; xIndex++) {
							int ts = 0;
							for (int n = (xIndex + tforder) - sampleCount; n < tforder; n++)
								ts += (int) (((long) samples[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
							for (int n = 0; n < tborder; n++)
								ts -= (int) (((long) samples[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
							samples[xIndex] = ts;
							tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
						}
						break;
					}

					tforder = filter.computeOrder(0, (float) tfreq / 65536f, filterSeed);
					tborder = filter.computeOrder(1, (float) tfreq / 65536f, filterSeed);
					xLim += 128;
				}
			}
		}
		// Clips to -32768..32767.
		for (int i = 0; i < sampleCount; i++) {
			if (samples[i] < -32768)
				samples[i] = -32768;
			if (samples[i] > 32767)
				samples[i] = 32767;
		}
		return samples;
	}

	/**
	 * Reads the same field layout as decode.
	 */
	final void decodeLegacy(ByteBuffer data) {
		frequencyEnvelope = new VolumeEnvelope();
		VolumeEnvelope.readEnvelope(frequencyEnvelope, data);
		amplitudeEnvelope = new VolumeEnvelope();
		VolumeEnvelope.readEnvelope(amplitudeEnvelope, data);
		if (data.readUnsignedByte(982664164) != 0) {
			data.position -= 1741769013;
			vibratoEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(vibratoEnvelope, data);
			vibratoDepthEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(vibratoDepthEnvelope, data);
		}
		if (data.readUnsignedByte(-993803431) != 0) {
			data.position -= 1741769013;
			tremoloEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(tremoloEnvelope, data);
			tremoloDepthEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(tremoloDepthEnvelope, data);
		}
		if (data.readUnsignedByte(-303759600) != 0) {
			data.position -= 1741769013;
			gateEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(gateEnvelope, data);
			gateRateEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(gateRateEnvelope, data);
		}
		// Voice entries are read until a zero volume.
		for (int i = 0; i < 10; i++) {
			int volume = ByteBuffer.readSmartUnsignedNegTo(data, -439512924);
			if (volume == 0)
				break;
			voiceVolumes[i] = volume;
			voicePitch[i] = data.readSmartSigned(-483331973);
			voiceStart[i] = ByteBuffer.readSmartUnsignedNegTo(data, 1556975176);
		}

		echoDelay = ByteBuffer.readSmartUnsignedNegTo(data, 848355531);
		echoFeedback = ByteBuffer.readSmartUnsignedNegTo(data, 138952483);
		// The loop end is read before the loop start.
		loopEnd = data.readUnsignedShort((byte) 5);
		loopStart = data.readUnsignedShort((byte) 5);
		filter = new IirFilter();
		filterEnvelope = new VolumeEnvelope();
		IirFilter.readFilter(filter, data, filterEnvelope);
	}

	/**
	 * Reads the same field layout as decode.
	 */
	final void decodeRevised(ByteBuffer data) {
		frequencyEnvelope = new VolumeEnvelope();
		VolumeEnvelope.readEnvelope(frequencyEnvelope, data);
		amplitudeEnvelope = new VolumeEnvelope();
		VolumeEnvelope.readEnvelope(amplitudeEnvelope, data);
		if (data.readUnsignedByte(113018567) != 0) {
			data.position -= 1741769013;
			vibratoEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(vibratoEnvelope, data);
			vibratoDepthEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(vibratoDepthEnvelope, data);
		}
		if (data.readUnsignedByte(-486546123) != 0) {
			data.position -= 1741769013;
			tremoloEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(tremoloEnvelope, data);
			tremoloDepthEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(tremoloDepthEnvelope, data);
		}
		if (data.readUnsignedByte(-109215352) != 0) {
			data.position -= 1741769013;
			gateEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(gateEnvelope, data);
			gateRateEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(gateRateEnvelope, data);
		}
		for (int i = 0; i < 10; i++) {
			int volume = ByteBuffer.readSmartUnsignedNegTo(data, 1325202297);
			if (volume == 0)
				break;
			voiceVolumes[i] = volume;
			voicePitch[i] = data.readSmartSigned(-839346016);
			voiceStart[i] = ByteBuffer.readSmartUnsignedNegTo(data, -2085740356);
		}

		echoDelay = ByteBuffer.readSmartUnsignedNegTo(data, 2082038164);
		echoFeedback = ByteBuffer.readSmartUnsignedNegTo(data, -810931534);
		// The loop end comes first, then the loop start, then the filter.
		loopEnd = data.readUnsignedShort((byte) 5);
		loopStart = data.readUnsignedShort((byte) 5);
		filter = new IirFilter();
		filterEnvelope = new VolumeEnvelope();
		IirFilter.readFilter(filter, data, filterEnvelope);
	}

	/**
	 * Same shapes and scaling as waveSample: 1 square, 2 sine, 3 ramp, 4 noise, otherwise 0.
	 */
	final int waveSampleAlt(int offset, int scale, int waveShape) {
		if (waveShape == 1)
			if ((offset & 0x7fff) < 16384)
				return scale;
			else
				return -scale;
		if (waveShape == 2)
			return sineTable[offset & 0x7fff] * scale >> 14;
		if (waveShape == 3)
			return (((offset & 0x7fff) * scale) >> 14) - scale;
		if (waveShape == 4)
			return noiseTable[(offset / 2607) & 0x7fff] * scale;
		else
			return 0;
	}

	/**
	 * Same shapes and scaling as waveSample; only the low 15 bits of offset are used.
	 */
	final int waveSampleCopy(int offset, int scale, int waveShape) {
		if (waveShape == 1)
			if ((offset & 0x7fff) < 16384)
				return scale;
			else
				return -scale;
		if (waveShape == 2)
			return sineTable[offset & 0x7fff] * scale >> 14;
		if (waveShape == 3)
			return (((offset & 0x7fff) * scale) >> 14) - scale;
		if (waveShape == 4)
			return noiseTable[(offset / 2607) & 0x7fff] * scale;
		else
			return 0;
	}
}
