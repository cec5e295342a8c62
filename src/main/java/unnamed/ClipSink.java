package unnamed;

/**
 * Plays a SoundClip into a mix buffer: each call adds the clip's next samples. A looping clip
 * goes back loopLength samples whenever it reaches its end; any other clip stops at its last
 * sample. One channel, at the clip's rate; it chains no other sinks.
 */
public class ClipSink extends PcmSink {
	/** The clip's next sample. */
	int position;

	public ClipSink(SoundClip clip) {
		this.mixer = clip;
	}

	@Override
	protected void mixInto(int[] samples, int offset, int length) {
		SoundClip clip = (SoundClip) this.mixer;
		for (int i = 0; i < length && this.next(clip); i++) {
			samples[offset + i] += clip.samples[this.position++];
		}
	}

	@Override
	protected void skipSamples(int length) {
		SoundClip clip = (SoundClip) this.mixer;
		for (int i = 0; i < length && this.next(clip); i++) {
			this.position++;
		}
	}

	/** Loops back if due; false once the clip has no sample left. */
	boolean next(SoundClip clip) {
		if (clip.looping && this.position >= clip.end) {
			this.position -= clip.loopLength;
		}
		return this.position < clip.samples.length;
	}

	@Override
	protected void mixHead(int[] samples, int offset, int length) {
		this.mixInto(samples, offset, length);
	}

	@Override
	protected void mixTail(int[] samples, int offset, int length) {
		this.mixInto(samples, offset, length);
	}

	@Override
	protected int getChannels() {
		return 1;
	}

	@Override
	protected int getRate() {
		return ArchiveReader.SAMPLE_RATE;
	}

	@Override
	protected void setPan(int pan) {
	}

	@Override
	protected PcmSink copySink() {
		ClipSink copy = new ClipSink((SoundClip) this.mixer);
		copy.position = this.position;
		return copy;
	}

	@Override
	protected PcmSink duplicateSink() {
		return this.copySink();
	}

	@Override
	protected PcmSink getLeft() {
		return null;
	}

	@Override
	protected PcmSink getRight() {
		return null;
	}

	@Override
	protected PcmSink getOutput() {
		return null;
	}

	@Override
	protected PcmSink getInput() {
		return null;
	}

	@Override
	protected PcmSink getFilter() {
		return null;
	}

	@Override
	protected PcmSink getBuffer() {
		return null;
	}
}
