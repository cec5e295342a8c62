/*
 * Orders ListEntry objects. When both entries have a non-zero slot value, their keys are compared
 * with compareWith in the direction fixed by ascending; otherwise BaseComparator.compareDefault
 * decides. compare and the other public entry points cast both arguments to ListEntry and pass
 * them to compareItems, so any other argument type fails with a ClassCastException, which compare
 * wraps through ErrorWrapper. A static helper also handles one script opcode by writing a setting
 * flag onto the shared int stack.
 */
package unnamed;

public class OrderComparator extends BaseComparator {
   static CacheStore sharedCache;
   static EventHandler sharedHandler;
   /**
    * Fixed at construction: true compares first against second, false swaps the two operands.
    */
   final boolean ascending;
   static String sharedLabel;
   static final int RESERVED = 3;

   public int compareEntries(Object first, Object second) {
      return this.compareItems((ListEntry) first, (ListEntry) second, -1186373917);
   }

   // Entries that both have a slot are ordered by key, in either direction; the rest use the default order.
   int compareItems(ListEntry first, ListEntry second, int guard) {
      try {
         if(0 != first.slot * 1914416777) {
            if(guard >= 1856325427) {
               throw new IllegalStateException();
            }

            if(0 != second.slot * 1914416777) {
               if(guard >= 1856325427) {
                  throw new IllegalStateException();
               }

               // Swapping the operands reverses the order instead of negating the result, so a
               // compareWith result of Integer.MIN_VALUE cannot overflow.
               int value;
               if(this.ascending) {
                  if(guard >= 1856325427) {
                     throw new IllegalStateException();
                  }

                  value = first.getKey((byte) -112).compareWith(second.getKey((byte) -54), -335976648);
               } else {
                  value = second.getKey((byte) -114).compareWith(first.getKey((byte) -94), 2002707868);
               }

               return value;
            }
         }

         // Reached when either slot value is zero, so a pair with one zero slot also falls back to
         // the default order.
         return BaseComparator.compareDefault(this, first, second, (byte) -20);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fp.av(").append(')').toString());
      }
   }

   public int compareEntriesAlt(Object first, Object second) {
      return this.compareItems((ListEntry) first, (ListEntry) second, -1054733510);
   }

   public int compareBoth(Object a, Object b) {
      return this.compareItems((ListEntry) a, (ListEntry) b, -1438174210);
   }

   /**
    * Returns 1 after handling opcode 7108, and 2 for any other opcode without touching the stack;
    * flag and guard are not read.
    */
   static int handleSettingOpcode(int opcode, ScriptContext context, boolean flag, int guard) {
      try {
         if (7108 == opcode) {
            // Stores 1 when Settings.isEnabled is true and 0 otherwise, in the stack slot derived
            // from the updated shared stack size.
            IntStack.values[(StackState.size -= 1793120611) * 327716789 - 1] = Settings.isEnabled((byte) -9)?1:0;
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fp.cm(").append(')').toString());
      }
   }

   public OrderComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * Same decision as compareItems but without the guard checks or error wrapping; compareBySlotB
    * and compareBySlotC below behave the same way.
    */
   int compareBySlotA(ListEntry a, ListEntry b) {
      return 0 != a.slot * 1914416777 && 0 != b.slot * 1914416777 ? (this.ascending?a.getKey((byte) -79).compareWith(b.getKey((byte) -51), -188688175):b.getKey((byte) -43).compareWith(a.getKey((byte) -25), -664586324)):BaseComparator.compareDefault(this, a, b, (byte) -31);
   }

   int compareBySlotB(ListEntry a, ListEntry b) {
      return 0 != a.slot * 1914416777 && 0 != b.slot * 1914416777 ? (this.ascending?a.getKey((byte) -108).compareWith(b.getKey((byte) -4), -1677829693):b.getKey((byte) -88).compareWith(a.getKey((byte) -86), 1817424188)):BaseComparator.compareDefault(this, a, b, (byte) -67);
   }

   int compareBySlotC(ListEntry a, ListEntry b) {
      return 0 != a.slot * 1914416777 && 0 != b.slot * 1914416777 ? (this.ascending?a.getKey((byte) -34).compareWith(b.getKey((byte) -109), -1394580273):b.getKey((byte) -27).compareWith(a.getKey((byte) -6), -703446909)):BaseComparator.compareDefault(this, a, b, (byte) -33);
   }

   @Override
   public int compare(Object obj, Object obj2) {
      try {
         return this.compareItems((ListEntry) obj, (ListEntry) obj2, 1281159198);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fp.compare(").append(')').toString());
      }
   }
}
