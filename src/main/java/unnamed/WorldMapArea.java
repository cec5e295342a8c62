/*
 * Holds one world map area read from a byte buffer: an index, a name and a label, an origin
 * position, base coordinates, an active flag, a plane byte and a list of map elements, and answers
 * whether a tile or coordinate falls inside it. Decoding reads the scalar fields in a fixed order,
 * then a count byte followed by that many elements, each built by readElementStatic from a type
 * byte. It then widens the area's region bounds to take in every element. Point queries first compare
 * region indices against bound fields, then ask each element in list order, so the first matching
 * element decides the answer. Numeric fields are stored multiplied by constants and are read back
 * only through getters that apply their own multiplier.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

/**
 * Implements RuneLite's WorldMapData, so surfaceContainsPosition is the entry point that outside
 * callers reach through that interface.
 */
public class WorldMapArea implements WorldMapData {
   /**
    * A list of MapElement, filled by the decode methods in wire order, and that order sets
    * lookup priority. It stays unassigned after construction, so any query that iterates it before
    * a decode throws NullPointerException.
    */
   LinkedList<MapElement> elements;
   /**
    * Decode writes id times 2039433263 here. getIndex, getId and their variants read it back
    * through -983892273, so any other write changes what they return.
    */
   int index = -2039433263;
   int baseY;
   int baseX;
   String label;
   int minRegionX;
   /**
    * Built from one packed int during decode. The constructor sets it to null, so every origin
    * getter throws NullPointerException until a decode has run.
    */
   Position origin;
   /**
    * True only when the decoded flag byte is exactly 1. Every other byte value leaves it false.
    */
   boolean active;
   String name;
   int maxRegionX;
   int minRegionY;
   int maxRegionY;
   /**
    * Holds an unsigned byte (0 to 255) times -1990217257. getPlaneScaled reads it through its own
    * multiplier.
    */
   int plane;
   public static final int REGION_SIZE = 104;
   public static final int LAYER_COUNT = 7;

   /**
    * Reads, in order: two NUL-terminated strings, the origin int, the baseX int, the baseY int,
    * one ignored byte, the active flag byte, the plane byte, an element count byte and then the
    * elements. The layout must match the writer byte for byte, because a reordered or skipped read
    * shifts every later field.
    */
   public void decode(ByteBuffer buffer, int id, byte guard) {
      try {
         this.index = id * 2039433263;
         this.name = buffer.readStringNul(325759326);
         this.label = buffer.readStringNul(1725934396);
         this.origin = new Position(ByteBuffer.readIntOf(buffer, 915300244));
         this.baseX = ByteBuffer.readIntOf(buffer, -83996416) * -1288785053;
         this.baseY = ByteBuffer.readIntOf(buffer, 428392934) * -451993227;
         // The value is discarded, but the byte must still be consumed so that the flag byte read
         // next lines up.
         buffer.readUnsignedByte(1115519025);
         boolean isActive;
         if (buffer.readUnsignedByte(-1540329443) == 1) {
            // Reached only when the flag byte is 1. A guard of 1 or less then throws
            // IllegalStateException, so callers pass a larger value.
            if (guard <= 1) {
               throw new IllegalStateException();
            }
            isActive = true;
         } else {
            isActive = false;
         }
         this.active = isActive;
         this.plane = buffer.readUnsignedByte(2321119) * -1990217257;
         // The count is unsigned, so there are at most 255 elements. A count of zero leaves an
         // empty list, and every point query then returns false or null.
         int count = buffer.readUnsignedByte(1644293402);
         // A fresh list replaces any earlier one, so decoding the same instance twice does not add
         // up elements.
         this.elements = new LinkedList<>();

         for(int idx = 0; idx < count; ++idx) {
            this.elements.add(readElementStatic(this, buffer, -115503325));
         }

         // The value 120 is above the cutoff of 112 in widenToElements, so every element widens the
         // bounds. A value of 112 or less would take in none.
         widenToElements(this, (byte)120);
      } catch (RuntimeException e) {
         // Any RuntimeException, including running past the end of the buffer, is rethrown wrapped
         // with this tag.
         throw ErrorWrapper.wrap(e, "la.av(" + ')');
      }
   }

   /**
    * Turns tile coordinates into region indices by integer division by 64, then checks them
    * against bound fields before scanning elements. For example, x=3200, y=3456 gives regionX 50
    * and regionY 54. A guard of 0 throws IllegalStateException at the first guard test it reaches.
    */
   public boolean containsTileAt(int x, int y, byte guard) {
      try {
         // Java division truncates toward zero, so x from -63 to 63 all give region 0.
         int regionX = x / 64;
         int regionY = y / 64;
         if (regionX >= 972064699 * this.minRegionX) {
            if (guard == 0) {
               throw new IllegalStateException();
            }
            if (regionX <= 2009549851 * this.maxRegionX) {
               if (regionY >= -262946729 * this.minRegionY) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }
                  if (regionY <= -234334363 * this.maxRegionY) {
                     // Elements are scanned in list order and the first one whose containsPosition
                     // accepts (x, y) ends the search with true.
                     Iterator<MapElement> iterator = this.elements.iterator();
                     while (iterator.hasNext()) {
                        if (guard == 0) {
                           throw new IllegalStateException();
                        }
                        if (iterator.next().containsPosition(x, y, -1400123545)) {
                           if (guard == 0) {
                              throw new IllegalStateException();
                           }
                           return true;
                        }
                     }
                     return false;
                  }
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }
               }
               return false;
            }
            if (guard == 0) {
               throw new IllegalStateException();
            }
         }
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.an(" + ')');
      }
   }

   /**
    * Returns true if any element's containsCoord accepts the plane and coordinates. guard must
    * equal 2136870681 or the first loop pass throws. With an empty list guard is never tested and
    * the result is false.
    */
   public boolean hasElementAt(int plane, int x, int y, int guard) {
      try {
         Iterator<MapElement> iterator = this.elements.iterator();

         while (iterator.hasNext()) {
            if (guard != 2136870681) {
               throw new IllegalStateException();
            }
            if (iterator.next().containsCoord(plane, x, y, (byte)-15)) {
               if (guard != 2136870681) {
                  throw new IllegalStateException();
               }
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ag(" + ')');
      }
   }

   public boolean isActiveFlag() {
      return this.active;
   }

   /**
    * Decode stores baseX as the read int times -1288785053. This getter returns it only through
    * 1716020811, so writing baseX any other way changes the result here and in getBaseXValue and
    * getBaseXStatic.
    */
   int getBaseXScaled(byte guard) {
      try {
         return this.baseX * 1716020811;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.az(" + ')');
      }
   }

   /**
    * Returns baseY through -851581219, the same multiplier used by getBaseYAlt and getBaseYValue.
    */
   int getBaseYScaled(int guard) {
      try {
         return this.baseY * -851581219;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ad(" + ')');
      }
   }

   /**
    * Reads plane through -428158489, the same multiplier as getPlaneScaledAlt.
    */
   public int getPlaneScaled(byte guard) {
      try {
         return -428158489 * this.plane;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ai(" + ')');
      }
   }

   /**
    * Returns minRegionX through 972064699, the same multiplier that containsPointStatic uses for
    * its lower X bound.
    */
   public int getMinRegionXScaled(int guard) {
      try {
         return this.minRegionX * 972064699;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.as(" + ')');
      }
   }

   public int getMaxRegionXScaled() {
      return this.maxRegionX * 2009549851;
   }

   /**
    * Dereferences origin, so it throws NullPointerException on an instance that has not been
    * decoded yet.
    */
   public int getOriginYValue() {
      return 370217423 * this.origin.y;
   }

   public String getLabelAlt2() {
      return this.label;
   }

   public String getNameAlt(int guard) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ay(" + ')');
      }
   }

   /**
    * Delegates to containsPointStatic with guard -47, which is nonzero, so none of that method's
    * guard tests throw on this path.
    */
   @Override
   public boolean surfaceContainsPosition(int x, int y) {
      return containsPointStatic(this, x, y, (byte)-47);
   }

   public String getLabelAlt() {
      return this.label;
   }

   /**
    * Returns the same value as getOriginPlaneValue and getOriginPlane, since all three apply
    * -263036313 to origin.plane.
    */
   public int getOriginPlaneAlt() {
      return -263036313 * this.origin.plane;
   }

   public int getOriginPlaneValue() {
      return -263036313 * this.origin.plane;
   }

   /**
    * Widens this area's bounds over every element through widenBounds. Unlike widenToElements, it
    * has no guard cutoff that could stop before the first element.
    */
   void widenToElements2() {
      Iterator<MapElement> iterator = this.elements.iterator();

      while(iterator.hasNext()) {
         MapElement element = iterator.next();
         element.widenBounds(this, -1465501388);
      }

   }

   /**
    * Seeds the numeric fields with constants and leaves origin null and elements unassigned. On a
    * fresh instance, only getters that touch neither of those two fields return without throwing.
    */
   public WorldMapArea() {
      this.baseX = 1288785053;
      this.baseY = -1962934272;
      this.plane = 1990217257;
      this.origin = null;
      this.minRegionX = 1104206477;
      this.maxRegionX = 0;
      this.minRegionY = 543610009;
      this.maxRegionY = 0;
      this.active = false;
   }

   /**
    * Returns the index field through -983892273, the same as getId, getIndexAlt, getIndexAlt2,
    * getIndexAlt3 and getIndexValue.
    */
   public int getIndex() {
      return this.index * -983892273;
   }

   /**
    * Writes value under key in table.values. A null table throws NullPointerException.
    */
   public static void putString(StringTable table, int key, String value) {
      table.values.put(key, value);
   }

   public static LookupEntry lookupEntry(LookupTable table, String name) {
      if(table == null) {
         return table.lookup(name);
      } else {
         // For a non-null table, the entry comes from its entries collection keyed by name.
         return table.entries.get(name);
      }
   }

   public int getMaxRegionYValue() {
      return this.maxRegionY * -234334363;
   }

   /**
    * Returns the int array that coordAt builds for the first element whose containsCoord accepts
    * (plane, x, y). It returns null when no element matches or the list is empty, so callers must
    * handle null.
    */
   public int[] getElementArray(int plane, int x, int y) {
      Iterator<MapElement> iterator = this.elements.iterator();

      MapElement element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         element = iterator.next();
      } while(!element.containsCoord(plane, x, y, (byte)5));

      return element.coordAt(plane, x, y, (byte)67);
   }

   /**
    * Builds a new Position from origin on every call. Like the other origin readers, it throws
    * while origin is null.
    */
   public Position copyOrigin(int guard) {
      try {
         return new Position(this.origin);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.af(" + ')');
      }
   }

   public int getMinRegionYAlt() {
      return -262946729 * this.minRegionY;
   }

   public int getMinRegionY() {
      return -262946729 * this.minRegionY;
   }

   /**
    * Static form of getOriginX. A null area or a null origin throws NullPointerException.
    */
   public static int getOriginXStatic(WorldMapArea area) {
      return area.origin.x * -1931160809;
   }

   public int getOriginY(int guard) {
      try {
         return this.origin.y * 370217423;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ah(" + ')');
      }
   }

   public String getName() {
      return this.name;
   }

   /**
    * For a non-null area, walks the elements and widens the area's bounds over each one. The
    * guard is tested before each next(), so a value of 112 or less returns before any element is
    * touched. The decode methods pass 116 to 125, which takes in all of them.
    */
   public static void widenToElements(WorldMapArea area, byte guard) {
      if(area == null) {
         area.widenToElementsAlt(guard);
      } else {
         try {
            Iterator<MapElement> iterator = area.elements.iterator();

            while(iterator.hasNext()) {
               if (guard <= 112) {
                  return;
               }
               MapElement element = iterator.next();
               element.widenBounds(area, -1683202969);
            }

         } catch (RuntimeException e) {
            // Failures while widening are wrapped with the same tag as widenToElementsAlt.
            throw ErrorWrapper.wrap(e, "la.ak(" + ')');
         }
      }
   }

   public int getIndexAlt() {
      return this.index * -983892273;
   }

   int getBaseYAlt() {
      return this.baseY * -851581219;
   }

   public boolean isActiveFlagAlt() {
      return this.active;
   }

   /**
    * The same lookup as getElementArray, except that guard must exceed 2037229819 or the first
    * loop pass throws. An empty list returns null without testing guard.
    */
   public int[] getElementArrayAlt3(int plane, int x, int y, int guard) {
      try {
         Iterator<MapElement> iterator = this.elements.iterator();

         while (iterator.hasNext()) {
            if (guard <= 2037229819) {
               throw new IllegalStateException();
            }
            MapElement element = iterator.next();
            if (element.containsCoord(plane, x, y, (byte)11)) {
               return element.coordAt(plane, x, y, (byte)35);
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ae(" + ')');
      }
   }

   /**
    * The first element whose containsPosition accepts (x, y) converts the point through
    * positionAt. It returns null when none does.
    */
   public Position getOriginAtAlt(int x, int y) {
      Iterator<MapElement> iterator = this.elements.iterator();

      MapElement element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         element = iterator.next();
      } while(!element.containsPosition(x, y, -1698552269));

      return element.positionAt(x, y, 216292671);
   }

   /**
    * Returns maxRegionX through 2009549851, the same multiplier as getMaxRegionX and the upper X
    * bound in containsPointStatic.
    */
   public int getMaxRegionXScaledAlt(byte guard) {
      try {
         return this.maxRegionX * 2009549851;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ac(" + ')');
      }
   }

   public static int getMaxRegionXStatic(WorldMapArea area, byte guard) {
      if(area == null) {
         area.getMaxRegionXScaledAlt(guard);
      }

      // For a non-null area, returns maxRegionX through the same multiplier as
      // getMaxRegionXScaledAlt, with failures wrapped under the same tag.
      try {
         return area.maxRegionX * 2009549851;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ac(" + ')');
      }
   }

   public int getMinRegionXValue() {
      return this.minRegionX * 972064699;
   }

   public int[] getElementArrayAlt(int plane, int x, int y) {
      Iterator<MapElement> iterator = this.elements.iterator();

      MapElement element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         element = iterator.next();
      } while(!element.containsCoord(plane, x, y, (byte)-65));

      return element.coordAt(plane, x, y, (byte)96);
   }

   /**
    * Reads one type byte, resolves it with Enums.findById among the four element types and creates
    * the matching subclass. Its decode then reads the element's body from the buffer,
    * which must follow the type byte directly. A switch value outside 0 to 3 throws
    * IllegalStateException with an empty message.
    */
   MapElement readElement(ByteBuffer buffer) {
      int type = buffer.readUnsignedByte(-1046802812);
      ElementType elementType = (ElementType)Enums.findById(new ElementType[]{ElementType.TERRAIN, ElementType.OVERLAY, ElementType.LOCATION, ElementType.WATER}, type, (byte)1);
      MapElement el;
      switch(elementType.id * -1593199457) {
      case 0:
         el = new TerrainElement();
         break;
      case 1:
         el = new OverlayElement();
         break;
      case 2:
         el = new LocationElement();
         break;
      case 3:
         el = new WaterElement();
         break;
      default:
         throw new IllegalStateException("");
      }

      el.decode(buffer, 898220438);
      return el;
   }

   public int getIndexAlt2() {
      return this.index * -983892273;
   }

   public static int getMinRegionYStatic(WorldMapArea area, byte guard) {
      if(area == null) {
         return area.getPlaneScaledAlt(guard);
      }

      // For a non-null area, returns minRegionY through -262946729, the same as getMinRegionY.
      try {
         return -262946729 * area.minRegionY;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ab(" + ')');
      }
   }

   public int getMinRegionYScaled() {
      return -262946729 * this.minRegionY;
   }

   int getBaseXValue() {
      return this.baseX * 1716020811;
   }

   int getBaseXValueAlt() {
      return this.baseX * 1716020811;
   }

   int getBaseYValue() {
      return this.baseY * -851581219;
   }

   int getBaseYScaledAlt() {
      return this.baseY * -851581219;
   }

   /**
    * The same as copyOrigin, except that failures are not wrapped.
    */
   public Position copyOriginPosition() {
      return new Position(this.origin);
   }

   public boolean containsPointAlt(int x, int y) {
      int regionX = x / 64;
      int regionY = y / 64;
      if (regionX < 972064699 * this.minRegionX) {
         return false;
      } else if (regionX > this.maxRegionX * 2009549851) {
         return false;
      } else if (regionY < -262946729 * this.minRegionY) {
         return false;
      } else if (regionY > this.maxRegionY * -234334363) {
         return false;
      } else {
         // Reached only when all four bound tests pass. The first element that accepts (x, y)
         // makes the result true.
         for (MapElement element : this.elements) {
            if (element.containsPosition(x, y, -2061060106)) {
               return true;
            }
         }

         return false;
      }
   }

   public boolean containsPointAlt3(int x, int y) {
      int regionX = x / 64;
      int regionY = y / 64;
      if (regionX < 972064699 * this.minRegionX) {
         return false;
      } else if (regionX > 2009549851 * this.maxRegionX) {
         return false;
      } else if (regionY < -262946729 * this.minRegionY) {
         return false;
      } else if (regionY > -234334363 * this.maxRegionY) {
         return false;
      } else {
         for (MapElement element : this.elements) {
            if (element.containsPosition(x, y, -1407891914)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * For a non-null area, maps x and y to regions by dividing by 64 and tests regionX against
    * minRegionX and maxRegionX, and regionY against minRegionY and maxRegionY. Only then does it
    * ask the elements. For example, y=3456 gives regionY 54, which must lie within both Y bounds.
    * A guard of 0 throws IllegalStateException at the first guard test it reaches.
    */
   public static boolean containsPointStatic(WorldMapArea area, int x, int y, byte guard) {
      if(area == null) {
         area.containsTileAt(x, x, guard);
      }

      try {
         int regionX = x / 64;
         int regionY = y / 64;
         if (regionX >= 972064699 * area.minRegionX) {
            if (guard == 0) {
               throw new IllegalStateException();
            }
            if (regionX <= 2009549851 * area.maxRegionX) {
               if (regionY >= -262946729 * area.minRegionY) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }
                  if (regionY <= -234334363 * area.maxRegionY) {
                     // An empty list falls through to false, even when the point lies inside every
                     // bound.
                     Iterator<MapElement> iterator = area.elements.iterator();
                     while (iterator.hasNext()) {
                        if (guard == 0) {
                           throw new IllegalStateException();
                        }
                        if (iterator.next().containsPosition(x, y, -1400123545)) {
                           if (guard == 0) {
                              throw new IllegalStateException();
                           }
                           return true;
                        }
                     }
                     return false;
                  }
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }
               }
               return false;
            }
            if (guard == 0) {
               throw new IllegalStateException();
            }
         }
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.an(" + ')');
      }
   }

   /**
    * Behaves like getOriginAtAlt: it returns a Position from the first containing element, or
    * null.
    */
   public Position getOriginAt(int x, int y) {
      Iterator<MapElement> iterator = this.elements.iterator();

      MapElement element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         element = iterator.next();
      } while(!element.containsPosition(x, y, -1548598418));

      return element.positionAt(x, y, 216292671);
   }

   /**
    * Follows the same create-then-read flow as readElement. The type byte picks one of four
    * subclasses and the element then reads its own body.
    */
   MapElement readElementAlt(ByteBuffer buffer) {
      int type = buffer.readUnsignedByte(1994590597);
      ElementType elementType = (ElementType)Enums.findById(new ElementType[]{ElementType.TERRAIN, ElementType.OVERLAY, ElementType.LOCATION, ElementType.WATER}, type, (byte)1);
      MapElement el;
      switch(elementType.id * -1593199457) {
      case 0:
         el = new TerrainElement();
         break;
      case 1:
         el = new OverlayElement();
         break;
      case 2:
         el = new LocationElement();
         break;
      case 3:
         el = new WaterElement();
         break;
      default:
         throw new IllegalStateException("");
      }

      el.decode(buffer, 1812735366);
      return el;
   }

   /**
    * The same flow as readElementAlt. An unknown type throws IllegalStateException without
    * wrapping.
    */
   MapElement readElementAlt2(ByteBuffer buffer) {
      int type = buffer.readUnsignedByte(377981155);
      ElementType elementType = (ElementType)Enums.findById(new ElementType[]{ElementType.TERRAIN, ElementType.OVERLAY, ElementType.LOCATION, ElementType.WATER}, type, (byte)1);
      MapElement el;
      switch(elementType.id * -1593199457) {
      case 0:
         el = new TerrainElement();
         break;
      case 1:
         el = new OverlayElement();
         break;
      case 2:
         el = new LocationElement();
         break;
      case 3:
         el = new WaterElement();
         break;
      default:
         throw new IllegalStateException("");
      }

      el.decode(buffer, 1950328915);
      return el;
   }

   public int getOriginX(int guard) {
      try {
         return this.origin.x * -1931160809;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ar(" + ')');
      }
   }

   public int getOriginXValue() {
      return this.origin.x * -1931160809;
   }

   public int getMaxRegionYAltScaled() {
      return this.maxRegionY * -234334363;
   }

   /**
    * Instance form of widenToElements with the same cutoff. A guard of 112 or less takes in no
    * element.
    */
   void widenToElementsAlt(byte guard) {
      try {
         Iterator<MapElement> iterator = this.elements.iterator();

         while(iterator.hasNext()) {
            if (guard <= 112) {
               return;
            }
            MapElement element = iterator.next();
            element.widenBounds(this, -1683202969);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ak(" + ')');
      }
   }

   public int getMaxRegionY() {
      return this.maxRegionY * -234334363;
   }

   public static int getMinRegionXStatic(WorldMapArea area) {
      return area.minRegionX * 972064699;
   }

   /**
    * This is the path all the decode methods use for each element. For a non-null area it reads
    * the type byte, builds the subclass and lets it read its body. Any RuntimeException, including
    * the IllegalStateException for an unknown type, is wrapped with this tag.
    */
   public static MapElement readElementStatic(WorldMapArea area, ByteBuffer buffer, int guard) {
      if(area == null) {
         return area.decodeElement(buffer, guard);
      } else {
         try {
            int type = buffer.readUnsignedByte(-1465417861);
            ElementType elementType = (ElementType)Enums.findById(new ElementType[]{ElementType.TERRAIN, ElementType.OVERLAY, ElementType.LOCATION, ElementType.WATER}, type, (byte)1);
                  MapElement el;
            switch(elementType.id * -1593199457) {
            case 0:
               el = new TerrainElement();
               break;
            case 1:
               el = new OverlayElement();
               break;
            case 2:
               el = new LocationElement();
               break;
            case 3:
               el = new WaterElement();
               break;
            default:
               throw new IllegalStateException("");
            }

            el.decode(buffer, -1666502772);
            return el;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "la.at(" + ')');
         }
      }
   }

   /**
    * Creates the element from the type byte read by readUnsignedByte and then lets it read its body.
    * Failures are wrapped under the same tag as readElementStatic.
    */
   MapElement decodeElement(ByteBuffer buffer, int guard) {
      try {
         int type = buffer.readUnsignedByte(-1465417861);
         ElementType elementType = (ElementType)Enums.findById(new ElementType[]{ElementType.TERRAIN, ElementType.OVERLAY, ElementType.LOCATION, ElementType.WATER}, type, (byte)1);
            MapElement el;
         switch(elementType.id * -1593199457) {
         case 0:
            el = new TerrainElement();
            break;
         case 1:
            el = new OverlayElement();
            break;
         case 2:
            el = new LocationElement();
            break;
         case 3:
            el = new WaterElement();
            break;
         default:
            throw new IllegalStateException("");
         }

         el.decode(buffer, -1666502772);
         return el;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.at(" + ')');
      }
   }

   /**
    * Returns the shared ElementKind.defaultKind and never reads guard.
    */
   public static ElementKind getDefaultType(int guard) {
      try {
         return ElementKind.defaultKind;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.av(" + ')');
      }
   }

   public int getIndexAlt3() {
      return this.index * -983892273;
   }

   public int getIndexValue() {
      return this.index * -983892273;
   }

   /**
    * Applies the same multiplier as getIndex, so both return the same number for a given instance.
    */
   public int getId(int guard) {
      try {
         return -983892273 * this.index;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.aw(" + ')');
      }
   }

   public String getLabel() {
      return this.label;
   }

   public String getLabelAlt3(int guard) {
      try {
         return this.label;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.au(" + ')');
      }
   }

   public static String getLabelStatic(WorldMapArea area, int guard) {
      if(area == null) {
         area.getLabelAlt3(guard);
      }

      // For a non-null area, returns the label read as the second string during decode.
      try {
         return area.label;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.au(" + ')');
      }
   }

   /**
    * Returns the flag set during decode; a fresh instance reports false.
    */
   public boolean isActive(int guard) {
      try {
         return this.active;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ap(" + ')');
      }
   }

   public boolean containsPointAlt2(int x, int y) {
      int regionX = x / 64;
      int regionY = y / 64;
      if (regionX < 972064699 * this.minRegionX) {
         return false;
      } else if (regionX > 2009549851 * this.maxRegionX) {
         return false;
      } else if (regionY < -262946729 * this.minRegionY) {
         return false;
      } else if (regionY > -234334363 * this.maxRegionY) {
         return false;
      } else {
         // Reached only when all four bound tests pass. The first element that contains (x, y)
         // gives true.
         for (MapElement element : this.elements) {
            if (element.containsPosition(x, y, -2010078472)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Like hasElementAt but with no guard argument. It returns true at the first element whose
    * containsCoord accepts and false for an empty list.
    */
   public boolean hasElementAtAlt(int plane, int x, int y) {
      Iterator<MapElement> iterator = this.elements.iterator();

      MapElement element;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         element = iterator.next();
      } while(!element.containsCoord(plane, x, y, (byte)-50));

      return true;
   }

   /**
    * Uses the same create-then-read element flow as readElementStatic, but without wrapping. An
    * unknown type surfaces as a bare IllegalStateException.
    */
   public static MapElement readElementStatic2(WorldMapArea area, ByteBuffer buffer) {
      if(area == null) {
         area.getMaxRegionYValue();
      }

      int type = buffer.readUnsignedByte(1939289024);
      ElementType elementType = (ElementType)Enums.findById(new ElementType[]{ElementType.TERRAIN, ElementType.OVERLAY, ElementType.LOCATION, ElementType.WATER}, type, (byte)1);
      MapElement el;
      switch(elementType.id * -1593199457) {
      case 0:
         el = new TerrainElement();
         break;
      case 1:
         el = new OverlayElement();
         break;
      case 2:
         el = new LocationElement();
         break;
      case 3:
         el = new WaterElement();
         break;
      default:
         throw new IllegalStateException("");
      }

      el.decode(buffer, 269359993);
      return el;
   }

   /**
    * Returns true only when the point passes isPointInSegmentRange for the segment (x1,y1)-(x2,y2)
    * and then for (x2,y2)-(x3,y3). The second test runs only if the first passes. With guard
    * -1295243854, a failing first test throws instead of returning false.
    */
   public static boolean inAreaStatic(int x, int y, int x1, int y1, int x2, int y2, int x3, int y3, int guard) {
      try {
         if(!GeometryUtils.isPointInSegmentRange(x, y, x1, y1, x2, y2, 361075336)) {
            if (guard == -1295243854) {
               throw new IllegalStateException();
            }
            return false;
         } else {
            return GeometryUtils.isPointInSegmentRange(x, y, x2, y2, x3, y3, 361075336);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ag(" + ')');
      }
   }

   /**
    * Converts the point through the first element that contains it. A match with a guard of 0 or
    * less throws IllegalStateException. When no element matches, it returns null whatever guard
    * is.
    */
   public Position findElementAt(int x, int y, byte guard) {
      try {
         for (MapElement element : this.elements) {
            if (element.containsPosition(x, y, -1836111411)) {
               if (guard <= 0) {
                  throw new IllegalStateException();
               }
               return element.positionAt(x, y, 216292671);
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.aj(" + ')');
      }
   }

   /**
    * Returns the coordAt array from the first element that accepts (plane, x, y), or null when
    * none does.
    */
   public int[] getElementArrayAlt2(int plane, int x, int y) {
      Iterator<MapElement> iterator = this.elements.iterator();

      MapElement element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         element = iterator.next();
      } while(!element.containsCoord(plane, x, y, (byte)0));

      return element.coordAt(plane, x, y, (byte)91);
   }

   public int getMaxRegionX() {
      return this.maxRegionX * 2009549851;
   }

   public int getMaxRegionYAlt(int guard) {
      try {
         return this.maxRegionY * -234334363;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ax(" + ')');
      }
   }

   /**
    * Static form of getBaseXScaled, using the same 1716020811 multiplier. A null area throws
    * NullPointerException.
    */
   public static int getBaseXStatic(WorldMapArea area) {
      return area.baseX * 1716020811;
   }

   /**
    * Static form of decode with the same field order and the same element reading. It has no guard
    * argument, so a flag byte of 1 just sets active, and failures are not wrapped.
    */
   public static void decodeStatic(WorldMapArea area, ByteBuffer buffer, int id) {
      if(area == null) {
         area.getBaseYAlt();
      }

      area.index = id * 2039433263;
      area.name = buffer.readStringNul(891912813);
      area.label = buffer.readStringNul(1344701267);
      area.origin = new Position(ByteBuffer.readIntOf(buffer, -601647751));
      area.baseX = ByteBuffer.readIntOf(buffer, 1043255554) * -1288785053;
      area.baseY = ByteBuffer.readIntOf(buffer, 957412675) * -451993227;
      // The value is ignored, but the byte must be consumed to keep the later reads aligned.
      buffer.readUnsignedByte(1289574480);
      area.active = buffer.readUnsignedByte(-57723118) == 1;
      area.plane = buffer.readUnsignedByte(1789318903) * -1990217257;
      int count = buffer.readUnsignedByte(954436760);
      area.elements = new LinkedList<>();

      for(int i = 0; i < count; ++i) {
         area.elements.add(readElementStatic(area, buffer, -982016111));
      }

      // The value 123 is above widenToElements' cutoff of 112, so every decoded element widens
      // this area's bounds.
      widenToElements(area, (byte)123);
   }

   /**
    * Decodes into this instance in the same order as decodeStatic. It replaces the element list
    * and then widens the area's bounds with 116, which is above the cutoff.
    */
   public void decodeInstance(ByteBuffer buffer, int id) {
      this.index = id * 2039433263;
      this.name = buffer.readStringNul(-1155956062);
      this.label = buffer.readStringNul(437057127);
      this.origin = new Position(ByteBuffer.readIntOf(buffer, 2015554144));
      this.baseX = ByteBuffer.readIntOf(buffer, 586969449) * -1288785053;
      this.baseY = ByteBuffer.readIntOf(buffer, -1005529741) * -451993227;
      buffer.readUnsignedByte(-819500692);
      this.active = buffer.readUnsignedByte(-513381516) == 1;
      this.plane = buffer.readUnsignedByte(-1150873099) * -1990217257;
      int count = buffer.readUnsignedByte(456096038);
      this.elements = new LinkedList<>();

      for(int i = 0; i < count; ++i) {
         this.elements.add(readElementStatic(this, buffer, -615011018));
      }

      widenToElements(this, (byte)116);
   }

   public int getOriginPlane(byte guard) {
      try {
         return this.origin.plane * -263036313;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.al(" + ')');
      }
   }

   /**
    * Uses the same layout as decodeInstance. Its count byte allows 0 to 255 elements, and the
    * value 125 passed at the end takes in every one of them.
    */
   public void decodeAlt(ByteBuffer buffer, int id) {
      this.index = id * 2039433263;
      this.name = buffer.readStringNul(-532944771);
      this.label = buffer.readStringNul(-829976942);
      this.origin = new Position(ByteBuffer.readIntOf(buffer, 2031865759));
      this.baseX = ByteBuffer.readIntOf(buffer, 690184470) * -1288785053;
      this.baseY = ByteBuffer.readIntOf(buffer, -886679059) * -451993227;
      buffer.readUnsignedByte(1355276800);
      this.active = buffer.readUnsignedByte(1108305962) == 1;
      this.plane = buffer.readUnsignedByte(168897780) * -1990217257;
      int count = buffer.readUnsignedByte(1218037503);
      this.elements = new LinkedList<>();

      for(int idx = 0; idx < count; ++idx) {
         this.elements.add(readElementStatic(this, buffer, -1421624131));
      }

      widenToElements(this, (byte)125);
   }

   /**
    * Returns true at the first element whose containsCoord accepts (plane, x, y) and false when
    * the list is empty or none matches.
    */
   public boolean hasElementAtAlt2(int plane, int x, int y) {
      Iterator<MapElement> iterator = this.elements.iterator();

      MapElement element;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         element = iterator.next();
      } while(!element.containsCoord(plane, x, y, (byte)-21));

      return true;
   }

   /**
    * Widens the area's bounds over every element with no cutoff. A null area throws
    * NullPointerException.
    */
   public static void widenToAllElements(WorldMapArea area) {
      Iterator<MapElement> iterator = area.elements.iterator();

      while(iterator.hasNext()) {
         MapElement element = iterator.next();
         element.widenBounds(area, -1657860888);
      }

   }

   /**
    * Returns plane through -428158489, giving the same result as getPlaneScaled.
    */
   public int getPlaneScaledAlt(byte guard) {
      try {
         return this.plane * -428158489;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.ai(" + ')');
      }
   }
}
