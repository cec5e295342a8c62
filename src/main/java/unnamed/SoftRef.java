/*
 * Cache entry that holds its value through a SoftReference, so every value getter returns null
 * once the collector clears it; all flag methods answer true. clearFlagged is a separate static
 * helper over TileFlags.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftRef extends CacheReference {

	SoftReference reference;

	@Override
	boolean isPinned() {
		return true;
	}

	@Override
	Object getValue() {
		return this.reference.get();
	}

	SoftRef(Object value, int size) {
		super(size);
		this.reference = new SoftReference(value);
	}

	@Override
	Object peekReference() {
		return this.reference.get();
	}

	@Override
	boolean isRemovable() {
		return true;
	}

	@Override
	Object getReference() {
		return this.reference.get();
	}

	@Override
	Object getCachedValue() {
		return this.reference.get();
	}

	@Override
	boolean isDiscardable() {
		return true;
	}

	@Override
	boolean isLocked() {
		return true;
	}

	@Override
	boolean isSoftReference() {
		return true;
	}

	public static void clearFlagged(TileFlags flags, int index) {
		// Acts only when bit value 4 is set at index. It then walks the whole list from
		// cursorFirst and zeroes value on every node whose scaled key equals index, not just on
		// the first.
		if(0 != (flags.flagBits[index] & 4)) {
			for(FlagNode node = (FlagNode)flags.list.items.cursorFirst(); null != node; node = (FlagNode)flags.list.items.stepForward()) {
				if(index == -116656998 * node.key) {
					node.value = 0;
				}
			}
		}

	}
}
