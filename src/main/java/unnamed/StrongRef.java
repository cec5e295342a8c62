/*
 * Cache entry holding its value in a plain field, so the value stays reachable as long as the
 * entry does; every flag method answers false, the opposite of SoftRef. Two unrelated static
 * helpers follow.
 */
package unnamed;

public class StrongRef extends CacheReference {

	Object value;

	@Override
	boolean isPinned() {
		return false;
	}

	@Override
	boolean isDiscardable() {
		return false;
	}

	@Override
	Object getReference() {
		return this.value;
	}

	StrongRef(Object value, int size) {
		super(size);
		this.value = value;
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	Object peekReference() {
		return this.value;
	}

	@Override
	boolean isRemovable() {
		return false;
	}

	@Override
	Object getValue() {
		return this.value;
	}

	@Override
	boolean isSoftReference() {
		return false;
	}

	@Override
	Object getCachedValue() {
		return this.value;
	}

	public static boolean canUse(PlayerContext context) {
		PlayerContext playerPermissions = context;
		// The ternary inverts its condition. The result is true when has((byte) 10) holds, or when
		// getRank is at least the threshold and the scaled gameMode is not 1.
		return !playerPermissions.permissions.has((byte) 10) && (playerPermissions.permissions.getRank(45332988) < 1354695376 || 1 == client.gameMode * -1324427793) ? false : true;
	}

	public static String toCsv(Position position) {
		if (position == null) {
			position.validate();
		}

		return position.join(",", -2141012863);
	}
}
