package unnamed;

/** A source of samples that a PcmSink mixes. */
public abstract class Mixer {
}
