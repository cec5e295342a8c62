package unnamed;

/**
 * A sound effect as an archive file holds it: u8 instrument count, each instrument as
 * SoundSynth.decodeLegacy reads it, then u16 loop start and u16 loop end in ms. An instrument
 * sounds from its loopStart to its loopEnd ms into the effect.
 */
public class ArchiveReader {
	static final int SAMPLE_RATE = 22050;
	final SoundSynth[] instruments;
	int loopStart;
	int loopEnd;

	ArchiveReader(ByteBuffer buffer) {
		this.instruments = new SoundSynth[buffer.readUnsignedByte(-51114081)];
		for (int i = 0; i < this.instruments.length; i++) {
			this.instruments[i] = new SoundSynth();
			this.instruments[i].decodeLegacy(buffer);
		}
		this.loopStart = buffer.readUnsignedShort((byte) 5);
		this.loopEnd = buffer.readUnsignedShort((byte) 5);
	}

	/** The effect in (group, file), or null while the file is not held. */
	public static ArchiveReader load(Registry registry, int group, int file) {
		byte[] data = registry.getFile(group, file);
		return data == null ? null : new ArchiveReader(new ByteBuffer(data));
	}

	/** Synthesizes the instruments and mixes them into one clip at 22050 Hz. */
	public SoundClip decode() {
		int length = 0;
		for (SoundSynth instrument : this.instruments) {
			length = Math.max(length, instrument.loopEnd);
		}
		int[] mix = new int[length * SAMPLE_RATE / 1000];
		for (SoundSynth instrument : this.instruments) {
			int offset = instrument.loopStart * SAMPLE_RATE / 1000;
			int count = (instrument.loopEnd - instrument.loopStart) * SAMPLE_RATE / 1000;
			int[] pcm = instrument.synthesize(count, instrument.loopEnd - instrument.loopStart, 0);
			for (int i = 0; i < count; i++) {
				mix[offset + i] += pcm[i];
			}
		}
		short[] samples = new short[mix.length];
		for (int i = 0; i < mix.length; i++) {
			samples[i] = (short) Math.max(-32768, Math.min(32767, mix[i]));
		}
		int start = this.loopStart * SAMPLE_RATE / 1000;
		int end = this.loopEnd * SAMPLE_RATE / 1000;
		return new SoundClip(start, samples, end, end - start, start < end, true);
	}
}
