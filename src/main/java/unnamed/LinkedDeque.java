/*
 * Implements the runelite Deque interface over DequeNode objects kept in a circular doubly linked
 * list with a sentinel: sentinel.next is the head, sentinel.prev the tail, and an empty list has
 * the sentinel pointing at itself. Insert methods splice a node next to the sentinel or before a
 * given node, and pop methods unlink and return an end node. A shared cursor field supports walks:
 * a start method returns an end node and parks its neighbour in cursor, then step methods return
 * cursor and move it on until they meet the sentinel, where cursor becomes null.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class LinkedDeque implements Deque {
   /**
    * Next node a step method will hand back; set by the start methods and cleared to null when a
    * walk reaches the sentinel or removeAll empties the list.
    */
   DequeNode cursor;
   /**
    * Carries no data and is never handed back by the pop, peek or step methods; swapContents
    * exchanges it between deques.
    */
   public DequeNode sentinel;

   public void appendNode(DequeNode node) {
      this.linkLast(node);
   }

   /**
    * Returns null on an empty list, otherwise detaches the tail with unlink; cursor is left
    * untouched.
    */
   public DequeNode pollLast() {
      DequeNode node = this.sentinel.prev;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public DequeNode removeLast() {
      DequeNode node = this.sentinel.prev;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public DequeNode takeLast() {
      DequeNode node = this.sentinel.prev;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public DequeNode pollLastNode() {
      DequeNode node = this.sentinel.prev;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public DequeNode popLast() {
      DequeNode node = this.sentinel.prev;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   /**
    * Starts a forward walk. Example with nodes A, B: returns A and sets cursor to B; stepForward
    * then returns B and sets cursor to the sentinel; the next stepForward returns null and clears
    * cursor.
    */
   public DequeNode cursorFirst() {
      DequeNode current = this.sentinel.next;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.next;
         return current;
      }
   }

   /**
    * Backward counterpart of cursorFirst: returns the tail and parks cursor on the node before it,
    * ready for stepBackward or previousFromCursor.
    */
   public DequeNode cursorLast() {
      DequeNode current = this.sentinel.prev;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.prev;
         return current;
      }
   }

   public DequeNode peekLastRetreat() {
      DequeNode current = this.sentinel.prev;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.prev;
         return current;
      }
   }

   public DequeNode retreatLast() {
      DequeNode current = this.sentinel.prev;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.prev;
         return current;
      }
   }

   /**
    * Expects cursor to have been set by a forward start method; returns the parked node and moves
    * cursor to its next, ending with null once the sentinel is reached.
    */
   public DequeNode stepForward() {
      DequeNode current = this.cursor;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.next;
         return current;
      }
   }

   public DequeNode cursorForward() {
      DequeNode current = this.cursor;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.next;
         return current;
      }
   }

   /**
    * Same as stepForward but follows prev, so it pairs with cursorLast and the other backward
    * start methods.
    */
   public DequeNode stepBackward() {
      DequeNode current = this.cursor;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.prev;
         return current;
      }
   }

   public DequeNode previousFromCursor() {
      DequeNode current = this.cursor;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.prev;
         return current;
      }
   }

   public DequeNode lastNode() {
      return this.cursorLast();
   }

   /**
    * On an empty list sentinel.next is the sentinel, so the inserted node becomes both head and
    * tail.
    */
   public void insertAtHead(DequeNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      // The node's links are set first so that node.next.prev reaches the old head before it is
      // overwritten.
      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void insertAtTail(DequeNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   @Override
   public void clear() {
      this.removeAll();
   }

   /**
    * Unlinks from the head until sentinel.next is the sentinel again, then clears cursor so a
    * pending walk ends.
    */
   public void removeAll() {
      while (true) {
         DequeNode node = this.sentinel.next;
         if (node == this.sentinel) {
            this.cursor = null;
            return;
         }
         node.unlink();
      }
   }

   /**
    * Tail insertion that appendNode, and through it addLast, rely on; a node whose prev is set is
    * unlinked first.
    */
   public void linkLast(DequeNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   /**
    * Every other method treats a self-linked sentinel as the empty state.
    */
   public LinkedDeque() {
      this.sentinel = new DequeNode();
      this.sentinel.next = this.sentinel;
      this.sentinel.prev = this.sentinel;
   }

   public void pushHead(DequeNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void prependNode(DequeNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public DequeNode stepNext() {
      return this.stepForward();
   }

   /**
    * Removes and returns the head of the given deque; unlike pollFirst, an empty deque also has
    * its cursor cleared.
    */
   public static DequeNode pollFirstOf(LinkedDeque deque) {
      if (deque == null) {
         return deque.pollLast();
      } else {
         DequeNode current = deque.sentinel.next;
         if (current == deque.sentinel) {
            deque.cursor = null;
            return null;
         } else {
            current.unlink();
            return current;
         }
      }
   }

   public DequeNode cursorNext() {
      return this.stepForward();
   }

   /**
    * Places node directly before next in whatever list next belongs to; passing a deque's sentinel
    * as next appends to that deque's tail.
    */
   public static void insertBefore(DequeNode node, DequeNode next) {
      if (node.prev != null) {
         node.unlink();
      }
      node.prev = next.prev;
      node.next = next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public static void linkBefore(DequeNode node, DequeNode next) {
      if (node.prev != null) {
         node.unlink();
      }
      node.prev = next.prev;
      node.next = next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public static void linkIntoList(LinkedDeque deque, DequeNode node) {
      if (deque == null) {
         deque.cursorForward();
      }

      // From here this is the same head insertion as linkFirst, applied to the given deque.
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = deque.sentinel;
      node.next = deque.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   @Override
   public Iterator iterator() {
      // Iteration is handed to DequeIterator, which receives this deque.
      return new DequeIterator(this);
   }

   public DequeNode pollFirstNode() {
      return this.pollFirst();
   }

   public void linkFirst(DequeNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   /**
    * Exchanges whole lists in constant time by swapping sentinels and cursors; the nodes
    * themselves are not touched, so each node now belongs to the other deque object.
    */
   public void swapContents(LinkedDeque other) {
      DequeNode ownSentinel = this.sentinel;
      DequeNode ownCursor = this.cursor;
      this.sentinel = other.sentinel;
      this.cursor = other.cursor;
      other.sentinel = ownSentinel;
      other.cursor = ownCursor;
   }

   public DequeNode nextFromCursor() {
      DequeNode current = this.cursor;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.next;
         return current;
      }
   }

   /**
    * Head counterpart of pollLast: returns null on empty and does not change cursor.
    */
   public DequeNode pollFirst() {
      DequeNode node = this.sentinel.next;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public DequeNode removeFirst() {
      DequeNode node = this.sentinel.next;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public DequeNode takeFirst() {
      DequeNode node = this.sentinel.next;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public DequeNode peekFirstAdvance() {
      DequeNode current = this.sentinel.next;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.next;
         return current;
      }
   }

   /**
    * The value is cast to DequeNode, so any other type throws ClassCastException before anything
    * is linked.
    */
   @Override
   public void addLast(Object value) {
      this.appendNode((DequeNode) value);
   }

   /**
    * Same as cursorFirst: returns the head without removing it and parks cursor on its successor.
    */
   public DequeNode advanceFirst() {
      DequeNode current = this.sentinel.next;
      if (current == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = current.next;
         return current;
      }
   }
}
