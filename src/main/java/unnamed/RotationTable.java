/*
 * Precomputes, for 16 rotation steps, the four corner offsets of a rectangle rotated about a
 * pivot, together with two radii and three bounding boxes per step. The constructor does all of
 * this math once with fixed-point trigonometry, shifting each product right by 16. Accessors then
 * index [rotation][corner], with rotation in 0..15 and corner in 0..3; PooledPoint adds these
 * offsets to a position to place its corners.
 */
package unnamed;

public class RotationTable extends BaseShape {
   /**
    * altRadii holds |halfHeight × cos| >> 16 per step, and radii holds |halfHeight × sin| >> 16.
    */
   final int[] altRadii;
   final int[] radii;
   /**
    * The rows created here are replaced with fresh length-4 arrays in the constructor.
    */
   final int[][] xOffsets = new int[16][4];
   final int[][] yOffsets;
   /**
    * Three boxes per step: fullBounds covers all four corners, lowerBounds covers corners 2 and 3
    * plus the center, and upperBounds covers corners 0 and 1 plus the center.
    */
   final Bounds[] fullBounds;
   final Bounds[] lowerBounds;
   final Bounds[] upperBounds;

   /**
    * Wraps an out-of-range rotation or corner through ErrorWrapper with a tag.
    */
   int getYOffset(int rotation, int corner, byte unused) {
      try {
         return this.yOffsets[rotation][corner];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vt.at(").append(')').toString());
      }
   }

   /**
    * A negative index draws nothing; otherwise the batch entry is drawn relative to the camera
    * origin, which is read through its multipliers.
    */
   public static void drawCell(CellBatch batch, int index) {
      if (batch == null) {
         batch.draw(index);
      } else if (index < 0) {
      } else {
         Renderer.draw(batch.xs[index], batch.ys[index], batch.widths[index], batch.heights[index], batch.colors[index], batch.alphas[index], batch.angles[index], batch.scales[index], Camera.originX * -1018773713, -261967643 * Camera.originY, (byte)55);
      }
   }

   int getXOffset(int rotation, int corner) {
      return this.xOffsets[rotation][corner];
   }

   /**
    * Static lookup that PooledPoint uses to place each corner's x coordinate.
    */
   public static int getXOffsetOf(RotationTable table, int rotation, int corner, byte unused) {
      if (table == null) {
         return table.getXOffsetChecked(rotation, rotation, unused);
      } else {
         try {
            return table.xOffsets[rotation][corner];
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("vt.av(").append(')').toString());
         }
      }
   }

   int getYOffsetRaw(int rotation, int corner) {
      return this.yOffsets[rotation][corner];
   }

   int getXOffsetRaw(int rotation, int corner) {
      return this.xOffsets[rotation][corner];
   }

   public static int sizeOf(SizedEntry entry) {
      if(entry == null) {
         entry.computeSize();
      }

      return 30889521 * entry.size;
   }

   /**
    * Half width and half height come from BaseShape in scaled form and are multiplied back here
    * before use.
    */
   RotationTable(int width, int height, int pivotX, int pivotY, int color, int layer) {
      super(width, height, pivotX, pivotY, color, layer);
      this.yOffsets = new int[16][4];
      this.radii = new int[16];
      this.altRadii = new int[16];
      this.fullBounds = new Bounds[16];
      this.lowerBounds = new Bounds[16];
      this.upperBounds = new Bounds[16];

      // precompute the four corner offsets and their bounding boxes for each of the 16 rotation steps
      for(int step = 0; step < 16; ++step) {
         // Sixteen steps of 128 span the 2048 index range that the & 2047 mask permits; for
         // example, step 4 uses angle 512.
         int angle = step * 128;
         int cos = TrigTables.cosine[angle & 2047];
         int sin = TrigMath.sine(angle, 340995275);
         // The center is the pivot rotated by the angle, with x negated; the shift by 16 returns
         // the fixed-point product to whole units.
         int centerX = -(cos * pivotX - sin * pivotY >> 16);
         int centerY = sin * pivotX + cos * pivotY >> 16;
         // These are the two half-diagonals rotated by the angle. Corners 0 and 2 are the center
         // minus and plus the first, and corners 1 and 3 the center plus and minus the second, so
         // opposite corners mirror each other about the center.
         int cornerDx1 = 299509079 * this.halfWidth * cos - sin * (-1524422205 * this.halfHeight) >> 16;
         int cornerDy1 = -1524422205 * this.halfHeight * cos + sin * (this.halfWidth * 299509079) >> 16;
         int cornerDx2 = 299509079 * this.halfWidth * cos + -1524422205 * this.halfHeight * sin >> 16;
         int cornerDy2 = -1524422205 * this.halfHeight * cos - sin * (299509079 * this.halfWidth) >> 16;
         this.xOffsets[step] = new int[4];
         this.yOffsets[step] = new int[4];
         this.xOffsets[step][0] = centerX - cornerDx1;
         this.yOffsets[step][0] = centerY + cornerDy1;
         this.xOffsets[step][1] = cornerDx2 + centerX;
         this.yOffsets[step][1] = centerY + cornerDy2;
         this.xOffsets[step][2] = centerX + cornerDx1;
         this.yOffsets[step][2] = centerY - cornerDy1;
         this.xOffsets[step][3] = centerX - cornerDx2;
         this.yOffsets[step][3] = centerY - cornerDy2;
         this.radii[step] = Math.abs(sin * (-1524422205 * this.halfHeight)) >> 16;
         this.altRadii[step] = Math.abs(-1524422205 * this.halfHeight * cos) >> 16;
         int minX = Math.min(this.xOffsets[step][0], Math.min(this.xOffsets[step][1], Math.min(this.xOffsets[step][2], this.xOffsets[step][3])));
         int maxX = Math.max(this.xOffsets[step][0], Math.max(this.xOffsets[step][1], Math.max(this.xOffsets[step][2], this.xOffsets[step][3])));
         int minY = Math.min(this.yOffsets[step][0], Math.min(this.yOffsets[step][1], Math.min(this.yOffsets[step][2], this.yOffsets[step][3])));
         int maxY = Math.max(this.yOffsets[step][0], Math.max(this.yOffsets[step][1], Math.max(this.yOffsets[step][2], this.yOffsets[step][3])));
         // Bounds takes (minX, minY, width, height), and width = maxX - minX is zero when all
         // corners share an x value.
         this.fullBounds[step] = new Bounds(minX, minY, maxX - minX, maxY - minY);
         minX = Math.min(this.xOffsets[step][2], Math.min(this.xOffsets[step][3], centerX));
         maxX = Math.max(this.xOffsets[step][2], Math.max(this.xOffsets[step][3], centerX));
         minY = Math.min(this.yOffsets[step][2], Math.min(this.yOffsets[step][3], centerY));
         maxY = Math.max(this.yOffsets[step][2], Math.max(this.yOffsets[step][3], centerY));
         this.lowerBounds[step] = new Bounds(minX, minY, maxX - minX, maxY - minY);
         minX = Math.min(this.xOffsets[step][0], Math.min(this.xOffsets[step][1], centerX));
         maxX = Math.max(this.xOffsets[step][0], Math.max(this.xOffsets[step][1], centerX));
         minY = Math.min(this.yOffsets[step][0], Math.min(this.yOffsets[step][1], centerY));
         maxY = Math.max(this.yOffsets[step][0], Math.max(this.yOffsets[step][1], centerY));
         this.upperBounds[step] = new Bounds(minX, minY, maxX - minX, maxY - minY);
      }

   }

   public RotationTable(int width, int height, int pivotX, int pivotY) {
      // Delegates with a fixed color value and layer 0.
      this(width, height, pivotX, pivotY, 2359552, 0);
   }

   int getYOffsetAlt(int rotation, int corner) {
      return this.yOffsets[rotation][corner];
   }

   /**
    * Checked variant of getXOffset that wraps a bad index through ErrorWrapper.
    */
   int getXOffsetChecked(int rotation, int corner, byte unused) {
      try {
         return this.xOffsets[rotation][corner];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vt.av(").append(')').toString());
      }
   }

   int getYOffsetFallback(int rotation, int corner) {
      return this.yOffsets[rotation][corner];
   }
}
