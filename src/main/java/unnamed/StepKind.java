/*
 * Defines six fixed kinds, NONE and five levels. Each holds an order, a weight and an index,
 * stored multiplied by constants and read back by the getters through other multipliers. All four
 * id methods return the weight, and all three index getters return the index. fromIndex and
 * fromOrdinal search the six constants through Enums.findById and fall back to NONE on a miss, so
 * they never return null.
 */
package unnamed;

public class StepKind implements EnumValue {
   final int index;
   static final StepKind LEVEL_THREE;
   static final StepKind LEVEL_ONE;
   static final StepKind LEVEL_TWO;
   static final StepKind LEVEL_FOUR;
   static final StepKind LEVEL_FIVE;
   final int order;
   static final StepKind NONE = new StepKind(0, 0, null, 0);
   final int weight;
   static final int MAX_LEVEL = 10;
   public static final int DEFAULT_LEVEL = 13;

   static {
      // LEVEL_TWO and LEVEL_FIVE are built with the same last argument, 3, so the index getters
      // give the same value for both.
      LEVEL_ONE = new StepKind(1, 1, null, 9);
      LEVEL_TWO = new StepKind(2, 2, null, 3);
      LEVEL_THREE = new StepKind(3, 3, null, 6);
      LEVEL_FOUR = new StepKind(4, 4, null, 1);
      LEVEL_FIVE = new StepKind(5, 5, null, 3);
   }

   int getIndexByte(byte guard) {
      try {
         return -1142185869 * this.index;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fq.aj(" + ')');
      }
   }

   StepKind(int order, int weight, String label, int index) {
      // Each stored field is its argument multiplied by a fixed constant; the label argument is
      // accepted but never stored.
      this.order = order * -2024041951;
      this.weight = 1694729749 * weight;
      this.index = -1977613125 * index;
   }

   int getIndex() {
      return -1142185869 * this.index;
   }

   @Override
   public int rawId() {
      return weight * 1796020541;
   }

   @Override
   public int idValue() {
      return weight * 1796020541;
   }

   @Override
   public int currentId() {
      return weight * 1796020541;
   }

   static StepKind fromIndex(int index) {
      // Builds a new array of the six constants on every call; a null result from findById is
      // replaced by NONE.
      StepKind kind = (StepKind)Enums.findById(new StepKind[]{NONE, LEVEL_ONE, LEVEL_TWO, LEVEL_THREE, LEVEL_FOUR, LEVEL_FIVE}, index, (byte) 1);
      if(null == kind) {
         kind = NONE;
      }

      return kind;
   }

   static StepKind fromOrdinal(int ordinal) {
      StepKind kind = (StepKind)Enums.findById(new StepKind[]{NONE, LEVEL_ONE, LEVEL_TWO, LEVEL_THREE, LEVEL_FOUR, LEVEL_FIVE}, ordinal, (byte) 1);
      if(null == kind) {
         kind = NONE;
      }

      return kind;
   }

   int getIndexValue() {
      return -1142185869 * this.index;
   }

   public static int checkNull(Target target) {
      if (target == null) {
         target.reset();
      }

      return 0;
   }

   @Override
   public int getId(byte guard) {
      try {
         return this.weight * 1796020541;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fq.av(" + ')');
      }
   }
}
