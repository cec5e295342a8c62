package unnamed;

import java.util.Random;

public class SoundSynth {

	int[] voiceVolumes;
	static int[] outputBuffer;
	static int[] noiseTable;
	VolumeEnvelope amplitudeEnvelope;
	static int[] voicePhase;
	static int[] voiceDelay;
	static int[] voiceScale;
	int loopStart;
	static int[] voiceOffset;
	int loopEnd = 500;
	static int[] sineTable;
	VolumeEnvelope frequencyEnvelope;
	VolumeEnvelope filterEnvelope;
	VolumeEnvelope vibratoEnvelope;
	VolumeEnvelope vibratoDepthEnvelope;
	VolumeEnvelope tremoloEnvelope;
	VolumeEnvelope tremoloDepthEnvelope;
	VolumeEnvelope gateEnvelope;
	static int[] voiceSlope;
	static final double semitoneRatio = 1.0057929410678534D;
	int[] voicePitch;
	int[] voiceStart;
	int echoDelay;
	int echoFeedback;
	IirFilter filter;
	VolumeEnvelope gateRateEnvelope;

	final int[] synthesize(int sampleCount, int sampleRate, int filterSeed) {
		int[] trueBuffer = SoundSynth.outputBuffer;
		ArrayUtil.clear(trueBuffer, 0, sampleCount);
		if (sampleRate < 10)
			return trueBuffer;
		double period = (double) sampleCount / ((double) sampleRate + 0.0D);
		frequencyEnvelope.resetState();
		amplitudeEnvelope.resetState();
		int tremoloStart = 0;
		int tremoloRate = 0;
		int tremoloCounter = 0;
		if (vibratoEnvelope != null) {
			vibratoEnvelope.resetState();
			vibratoDepthEnvelope.resetState();
			tremoloStart = (int) (((double) (vibratoEnvelope.end - vibratoEnvelope.start) * 32.768D) / period);
			tremoloRate = (int) (((double) vibratoEnvelope.start * 32.768D) / period);
		}
		int tsinLen1 = 0;
		int tsinStart1 = 0;
		int tsinCounter1 = 0;
		if (tremoloEnvelope != null) {
			tremoloEnvelope.resetState();
			tremoloDepthEnvelope.resetState();
			tsinLen1 = (int) (((double) (tremoloEnvelope.end - tremoloEnvelope.start) * 32.768D) / period);
			tsinStart1 = (int) (((double) tremoloEnvelope.start * 32.768D) / period);
		}
		for (int v = 0; v < 5; v++)
			if (voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) ((double) voiceStart[v] * period);
				voiceScale[v] = (voiceVolumes[v] << 14) / 100;
				voiceSlope[v] = (int) (((double) (frequencyEnvelope.end - frequencyEnvelope.start) * 32.768D * Math.pow(1.0057929410678534D, voicePitch[v])) / period);
				voiceOffset[v] = (int) (((double) frequencyEnvelope.start * 32.768D) / period);
			}

		for (int sample = 0; sample < sampleCount; sample++) {
			int tfrequency = VolumeEnvelope.nextLevelChecked(frequencyEnvelope, sampleCount);
			int tamplitude = VolumeEnvelope.nextLevelChecked(amplitudeEnvelope, sampleCount);
			if (vibratoEnvelope != null) {
				int ts1 = VolumeEnvelope.nextLevelChecked(vibratoEnvelope, sampleCount);
				int ts2 = VolumeEnvelope.nextLevelChecked(vibratoDepthEnvelope, sampleCount);
				tfrequency += waveSample(tremoloCounter, ts2, vibratoEnvelope.waveform) >> 1;
				tremoloCounter += (ts1 * tremoloStart >> 16) + tremoloRate;
			}
			if (tremoloEnvelope != null) {
				int ts1 = VolumeEnvelope.nextLevelChecked(tremoloEnvelope, sampleCount);
				int ts2 = VolumeEnvelope.nextLevelChecked(tremoloDepthEnvelope, sampleCount);
				tamplitude = tamplitude * ((waveSample(tsinCounter1, ts2, tremoloEnvelope.waveform) >> 1) + 32768) >> 15;
				tsinCounter1 += (ts1 * tsinLen1 >> 16) + tsinStart1;
			}
			for (int v = 0; v < 5; v++)
				if (voiceVolumes[v] != 0) {
					int vsampleNumber = sample + voiceDelay[v];
					if (vsampleNumber < sampleCount) {
						trueBuffer[vsampleNumber] += waveSample(voicePhase[v], tamplitude * voiceScale[v] >> 15, frequencyEnvelope.waveform);
						voicePhase[v] += (tfrequency * voiceSlope[v] >> 16) + voiceOffset[v];
					}
				}

		}

		// gate: alternately mutes and passes the signal, switching when the counter reaches the threshold
		if (gateEnvelope != null) {
			gateEnvelope.resetState();
			gateRateEnvelope.resetState();
			int c = 0;
			int t = 0;
			boolean muted = true;
			for (int m = 0; m < sampleCount; m++) {
				int ts1 = VolumeEnvelope.nextLevelChecked(gateEnvelope, sampleCount);
				int ts2 = VolumeEnvelope.nextLevelChecked(gateRateEnvelope, sampleCount);
				int threshold;
				if (muted)
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * ts1 >> 8);
				else
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * ts2 >> 8);
				t += 256;
				if (t >= threshold) {
					t = 0;
					muted = !muted;
				}
				if (muted)
					trueBuffer[m] = 0;
			}
		}
		if (echoDelay > 0 && echoFeedback > 0) {
			int lim = (int) ((double) echoDelay * period);
			for (int i = lim; i < sampleCount; i++)
				trueBuffer[i] += trueBuffer[i - lim] * echoFeedback / 100;
		}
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
					int ts = (int) (((long) trueBuffer[xIndex + tforder] * IirFilter.gain) >> 16);
					for (int n = 0; n < tforder; n++)
						ts += (int) (((long) trueBuffer[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
					for (int n = 0; n < xIndex; n++)
						ts -= (int) (((long) trueBuffer[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
					trueBuffer[xIndex] = ts;
					tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
				}
				// blocks of 128 samples; the filter orders are recomputed after each block
				xLim = 128;
				while (true) {
					if (xLim > sampleCount - tforder)
						xLim = sampleCount - tforder;
					for (; xIndex < xLim; xIndex++) {
						int ts = (int) (((long) trueBuffer[xIndex + tforder] * IirFilter.gain) >> 16);
						for (int n = 0; n < tforder; n++)
							ts += (int) (((long) trueBuffer[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
						for (int n = 0; n < tborder; n++)
							ts -= (int) (((long) trueBuffer[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
						trueBuffer[xIndex] = ts;
						tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
					}
					if (xIndex >= sampleCount - tforder) {
						// tail: no input samples left ahead of the current position
						for (; xIndex < sampleCount; xIndex++) {
							int ts = 0;
							for (int n = (xIndex + tforder) - sampleCount; n < tforder; n++)
								ts += (int) (((long) trueBuffer[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
							for (int n = 0; n < tborder; n++)
								ts -= (int) (((long) trueBuffer[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
							trueBuffer[xIndex] = ts;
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
		for (int i = 0; i < sampleCount; i++) {
			if (trueBuffer[i] < -32768)
				trueBuffer[i] = -32768;
			if (trueBuffer[i] > 32767)
				trueBuffer[i] = 32767;
		}
		return trueBuffer;
	}

	public static float[] lookupFloats(SoundBank dat, SoundKey pbk) {
		return dat.tables[dat.indexOf(pbk)];
	}

	static {
		voicePhase = new int[5];
		voiceDelay = new int[5];
		voiceScale = new int[5];
		voiceOffset = new int[5];
		voiceSlope = new int[5];
		// fixed-seed noise table of -1 and 1 values
		noiseTable = new int[32768];
		Random rng = new Random(0L);
		for (int i = 0; i < 32768; i++)
			noiseTable[i] = (rng.nextInt() & 2) - 1;

		// one sine period over 32768 entries, scaled to 16384
		sineTable = new int[32768];
		for (int i = 0; i < 32768; i++)
			sineTable[i] = (int) (Math.sin((double) i / 5215.1903D) * 16384D);

		outputBuffer = new int[220500];
	}

	final int waveSample(int offset, int volume, int waveform) {
		if (waveform == 1)
			if ((offset & 0x7fff) < 16384)
				return volume;
			else
				return -volume;
		if (waveform == 2)
			return sineTable[offset & 0x7fff] * volume >> 14;
		if (waveform == 3)
			return (((offset & 0x7fff) * volume) >> 14) - volume;
		if (waveform == 4)
			return noiseTable[(offset / 2607) & 0x7fff] * volume;
		else
			return 0;
	}

	final void decode(ByteBuffer data) {
		frequencyEnvelope = new VolumeEnvelope();
		VolumeEnvelope.readEnvelope(frequencyEnvelope, data);
		amplitudeEnvelope = new VolumeEnvelope();
		VolumeEnvelope.readEnvelope(amplitudeEnvelope, data);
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
		for (int i = 0; i < 10; i++) {
			int volume = ByteBuffer.readSmartUnsignedNegTo(data, -1493188721);
			if (volume == 0)
				break;
			voiceVolumes[i] = volume;
			voicePitch[i] = data.readSmartSigned(1249964763);
			voiceStart[i] = ByteBuffer.readSmartUnsignedNegTo(data, 1820781958);
		}

		echoDelay = ByteBuffer.readSmartUnsignedNegTo(data, -717524108);
		echoFeedback = ByteBuffer.readSmartUnsignedNegTo(data, 1203975970);
		loopEnd = data.readUnsignedShort((byte) 5);
		loopStart = data.readUnsignedShort((byte) 5);
		filter = new IirFilter();
		filterEnvelope = new VolumeEnvelope();
		IirFilter.readFilter(filter, data, filterEnvelope);
	}

	SoundSynth() {
		loopStart = 0;
		voiceVolumes = (new int[] { 0, 0, 0, 0, 0 });
		voicePitch = (new int[] { 0, 0, 0, 0, 0 });
		voiceStart = (new int[] { 0, 0, 0, 0, 0 });
		echoDelay = 0;
		echoFeedback = 100;
	}

	public static void decodeStatic(SoundSynth ths, ByteBuffer data) {
		if (ths == null)
			ths.decodeLegacy(data);
		else {
			ths.frequencyEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(ths.frequencyEnvelope, data);
			ths.amplitudeEnvelope = new VolumeEnvelope();
			VolumeEnvelope.readEnvelope(ths.amplitudeEnvelope, data);
			if (data.readUnsignedByte(-804450254) != 0) {
				data.position -= 1741769013;
				ths.vibratoEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(ths.vibratoEnvelope, data);
				ths.vibratoDepthEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(ths.vibratoDepthEnvelope, data);
			}
			if (data.readUnsignedByte(1403622857) != 0) {
				data.position -= 1741769013;
				ths.tremoloEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(ths.tremoloEnvelope, data);
				ths.tremoloDepthEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(ths.tremoloDepthEnvelope, data);
			}
			if (data.readUnsignedByte(-586979527) != 0) {
				data.position -= 1741769013;
				ths.gateEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(ths.gateEnvelope, data);
				ths.gateRateEnvelope = new VolumeEnvelope();
				VolumeEnvelope.readEnvelope(ths.gateRateEnvelope, data);
			}
			for (int i = 0; i < 10; i++) {
				int volume = ByteBuffer.readSmartUnsignedNegTo(data, 619694022);
				if (volume == 0)
					break;
				ths.voiceVolumes[i] = volume;
				ths.voicePitch[i] = data.readSmartSigned(1917200151);
				ths.voiceStart[i] = ByteBuffer.readSmartUnsignedNegTo(data, -2001473756);
			}

			ths.echoDelay = ByteBuffer.readSmartUnsignedNegTo(data, 257848639);
			ths.echoFeedback = ByteBuffer.readSmartUnsignedNegTo(data, -217276915);
			ths.loopEnd = data.readUnsignedShort((byte) 5);
			ths.loopStart = data.readUnsignedShort((byte) 5);
			ths.filter = new IirFilter();
			ths.filterEnvelope = new VolumeEnvelope();
			IirFilter.readFilter(ths.filter, data, ths.filterEnvelope);
		}
	}

	final int[] synthesizeLegacy(int sampleCount, int sampleRate, int filterSeed) {
		int[] trueBuffer = SoundSynth.outputBuffer;
		ArrayUtil.clear(trueBuffer, 0, sampleCount);
		if (sampleRate < 10)
			return trueBuffer;
		double period = (double) sampleCount / ((double) sampleRate + 0.0D);
		frequencyEnvelope.resetState();
		amplitudeEnvelope.resetState();
		int tremoloStart = 0;
		int tremoloRate = 0;
		int tremoloCounter = 0;
		if (vibratoEnvelope != null) {
			vibratoEnvelope.resetState();
			vibratoDepthEnvelope.resetState();
			tremoloStart = (int) (((double) (vibratoEnvelope.end - vibratoEnvelope.start) * 32.768D) / period);
			tremoloRate = (int) (((double) vibratoEnvelope.start * 32.768D) / period);
		}
		int tsinLen1 = 0;
		int tsinStart1 = 0;
		int tsinCounter1 = 0;
		if (tremoloEnvelope != null) {
			tremoloEnvelope.resetState();
			tremoloDepthEnvelope.resetState();
			tsinLen1 = (int) (((double) (tremoloEnvelope.end - tremoloEnvelope.start) * 32.768D) / period);
			tsinStart1 = (int) (((double) tremoloEnvelope.start * 32.768D) / period);
		}
		for (int v = 0; v < 5; v++)
			if (voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) ((double) voiceStart[v] * period);
				voiceScale[v] = (voiceVolumes[v] << 14) / 100;
				voiceSlope[v] = (int) (((double) (frequencyEnvelope.end - frequencyEnvelope.start) * 32.768D * Math.pow(1.0057929410678534D, voicePitch[v])) / period);
				voiceOffset[v] = (int) (((double) frequencyEnvelope.start * 32.768D) / period);
			}

		for (int sample = 0; sample < sampleCount; sample++) {
			int tfrequency = VolumeEnvelope.nextLevelChecked(frequencyEnvelope, sampleCount);
			int tamplitude = VolumeEnvelope.nextLevelChecked(amplitudeEnvelope, sampleCount);
			if (vibratoEnvelope != null) {
				int ts1 = VolumeEnvelope.nextLevelChecked(vibratoEnvelope, sampleCount);
				int ts2 = VolumeEnvelope.nextLevelChecked(vibratoDepthEnvelope, sampleCount);
				tfrequency += waveSample(tremoloCounter, ts2, vibratoEnvelope.waveform) >> 1;
				tremoloCounter += (ts1 * tremoloStart >> 16) + tremoloRate;
			}
			if (tremoloEnvelope != null) {
				int ts1 = VolumeEnvelope.nextLevelChecked(tremoloEnvelope, sampleCount);
				int ts2 = VolumeEnvelope.nextLevelChecked(tremoloDepthEnvelope, sampleCount);
				tamplitude = tamplitude * ((waveSample(tsinCounter1, ts2, tremoloEnvelope.waveform) >> 1) + 32768) >> 15;
				tsinCounter1 += (ts1 * tsinLen1 >> 16) + tsinStart1;
			}
			for (int v = 0; v < 5; v++)
				if (voiceVolumes[v] != 0) {
					int vsampleNumber = sample + voiceDelay[v];
					if (vsampleNumber < sampleCount) {
						trueBuffer[vsampleNumber] += waveSample(voicePhase[v], tamplitude * voiceScale[v] >> 15, frequencyEnvelope.waveform);
						voicePhase[v] += (tfrequency * voiceSlope[v] >> 16) + voiceOffset[v];
					}
				}

		}

		// gate: alternately mutes and passes the signal, switching when the counter reaches the threshold
		if (gateEnvelope != null) {
			gateEnvelope.resetState();
			gateRateEnvelope.resetState();
			int c = 0;
			int t = 0;
			boolean muted = true;
			for (int m = 0; m < sampleCount; m++) {
				int ts1 = VolumeEnvelope.nextLevelChecked(gateEnvelope, sampleCount);
				int ts2 = VolumeEnvelope.nextLevelChecked(gateRateEnvelope, sampleCount);
				int threshold;
				if (muted)
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * ts1 >> 8);
				else
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * ts2 >> 8);
				t += 256;
				if (t >= threshold) {
					t = 0;
					muted = !muted;
				}
				if (muted)
					trueBuffer[m] = 0;
			}
		}
		if (echoDelay > 0 && echoFeedback > 0) {
			int lim = (int) ((double) echoDelay * period);
			for (int i = lim; i < sampleCount; i++)
				trueBuffer[i] += trueBuffer[i - lim] * echoFeedback / 100;
		}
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
					int ts = (int) (((long) trueBuffer[xIndex + tforder] * IirFilter.gain) >> 16);
					for (int n = 0; n < tforder; n++)
						ts += (int) (((long) trueBuffer[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
					for (int n = 0; n < xIndex; n++)
						ts -= (int) (((long) trueBuffer[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
					trueBuffer[xIndex] = ts;
					tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
				}
				// blocks of 128 samples; the filter orders are recomputed after each block
				xLim = 128;
				while (true) {
					if (xLim > sampleCount - tforder)
						xLim = sampleCount - tforder;
					for (; xIndex < xLim; xIndex++) {
						int ts = (int) (((long) trueBuffer[xIndex + tforder] * IirFilter.gain) >> 16);
						for (int n = 0; n < tforder; n++)
							ts += (int) (((long) trueBuffer[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
						for (int n = 0; n < tborder; n++)
							ts -= (int) (((long) trueBuffer[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
						trueBuffer[xIndex] = ts;
						tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
					}
					if (xIndex >= sampleCount - tforder) {
						// tail: no input samples left ahead of the current position
						for (; xIndex < sampleCount; xIndex++) {
							int ts = 0;
							for (int n = (xIndex + tforder) - sampleCount; n < tforder; n++)
								ts += (int) (((long) trueBuffer[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
							for (int n = 0; n < tborder; n++)
								ts -= (int) (((long) trueBuffer[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
							trueBuffer[xIndex] = ts;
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
		for (int i = 0; i < sampleCount; i++) {
			if (trueBuffer[i] < -32768)
				trueBuffer[i] = -32768;
			if (trueBuffer[i] > 32767)
				trueBuffer[i] = 32767;
		}
		return trueBuffer;
	}

	final int[] synthesizeRaw(int sampleCount, int sampleRate, int filterSeed) {
		int[] trueBuffer = SoundSynth.outputBuffer;
		ArrayUtil.clear(trueBuffer, 0, sampleCount);
		if (sampleRate < 10)
			return trueBuffer;
		double period = (double) sampleCount / ((double) sampleRate + 0.0D);
		frequencyEnvelope.resetState();
		amplitudeEnvelope.resetState();
		int tremoloStart = 0;
		int tremoloRate = 0;
		int tremoloCounter = 0;
		if (vibratoEnvelope != null) {
			vibratoEnvelope.resetState();
			vibratoDepthEnvelope.resetState();
			tremoloStart = (int) (((double) (vibratoEnvelope.end - vibratoEnvelope.start) * 32.768D) / period);
			tremoloRate = (int) (((double) vibratoEnvelope.start * 32.768D) / period);
		}
		int tsinLen1 = 0;
		int tsinStart1 = 0;
		int tsinCounter1 = 0;
		if (tremoloEnvelope != null) {
			tremoloEnvelope.resetState();
			tremoloDepthEnvelope.resetState();
			tsinLen1 = (int) (((double) (tremoloEnvelope.end - tremoloEnvelope.start) * 32.768D) / period);
			tsinStart1 = (int) (((double) tremoloEnvelope.start * 32.768D) / period);
		}
		for (int v = 0; v < 5; v++)
			if (voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) ((double) voiceStart[v] * period);
				voiceScale[v] = (voiceVolumes[v] << 14) / 100;
				voiceSlope[v] = (int) (((double) (frequencyEnvelope.end - frequencyEnvelope.start) * 32.768D * Math.pow(1.0057929410678534D, voicePitch[v])) / period);
				voiceOffset[v] = (int) (((double) frequencyEnvelope.start * 32.768D) / period);
			}

		for (int sample = 0; sample < sampleCount; sample++) {
			int tfrequency = VolumeEnvelope.nextLevelChecked(frequencyEnvelope, sampleCount);
			int tamplitude = VolumeEnvelope.nextLevelChecked(amplitudeEnvelope, sampleCount);
			if (vibratoEnvelope != null) {
				int ts1 = VolumeEnvelope.nextLevelChecked(vibratoEnvelope, sampleCount);
				int ts2 = VolumeEnvelope.nextLevelChecked(vibratoDepthEnvelope, sampleCount);
				tfrequency += waveSample(tremoloCounter, ts2, vibratoEnvelope.waveform) >> 1;
				tremoloCounter += (ts1 * tremoloStart >> 16) + tremoloRate;
			}
			if (tremoloEnvelope != null) {
				int ts1 = VolumeEnvelope.nextLevelChecked(tremoloEnvelope, sampleCount);
				int ts2 = VolumeEnvelope.nextLevelChecked(tremoloDepthEnvelope, sampleCount);
				tamplitude = tamplitude * ((waveSample(tsinCounter1, ts2, tremoloEnvelope.waveform) >> 1) + 32768) >> 15;
				tsinCounter1 += (ts1 * tsinLen1 >> 16) + tsinStart1;
			}
			for (int v = 0; v < 5; v++)
				if (voiceVolumes[v] != 0) {
					int vsampleNumber = sample + voiceDelay[v];
					if (vsampleNumber < sampleCount) {
						trueBuffer[vsampleNumber] += waveSample(voicePhase[v], tamplitude * voiceScale[v] >> 15, frequencyEnvelope.waveform);
						voicePhase[v] += (tfrequency * voiceSlope[v] >> 16) + voiceOffset[v];
					}
				}

		}

		// gate: alternately mutes and passes the signal, switching when the counter reaches the threshold
		if (gateEnvelope != null) {
			gateEnvelope.resetState();
			gateRateEnvelope.resetState();
			int c = 0;
			int t = 0;
			boolean muted = true;
			for (int m = 0; m < sampleCount; m++) {
				int ts1 = VolumeEnvelope.nextLevelChecked(gateEnvelope, sampleCount);
				int ts2 = VolumeEnvelope.nextLevelChecked(gateRateEnvelope, sampleCount);
				int threshold;
				if (muted)
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * ts1 >> 8);
				else
					threshold = gateEnvelope.start + ((gateEnvelope.end - gateEnvelope.start) * ts2 >> 8);
				t += 256;
				if (t >= threshold) {
					t = 0;
					muted = !muted;
				}
				if (muted)
					trueBuffer[m] = 0;
			}
		}
		if (echoDelay > 0 && echoFeedback > 0) {
			int lim = (int) ((double) echoDelay * period);
			for (int i = lim; i < sampleCount; i++)
				trueBuffer[i] += trueBuffer[i - lim] * echoFeedback / 100;
		}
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
					int ts = (int) (((long) trueBuffer[xIndex + tforder] * IirFilter.gain) >> 16);
					for (int n = 0; n < tforder; n++)
						ts += (int) (((long) trueBuffer[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
					for (int n = 0; n < xIndex; n++)
						ts -= (int) (((long) trueBuffer[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
					trueBuffer[xIndex] = ts;
					tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
				}
				// blocks of 128 samples; the filter orders are recomputed after each block
				xLim = 128;
				while (true) {
					if (xLim > sampleCount - tforder)
						xLim = sampleCount - tforder;
					for (; xIndex < xLim; xIndex++) {
						int ts = (int) (((long) trueBuffer[xIndex + tforder] * IirFilter.gain) >> 16);
						for (int n = 0; n < tforder; n++)
							ts += (int) (((long) trueBuffer[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
						for (int n = 0; n < tborder; n++)
							ts -= (int) (((long) trueBuffer[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
						trueBuffer[xIndex] = ts;
						tfreq = VolumeEnvelope.nextLevelChecked(filterEnvelope, sampleCount + 1);
					}
					if (xIndex >= sampleCount - tforder) {
						// tail: no input samples left ahead of the current position
						for (; xIndex < sampleCount; xIndex++) {
							int ts = 0;
							for (int n = (xIndex + tforder) - sampleCount; n < tforder; n++)
								ts += (int) (((long) trueBuffer[(xIndex + tforder - 1) - n] * IirFilter.coefficients[0][n]) >> 16);
							for (int n = 0; n < tborder; n++)
								ts -= (int) (((long) trueBuffer[xIndex - 1 - n] * IirFilter.coefficients[1][n]) >> 16);
							trueBuffer[xIndex] = ts;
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
		for (int i = 0; i < sampleCount; i++) {
			if (trueBuffer[i] < -32768)
				trueBuffer[i] = -32768;
			if (trueBuffer[i] > 32767)
				trueBuffer[i] = 32767;
		}
		return trueBuffer;
	}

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
		loopEnd = data.readUnsignedShort((byte) 5);
		loopStart = data.readUnsignedShort((byte) 5);
		filter = new IirFilter();
		filterEnvelope = new VolumeEnvelope();
		IirFilter.readFilter(filter, data, filterEnvelope);
	}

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
		loopEnd = data.readUnsignedShort((byte) 5);
		loopStart = data.readUnsignedShort((byte) 5);
		filter = new IirFilter();
		filterEnvelope = new VolumeEnvelope();
		IirFilter.readFilter(filter, data, filterEnvelope);
	}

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
