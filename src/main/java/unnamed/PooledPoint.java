/*
 * Holds the four corner points of a rotated shape placed at an (x, y) position, plus that position
 * and a layer, and keeps a shared static free-list of instances. The setup, reset and initPoints
 * methods turn a rotation into a table index with Angles.toIndex and add the RotationTable's
 * corner offsets for that index to x and y. Instances come from the obtain methods, which pop and
 * clear a pooled point under the pool's lock or build a new one, and go back through pushToPool or
 * recycle. Origin and layer are stored multiplied by a constant and read back through getters that
 * multiply again.
 */
package unnamed;

import java.util.Arrays;

public class PooledPoint {
   /**
    * Corner y coordinates, allocated in the constructor and indexed 0-3 like xs.
    */
   final int[] ys;
   /**
    * Corner x coordinates, indexed 0-3 in the same corner order RotationTable uses for its offset
    * rows.
    */
   final int[] xs = new int[4];
   /**
    * The layer and the two origin fields are multiplied by a constant when written; read them only
    * through the getters, which apply the matching read multiplier.
    */
   int layer;
   int originY;
   int originX;
   /**
    * Shared free-list of instances. Every push and pop synchronizes on this array, so the count
    * and the slots always change together under one lock.
    */
   static final PooledPoint[] pool;
   static final int poolCapacity;
   /**
    * Pool count, kept in scaled form: each change adds or subtracts a constant, and each read
    * multiplies by -640625525 before comparing or indexing.
    */
   static int poolSize = 0;

   static {
      poolCapacity = -522924208;
      pool = new PooledPoint[1570242397 * poolCapacity];
   }

   int getOriginY() {
      return this.originY * 1190339569;
   }

   int getX(int index) {
      return this.xs[index];
   }

   /**
    * Each corner is the position plus the table offset for the resolved rotation; for example, x =
    * 100 and a table x offset of -8 for corner 0 give xs[0] = 92.
    */
   public void setup(RotationTable table, int x, int y, int rotation) {
      this.originX = -1152658343 * x;
      this.originY = 90008849 * y;
      this.layer = 270921187 * table.layer;
      // The rotation is replaced by a table index before any lookup, and the table has 16 rotation
      // rows, so the index must fall in 0..15.
      rotation = Angles.toIndex(rotation, -994031453);
      this.xs[0] = x + RotationTable.getXOffsetOf(table, rotation, 0, (byte)0);
      this.ys[0] = y + table.getYOffset(rotation, 0, (byte)-48);
      this.xs[1] = x + RotationTable.getXOffsetOf(table, rotation, 1, (byte)0);
      this.ys[1] = y + table.getYOffset(rotation, 1, (byte)-33);
      this.xs[2] = x + RotationTable.getXOffsetOf(table, rotation, 2, (byte)0);
      this.ys[2] = y + table.getYOffset(rotation, 2, (byte)19);
      this.xs[3] = x + RotationTable.getXOffsetOf(table, rotation, 3, (byte)0);
      this.ys[3] = y + table.getYOffset(rotation, 3, (byte)-19);
   }

   /**
    * A bad index raises an array exception, which is rethrown through ErrorWrapper together with a
    * short tag string.
    */
   int getY(int index, int unused) {
      try {
         return this.ys[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.ae(").append(')').toString());
      }
   }

   /**
    * Does the same computation as setup, but any runtime exception is wrapped with this method's
    * tag.
    */
   public void reset(RotationTable table, int x, int y, int rotation, byte unused) {
      try {
         this.originX = -1152658343 * x;
         this.originY = 90008849 * y;
         this.layer = 270921187 * table.layer;
         rotation = Angles.toIndex(rotation, -166379393);
         this.xs[0] = x + RotationTable.getXOffsetOf(table, rotation, 0, (byte)0);
         this.ys[0] = y + table.getYOffset(rotation, 0, (byte)13);
         this.xs[1] = x + RotationTable.getXOffsetOf(table, rotation, 1, (byte)0);
         this.ys[1] = y + table.getYOffset(rotation, 1, (byte)18);
         this.xs[2] = x + RotationTable.getXOffsetOf(table, rotation, 2, (byte)0);
         this.ys[2] = y + table.getYOffset(rotation, 2, (byte)-92);
         this.xs[3] = x + RotationTable.getXOffsetOf(table, rotation, 3, (byte)0);
         this.ys[3] = y + table.getYOffset(rotation, 3, (byte)-22);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.ap(").append(')').toString());
      }
   }

   int getOriginYAt(int unused) {
      try {
         return 1190339569 * this.originY;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.ak(").append(')').toString());
      }
   }

   /**
    * The count is updated before the slot index is computed, so the new entry goes one below the
    * updated count. When the pool is at capacity, the instance is not stored.
    */
   public void pushToPool() {
      synchronized(pool) {
         if(poolSize * -640625525 < poolCapacity * 1570242397) {
            pool[-640625525 * (poolSize -= 1149635805) - 1] = this;
         }
      }
   }

   public void recycle(byte unused) {
      try {
         synchronized(pool) {
            if(poolSize * -640625525 < poolCapacity * 1570242397) {
               pool[-640625525 * (poolSize -= 1149635805) - 1] = this;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.at(").append(')').toString());
      }
   }

   int getYValue(int index) {
      return this.ys[index];
   }

   /**
    * Under the lock, the count is updated first and the entry at the new count is cleared and
    * returned. Once the pool is empty, a new instance is built instead.
    */
   public static PooledPoint obtain() {
      synchronized(pool) {
         if(poolSize * -640625525 != 0) {
            pool[-640625525 * (poolSize -= -1149635805)].clearFieldsChecked((byte)27);
            return pool[-640625525 * poolSize];
         } else {
            return new PooledPoint();
         }
      }
   }

   int getYValueAlt(int index) {
      return this.ys[index];
   }

   /**
    * Works the same way as obtain.
    */
   public static PooledPoint obtainFromPool() {
      synchronized(pool) {
         if(poolSize * -640625525 != 0) {
            pool[-640625525 * (poolSize -= -1149635805)].clearFieldsChecked((byte)8);
            return pool[-640625525 * poolSize];
         } else {
            return new PooledPoint();
         }
      }
   }

   /**
    * Works the same way as obtain.
    */
   public static PooledPoint obtainNew() {
      synchronized(pool) {
         if(poolSize * -640625525 != 0) {
            pool[-640625525 * (poolSize -= -1149635805)].clearFieldsChecked((byte)62);
            return pool[-640625525 * poolSize];
         } else {
            return new PooledPoint();
         }
      }
   }

   /**
    * Zeroing the stored forms is enough, because zero times any read multiplier is still zero; a
    * cleared point therefore reads as origin (0, 0), layer 0 and all corners at 0.
    */
   void clearFields() {
      this.originX = 0;
      this.originY = 0;
      this.layer = 0;
      Arrays.fill(this.xs, 0);
      Arrays.fill(this.ys, 0);
   }

   void clearAllAlt() {
      this.originX = 0;
      this.originY = 0;
      this.layer = 0;
      Arrays.fill(this.xs, 0);
      Arrays.fill(this.ys, 0);
   }

   public static void dispatch(LongWriter writer, Long value, ByteBuffer buffer) {
      if(writer == null) {
         writer.write(value, buffer);
      } else {
         buffer.writeLong(value);
      }
   }

   int getXAt(int index) {
      return this.xs[index];
   }

   int getCornerX(int index) {
      return this.xs[index];
   }

   /**
    * Static form of a corner x lookup that wraps a bad index through ErrorWrapper.
    */
   public static int getXChecked(PooledPoint point, int index, byte unused) {
      if (point == null) {
         point.getYChecked(index, unused);
      }

      try {
         return point.xs[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.an(").append(')').toString());
      }
   }

   void clearAll() {
      this.originX = 0;
      this.originY = 0;
      this.layer = 0;
      Arrays.fill(this.xs, 0);
      Arrays.fill(this.ys, 0);
   }

   /**
    * The obtain methods call this clear, so a pooled point never carries over the coordinates of
    * its earlier use.
    */
   void clearFieldsChecked(byte unused) {
      try {
         this.originX = 0;
         this.originY = 0;
         this.layer = 0;
         Arrays.fill(this.xs, 0);
         Arrays.fill(this.ys, 0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.ag(").append(')').toString());
      }
   }

   /**
    * ys is allocated here and xs in its field initializer; both have length 4.
    */
   PooledPoint() {
      this.ys = new int[4];
   }

   /**
    * Applies the read multiplier to the value that setup stored with its write multiplier.
    */
   int getOriginX() {
      return this.originX * -1805765655;
   }

   int getOriginXScaled() {
      return this.originX * -1805765655;
   }

   int getOriginXDecoded() {
      return this.originX * -1805765655;
   }

   int getOriginYDecoded() {
      return this.originY * 1190339569;
   }

   int getOriginYScaled() {
      return 1190339569 * this.originY;
   }

   int getOriginXChecked(byte unused) {
      try {
         return -1805765655 * this.originX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.aj(").append(')').toString());
      }
   }

   /**
    * Returns the layer copied from the RotationTable during setup, read back through its
    * multiplier.
    */
   int getLayer() {
      return this.layer * 524937177;
   }

   int getLayerScaled() {
      return this.layer * 524937177;
   }

   public static int getXStatic(PooledPoint point, int index) {
      return point.xs[index];
   }

   /**
    * Follows the same steps as setup.
    */
   public void initPoints(RotationTable table, int x, int y, int rotation) {
      this.originX = -1152658343 * x;
      this.originY = 90008849 * y;
      this.layer = 270921187 * table.layer;
      rotation = Angles.toIndex(rotation, 382777930);
      this.xs[0] = x + RotationTable.getXOffsetOf(table, rotation, 0, (byte)0);
      this.ys[0] = y + table.getYOffset(rotation, 0, (byte)-82);
      this.xs[1] = x + RotationTable.getXOffsetOf(table, rotation, 1, (byte)0);
      this.ys[1] = y + table.getYOffset(rotation, 1, (byte)78);
      this.xs[2] = x + RotationTable.getXOffsetOf(table, rotation, 2, (byte)0);
      this.ys[2] = y + table.getYOffset(rotation, 2, (byte)92);
      this.xs[3] = x + RotationTable.getXOffsetOf(table, rotation, 3, (byte)0);
      this.ys[3] = y + table.getYOffset(rotation, 3, (byte)-46);
   }

   int getYChecked(int index, byte unused) {
      try {
         return this.ys[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.an(").append(')').toString());
      }
   }

   /**
    * Static layer accessor that wraps runtime failures through ErrorWrapper.
    */
   public static int getLayerChecked(PooledPoint point, byte unused) {
      if (point == null) {
         return point.getOriginXAlt(unused);
      }

      try {
         return point.layer * 524937177;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.aw(").append(')').toString());
      }
   }

   int getOriginXAlt(byte unused) {
      try {
         return -1805765655 * this.originX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vu.aj(").append(')').toString());
      }
   }
}
