/*
 * Holds a block of 16-bit samples with start and end offsets, a loop length and a looping flag.
 * isActive and isPlaying both report the active flag unchanged.
 */
package unnamed;

public class SoundClip extends Mixer {

   boolean active = false;
   public int start;
   public int end;
   public short[] samples;
   int loopLength;
   public boolean looping;


   boolean isActive() {
      return this.active;
   }

   SoundClip(int start, short[] samples, int end, int loopLength, boolean looping, boolean active) {
      this.start = start;
      this.samples = samples;
      this.end = end;
      this.loopLength = loopLength;
      this.looping = looping;
      this.active = active;
   }

   public static int getDuration(Track track) {
      return track.length * -157771145;
   }

   boolean isPlaying() {
      return this.active;
   }
}
