/*
 * Defines an abstract sample source that mixes into a shared int buffer. Each write entry point
 * checks the running flag and either calls mixInto to add samples at offset for length, or calls
 * skipSamples so the source moves on by length without touching the buffer. Subclasses supply the
 * mixing, skipping, channel, rate and pan behaviour.
 */
package unnamed;

public abstract class PcmSink extends DequeNode {

   /**
    * Volatile, so a stop set from another thread is seen by the next write call; while false,
    * every write only skips.
    */
   volatile boolean running = true;
   int channelCount;
   PcmSink nextSink;
   Mixer mixer;


   protected abstract int getChannels();

   int getMaxLevel() {
      return 255;
   }

   protected abstract void setPan(int pan);

   protected abstract PcmSink copySink();

   protected abstract int getRate();

   /**
    * writeMixed, writeMixedAlt, writeMixedB, writeMixedC and writeStatic all use this same branch,
    * so a change to the running rule must be made in each of them.
    */
   final void writeMixed(int[] samples, int offset, int length) {
      if(this.running) {
         this.mixInto(samples, offset, length);
      } else {
         this.skipSamples(length);
      }

   }

   protected abstract void mixInto(int[] samples, int offset, int length);

   protected PcmSink() {
   }

   protected abstract PcmSink getLeft();

   protected abstract PcmSink getRight();

   protected abstract PcmSink getOutput();

   public static void writeStatic(PcmSink sink, int[] samples, int offset, int length) {
      if(sink.running) {
         sink.mixInto(samples, offset, length);
      } else {
         sink.skipSamples(length);
      }

   }

   protected abstract void skipSamples(int length);

   protected abstract PcmSink duplicateSink();

   int getMinLevel() {
      return 255;
   }

   protected abstract PcmSink getInput();

   final void writeMixedAlt(int[] samples, int offset, int length) {
      if(this.running) {
         this.mixInto(samples, offset, length);
      } else {
         this.skipSamples(length);
      }

   }

   protected abstract void mixTail(int[] samples, int offset, int length);

   protected abstract PcmSink getFilter();

   int getLatency() {
      return -299791047;
   }

   protected abstract void mixHead(int[] samples, int offset, int length);

   protected abstract PcmSink getBuffer();

   final void writeMixedB(int[] samples, int offset, int length) {
      if(this.running) {
         this.mixInto(samples, offset, length);
      } else {
         this.skipSamples(length);
      }

   }

   final void writeMixedC(int[] samples, int offset, int length) {
      if(this.running) {
         this.mixInto(samples, offset, length);
      } else {
         this.skipSamples(length);
      }

   }
}
