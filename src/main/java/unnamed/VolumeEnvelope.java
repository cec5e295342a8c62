/*
 * Produces a piecewise-linear level curve one sample at a time. A header read stores waveform,
 * start and end, then a list of breakpoints: each has a time in 1/65536 of the whole duration and
 * a level from 0 to 65535. advance walks the breakpoints, keeping the level in fixed point with 15
 * fractional bits and adding a per-sample step. The reset methods zero the walk state so the next
 * advance starts again at the first breakpoint. With no data read, the constructor's two points
 * give a ramp from 0 to 65535 over the full duration.
 */
package unnamed;

public class VolumeEnvelope {

   int step;
   int end;
   int waveform;
   int start;
   /**
    * Starts at 2 to match the two default points the constructor fills in.
    */
   int segmentCount = 2;
   int[] levels;
   int segmentEnd;
   int segmentIndex;
   int elapsed;
   int currentLevel;
   int[] times = new int[2];


   /**
    * Reads a count byte and then that many pairs of unsigned shorts, time first and then level. A
    * count of 0 leaves empty arrays, and advance would then fail when it indexes levels[0].
    */
   final void readPoints(ByteBuffer buffer) {
      this.segmentCount = buffer.readUnsignedByte(-51114081);
      this.times = new int[this.segmentCount];
      this.levels = new int[this.segmentCount];

      for(int i = 0; i < this.segmentCount; ++i) {
         this.times[i] = buffer.readUnsignedShort((byte)5);
         this.levels[i] = buffer.readUnsignedShort((byte)5);
      }

   }

   public static int nextLevel(VolumeEnvelope envelope, int duration) {
      if(envelope.elapsed >= envelope.segmentEnd) {
         envelope.currentLevel = envelope.levels[envelope.segmentIndex++] << 15;
         if(envelope.segmentIndex >= envelope.segmentCount) {
            envelope.segmentIndex = envelope.segmentCount - 1;
         }

         envelope.segmentEnd = (int)((double)envelope.times[envelope.segmentIndex] / 65536.0D * (double)duration);
         if(envelope.segmentEnd > envelope.elapsed) {
            envelope.step = ((envelope.levels[envelope.segmentIndex] << 15) - envelope.currentLevel) / (envelope.segmentEnd - envelope.elapsed);
         }
      }

      envelope.currentLevel += envelope.step;
      ++envelope.elapsed;
      return envelope.currentLevel - envelope.step >> 15;
   }

   public static int nextLevelChecked(VolumeEnvelope envelope, int duration) {
      if(envelope == null) {
         envelope.stepLevel(duration);
      }

      if(envelope.elapsed >= envelope.segmentEnd) {
         envelope.currentLevel = envelope.levels[envelope.segmentIndex++] << 15;
         if(envelope.segmentIndex >= envelope.segmentCount) {
            envelope.segmentIndex = envelope.segmentCount - 1;
         }

         envelope.segmentEnd = (int)((double)envelope.times[envelope.segmentIndex] / 65536.0D * (double)duration);
         if(envelope.segmentEnd > envelope.elapsed) {
            envelope.step = ((envelope.levels[envelope.segmentIndex] << 15) - envelope.currentLevel) / (envelope.segmentEnd - envelope.elapsed);
         }
      }

      envelope.currentLevel += envelope.step;
      ++envelope.elapsed;
      return envelope.currentLevel - envelope.step >> 15;
   }

   public static int getScaledVolume(VolumeSource source) {
      return source.volume * 1870316967;
   }

   final void resetState() {
      this.segmentEnd = 0;
      this.segmentIndex = 0;
      this.step = 0;
      this.currentLevel = 0;
      this.elapsed = 0;
   }

   public static void readEnvelope(VolumeEnvelope envelope, ByteBuffer buffer) {
      if(envelope == null) {
         envelope.readFirst(buffer);
      }

      envelope.waveform = buffer.readUnsignedByte(1666114585);
      envelope.start = ByteBuffer.readIntOf(buffer, 1008504075);
      envelope.end = ByteBuffer.readIntOf(buffer, 13426695);
      envelope.readPoints(buffer);
   }

   final int advance(int duration) {
      // Once elapsed reaches the end of the current segment, the level jumps to the breakpoint
      // just passed and the step is recomputed toward the next one. Past the last point the index
      // stays on it, so each call reloads that level and the output holds.
      if(this.elapsed >= this.segmentEnd) {
         this.currentLevel = this.levels[this.segmentIndex++] << 15;
         if(this.segmentIndex >= this.segmentCount) {
            this.segmentIndex = this.segmentCount - 1;
         }

         // With the default points and duration 100, the first call loads level 0, sets segmentEnd
         // to 65535/65536*100 truncated to 99, and sets step to (65535<<15)/99 = 21691423;
         // 65535<<15 still fits in an int.
         this.segmentEnd = (int)((double)this.times[this.segmentIndex] / 65536.0D * (double)duration);
         // If the next point is not later than elapsed, the step is left as it was, which avoids a
         // divide by zero.
         if(this.segmentEnd > this.elapsed) {
            this.step = ((this.levels[this.segmentIndex] << 15) - this.currentLevel) / (this.segmentEnd - this.elapsed);
         }
      }

      this.currentLevel += this.step;
      ++this.elapsed;
      // Returns the level before this call's step, because the minus binds tighter than the shift:
      // in the example above the first call returns 0 and the second returns 21691423>>15 = 661.
      return this.currentLevel - this.step >> 15;
   }

   /**
    * Expects a waveform byte, two ints for start and end, then the breakpoint list; readTail and
    * readEnvelope read the same layout.
    */
   final void readHeader(ByteBuffer buffer) {
      this.waveform = buffer.readUnsignedByte(-55993911);
      this.start = ByteBuffer.readIntOf(buffer, -613849520);
      this.end = ByteBuffer.readIntOf(buffer, -954117389);
      this.readPoints(buffer);
   }

   final void readTimes(ByteBuffer buffer) {
      this.segmentCount = buffer.readUnsignedByte(-1278779668);
      this.times = new int[this.segmentCount];
      this.levels = new int[this.segmentCount];

      for(int i = 0; i < this.segmentCount; ++i) {
         this.times[i] = buffer.readUnsignedShort((byte)5);
         this.levels[i] = buffer.readUnsignedShort((byte)5);
      }

   }

   public static Window getTarget(InputHandler handler) {
      return handler.target;
   }

   final void readLevels(ByteBuffer buffer) {
      this.segmentCount = buffer.readUnsignedByte(-251708706);
      this.times = new int[this.segmentCount];
      this.levels = new int[this.segmentCount];

      for(int i = 0; i < this.segmentCount; ++i) {
         this.times[i] = buffer.readUnsignedShort((byte)5);
         this.levels[i] = buffer.readUnsignedShort((byte)5);
      }

   }

   public static void resetEnvelope(VolumeEnvelope envelope) {
      if(envelope == null) {
         envelope.clearState();
      } else {
         envelope.segmentEnd = 0;
         envelope.segmentIndex = 0;
         envelope.step = 0;
         envelope.currentLevel = 0;
         envelope.elapsed = 0;
      }

   }

   final void clearState() {
      this.segmentEnd = 0;
      this.segmentIndex = 0;
      this.step = 0;
      this.currentLevel = 0;
      this.elapsed = 0;
   }

   /**
    * The default curve rises from level 0 at time 0 to level 65535 at time 65535, the end of the
    * duration.
    */
   VolumeEnvelope() {
      this.levels = new int[2];
      this.times[0] = 0;
      this.times[1] = 65535;
      this.levels[0] = 0;
      this.levels[1] = 65535;
   }

   final void readTail(ByteBuffer buffer) {
      this.waveform = buffer.readUnsignedByte(312187465);
      this.start = ByteBuffer.readIntOf(buffer, 1738425297);
      this.end = ByteBuffer.readIntOf(buffer, -533305854);
      this.readPoints(buffer);
   }

   /**
    * Zeroing elapsed and segmentEnd makes the next advance take the reload branch at once,
    * starting again from levels[0]; resetState and clearState do the same.
    */
   final void resetCounters() {
      this.segmentEnd = 0;
      this.segmentIndex = 0;
      this.step = 0;
      this.currentLevel = 0;
      this.elapsed = 0;
   }

   final void readFirst(ByteBuffer buffer) {
      this.currentLevel = buffer.readUnsignedByte(1666114585);
      this.segmentCount = ByteBuffer.readIntOf(buffer, 1008504075);
      this.step = ByteBuffer.readIntOf(buffer, 13426695);
      this.readLevels(buffer);
   }

   final int stepLevel(int duration) {
      if(this.segmentCount >= this.waveform) {
         int[] levelArray = this.levels;
         int index = this.segmentIndex;
         this.currentLevel = index + 1;
         this.segmentIndex = levelArray[index] << 15;
         if(this.segmentCount >= this.elapsed) {
            this.waveform = this.segmentIndex - 1;
         }

         this.start = (int)((double)this.levels[this.currentLevel] / 65536.0D * (double)duration);
         if(this.segmentCount > this.currentLevel) {
            this.waveform = ((this.times[this.step] << 15) - this.end) / (this.segmentCount - this.start);
         }
      }

      this.segmentEnd = this.segmentIndex + this.end;
      this.start = this.elapsed + 1;
      return this.segmentCount - this.step >> 15;
   }
}
