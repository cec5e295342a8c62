/*
 * Keeps ChainNode objects in a circular doubly linked ring anchored by a sentinel node, whose next
 * is the head and whose prev is the tail. The insert methods splice a node in next to the
 * sentinel, first calling unlink (or detach in pushBack) on a node that already has links. The
 * peek methods read sentinel.next and return null instead of the sentinel when the ring is empty.
 */
package unnamed;

public final class ChainList {
   /**
    * Holds no data and is never returned by a peek; the constructor points both its links at
    * itself, which is the empty state.
    */
   ChainNode sentinel = new ChainNode();

   public void linkLastNode(ChainNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      // The node's own links are set before its neighbours are rewritten, so node.prev.next
      // reaches the old tail; on an empty ring the old tail is the sentinel, so both sentinel
      // links end up on the node.
      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   public ChainList() {
      this.sentinel.next = this.sentinel;
      this.sentinel.prev = this.sentinel;
   }

   public void linkFirstNode(ChainNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      // Mirror of tail insertion: the node goes between the sentinel and the old head, so it
      // becomes sentinel.next.
      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public ChainNode peekFirst() {
      ChainNode node = this.sentinel.next;
      // The sentinel itself comes back only when the ring is empty, and that case is turned into
      // null.
      return node == this.sentinel ? null : node;
   }

   public void appendLast(ChainNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   public ChainNode peekFirstNode() {
      ChainNode node = this.sentinel.next;
      return node == this.sentinel ? null : node;
   }

   public static void linkIntoRing(ChainList ring, ChainNode node) {
      if (ring == null)
         ring.pushBack(node);
      if (node.prev != null)
         node.unlink();
      node.prev = ring.sentinel.prev;
      node.next = ring.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   public ChainNode peekFirstEntry() {
      ChainNode node = this.sentinel.next;
      return node == this.sentinel ? null : node;
   }

   public void appendNode(ChainNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   public ChainNode peekFront() {
      ChainNode node = this.sentinel.next;
      return node == this.sentinel ? null : node;
   }

   public ChainNode peekHead() {
      ChainNode node = this.sentinel.next;
      return node == this.sentinel ? null : node;
   }

   public void pushBack(ChainNode node) {
      if (node.next != null) {
         node.detach();
      }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      // The order of these two writes does not matter, because node.prev was already captured on
      // the line above.
      node.next.prev = node;
      node.prev.next = node;
   }
}
