/*
 * Holds 101 fixed Sequence constants plus a few static helpers. loadAnimation is the main path:
 * while holding the AnimationDefinition cache lock, it returns a cached definition or reads,
 * decodes, finalises and caches a new one. It then posts a PostAnimation event whenever the
 * returned definition's animationId is still -1, and sets that id so later hits skip the event.
 * compareObjects and isNotType are small adapters over comparator and type-tag values.
 */
package unnamed;

import net.runelite.api.events.PostAnimation;

/**
 * Fixed set of sequences built once in the static block. GeometryUtils sizes its buffer from
 * length and writes sequenceId into the buffer header.
 */
public class Sequence implements Indexed {

	public static final Sequence SEQUENCE_0;
	public static final Sequence SEQUENCE_1;
	public static final Sequence SEQUENCE_2;
	public static final Sequence SEQUENCE_3;
	public static final Sequence SEQUENCE_4;
	public static final Sequence SEQUENCE_5;
	public static final Sequence SEQUENCE_6;
	public static final Sequence SEQUENCE_7;
	public static final Sequence SEQUENCE_8;
	public static final Sequence SEQUENCE_9;
	public static final Sequence SEQUENCE_10;
	public static final Sequence SEQUENCE_11;
	public static final Sequence SEQUENCE_12;
	public static final Sequence SEQUENCE_13;
	public static final Sequence SEQUENCE_14;
	public static final Sequence SEQUENCE_15;
	public static final Sequence SEQUENCE_16;
	public static final Sequence SEQUENCE_17;
	static final Sequence SEQUENCE_18;
	public static final Sequence SEQUENCE_19;
	public static final Sequence SEQUENCE_20;
	public static final Sequence SEQUENCE_21;
	public static final Sequence SEQUENCE_22;
	public static final Sequence SEQUENCE_23;
	public static final Sequence SEQUENCE_24;
	public static final Sequence SEQUENCE_25;
	public static final Sequence SEQUENCE_26;
	public static final Sequence SEQUENCE_27;
	public static final Sequence SEQUENCE_28;
	public static final Sequence SEQUENCE_29;
	public static final Sequence SEQUENCE_30;
	public static final Sequence SEQUENCE_31;
	public static final Sequence SEQUENCE_32;
	public static final Sequence SEQUENCE_33;
	public static final Sequence SEQUENCE_34;
	public static final Sequence SEQUENCE_35;
	public static final Sequence SEQUENCE_36;
	public static final Sequence SEQUENCE_37;
	public static final Sequence SEQUENCE_38;
	public static final Sequence SEQUENCE_39;
	public static final Sequence SEQUENCE_40;
	public static final Sequence SEQUENCE_41;
	public static final Sequence SEQUENCE_42;
	public static final Sequence SEQUENCE_43;
	public static final Sequence SEQUENCE_44;
	public static final Sequence SEQUENCE_45;
	public static final Sequence SEQUENCE_46;
	public static final Sequence SEQUENCE_47;
	public static final Sequence SEQUENCE_48;
	public static final Sequence SEQUENCE_49;
	public static final Sequence SEQUENCE_50;
	public static final Sequence SEQUENCE_51;
	public static final Sequence SEQUENCE_52;
	public static final Sequence SEQUENCE_53;
	public static final Sequence SEQUENCE_54;
	public static final Sequence SEQUENCE_55;
	public static final Sequence SEQUENCE_56;
	public static final Sequence SEQUENCE_57;
	public static final Sequence SEQUENCE_58;
	public static final Sequence SEQUENCE_59;
	public static final Sequence SEQUENCE_60;
	public static final Sequence SEQUENCE_61;
	public static final Sequence SEQUENCE_62;
	public static final Sequence SEQUENCE_63;
	public static final Sequence SEQUENCE_64;
	public static final Sequence SEQUENCE_65;
	public static final Sequence SEQUENCE_66;
	public static final Sequence SEQUENCE_67;
	public static final Sequence SEQUENCE_68;
	public static final Sequence SEQUENCE_69;
	public static final Sequence SEQUENCE_70;
	public static final Sequence SEQUENCE_71;
	public static final Sequence SEQUENCE_72;
	public static final Sequence SEQUENCE_73;
	public static final Sequence SEQUENCE_74;
	public static final Sequence SEQUENCE_75;
	public static final Sequence SEQUENCE_76;
	public static final Sequence SEQUENCE_77;
	public static final Sequence SEQUENCE_78;
	public static final Sequence SEQUENCE_79;
	public static final Sequence SEQUENCE_80;
	static final Sequence SEQUENCE_81;
	public static final Sequence SEQUENCE_82;
	static final Sequence SEQUENCE_83;
	public static final Sequence SEQUENCE_84;
	public static final Sequence SEQUENCE_85;
	public static final Sequence SEQUENCE_86;
	public static final Sequence SEQUENCE_87;
	public static final Sequence SEQUENCE_88;
	static final Sequence SEQUENCE_89;
	public static final Sequence SEQUENCE_90;
	public static final Sequence SEQUENCE_91;
	static final Sequence SEQUENCE_92;
	public static final Sequence SEQUENCE_93;
	static final Sequence SEQUENCE_94;
	public static final Sequence SEQUENCE_95;
	public static final Sequence SEQUENCE_96;
	public static final Sequence SEQUENCE_97;
	public static final Sequence SEQUENCE_98;
	public static final Sequence SEQUENCE_99;
	public static final Sequence SEQUENCE_100;
	/**
	 * Only the constructor writes these fields, and it multiplies each by a constant. Readers such
	 * as GeometryUtils multiply them by another constant before use, so raw field values generally
	 * differ from the constructor arguments; an argument of 0 stays 0.
	 */
	final int sequenceId;
	final int length;

	static SizeBoundedCache sequenceCache;
	static Style sequenceLoader;

	static {
		// Ids run from 0 to 100 in declaration order. A length of -1 or -2 selects the special
		// buffer sizes in GeometryUtils, so changing these values changes buffer sizes.
		SEQUENCE_0 = new Sequence(0, 7);
		SEQUENCE_1 = new Sequence(1, -2);
		SEQUENCE_2 = new Sequence(2, 4);
		SEQUENCE_3 = new Sequence(3, -1);
		SEQUENCE_4 = new Sequence(4, 2);
		SEQUENCE_5 = new Sequence(5, 4);
		SEQUENCE_6 = new Sequence(6, 3);
		SEQUENCE_7 = new Sequence(7, 1);
		SEQUENCE_8 = new Sequence(8, 15);
		SEQUENCE_9 = new Sequence(9, 4);
		SEQUENCE_10 = new Sequence(10, -1);
		SEQUENCE_11 = new Sequence(11, 3);
		SEQUENCE_12 = new Sequence(12, 4);
		// Length 0, also used by ids 22, 36, 44 and 55, stays 0 after every multiplication in
		// GeometryUtils, so these sequences get SIZE_SMALL buffers.
		SEQUENCE_13 = new Sequence(13, 0);
		SEQUENCE_14 = new Sequence(14, 3);
		SEQUENCE_15 = new Sequence(15, 3);
		SEQUENCE_16 = new Sequence(16, 11);
		SEQUENCE_17 = new Sequence(17, 7);
		SEQUENCE_18 = new Sequence(18, 6);
		SEQUENCE_19 = new Sequence(19, 3);
		SEQUENCE_20 = new Sequence(20, 4);
		SEQUENCE_21 = new Sequence(21, -1);
		SEQUENCE_22 = new Sequence(22, 0);
		SEQUENCE_23 = new Sequence(23, 3);
		SEQUENCE_24 = new Sequence(24, -1);
		SEQUENCE_25 = new Sequence(25, -1);
		SEQUENCE_26 = new Sequence(26, 3);
		SEQUENCE_27 = new Sequence(27, -1);
		SEQUENCE_28 = new Sequence(28, 7);
		SEQUENCE_29 = new Sequence(29, 3);
		SEQUENCE_30 = new Sequence(30, -2);
		SEQUENCE_31 = new Sequence(31, 7);
		SEQUENCE_32 = new Sequence(32, -1);
		SEQUENCE_33 = new Sequence(33, 2);
		SEQUENCE_34 = new Sequence(34, 1);
		SEQUENCE_35 = new Sequence(35, -2);
		SEQUENCE_36 = new Sequence(36, 0);
		SEQUENCE_37 = new Sequence(37, -1);
		SEQUENCE_38 = new Sequence(38, -1);
		SEQUENCE_39 = new Sequence(39, 9);
		SEQUENCE_40 = new Sequence(40, 9);
		SEQUENCE_41 = new Sequence(41, 3);
		SEQUENCE_42 = new Sequence(42, 10);
		SEQUENCE_43 = new Sequence(43, 3);
		SEQUENCE_44 = new Sequence(44, 0);
		SEQUENCE_45 = new Sequence(45, 22);
		SEQUENCE_46 = new Sequence(46, 15);
		SEQUENCE_47 = new Sequence(47, 3);
		SEQUENCE_48 = new Sequence(48, 3);
		SEQUENCE_49 = new Sequence(49, 4);
		SEQUENCE_50 = new Sequence(50, 2);
		SEQUENCE_51 = new Sequence(51, 3);
		SEQUENCE_52 = new Sequence(52, 11);
		SEQUENCE_53 = new Sequence(53, -1);
		SEQUENCE_54 = new Sequence(54, 7);
		SEQUENCE_55 = new Sequence(55, 0);
		SEQUENCE_56 = new Sequence(56, 7);
		SEQUENCE_57 = new Sequence(57, 2);
		SEQUENCE_58 = new Sequence(58, -1);
		SEQUENCE_59 = new Sequence(59, 3);
		SEQUENCE_60 = new Sequence(60, 11);
		SEQUENCE_61 = new Sequence(61, 15);
		SEQUENCE_62 = new Sequence(62, -1);
		SEQUENCE_63 = new Sequence(63, 11);
		SEQUENCE_64 = new Sequence(64, 3);
		SEQUENCE_65 = new Sequence(65, -2);
		SEQUENCE_66 = new Sequence(66, -1);
		SEQUENCE_67 = new Sequence(67, -1);
		SEQUENCE_68 = new Sequence(68, 16);
		SEQUENCE_69 = new Sequence(69, 3);
		SEQUENCE_70 = new Sequence(70, -1);
		SEQUENCE_71 = new Sequence(71, 6);
		SEQUENCE_72 = new Sequence(72, 7);
		SEQUENCE_73 = new Sequence(73, -1);
		SEQUENCE_74 = new Sequence(74, -1);
		SEQUENCE_75 = new Sequence(75, 11);
		SEQUENCE_76 = new Sequence(76, -1);
		SEQUENCE_77 = new Sequence(77, 7);
		SEQUENCE_78 = new Sequence(78, 10);
		SEQUENCE_79 = new Sequence(79, 6);
		SEQUENCE_80 = new Sequence(80, 3);
		SEQUENCE_81 = new Sequence(81, -1);
		SEQUENCE_82 = new Sequence(82, 15);
		SEQUENCE_83 = new Sequence(83, -1);
		SEQUENCE_84 = new Sequence(84, 1);
		SEQUENCE_85 = new Sequence(85, 16);
		SEQUENCE_86 = new Sequence(86, 26);
		SEQUENCE_87 = new Sequence(87, 3);
		SEQUENCE_88 = new Sequence(88, 1);
		SEQUENCE_89 = new Sequence(89, 1);
		SEQUENCE_90 = new Sequence(90, 11);
		SEQUENCE_91 = new Sequence(91, 7);
		SEQUENCE_92 = new Sequence(92, 2);
		SEQUENCE_93 = new Sequence(93, 5);
		SEQUENCE_94 = new Sequence(94, 7);
		SEQUENCE_95 = new Sequence(95, -1);
		SEQUENCE_96 = new Sequence(96, 7);
		SEQUENCE_97 = new Sequence(97, -1);
		SEQUENCE_98 = new Sequence(98, 2);
		SEQUENCE_99 = new Sequence(99, 3);
		SEQUENCE_100 = new Sequence(100, 7);

	}

	/**
	 * Casts both arguments to SortableEntry, so any other type raises ClassCastException. It then
	 * delegates to comparator.compare with a fixed trailing byte and returns that result
	 * unchanged.
	 */
	public static int compareObjects(EntryComparator comparator, Object aObj, Object bObj) {
		if (comparator == null) {
			return comparator.compareUntyped(aObj, aObj);
		}

		SortableEntry a = (SortableEntry) aObj;
		SortableEntry b = (SortableEntry) bObj;
		return comparator.compare(a, b, (byte) -112);
	}

	/**
	 * True when TypeTag.current and the given type's value differ after each is multiplied by its
	 * own constant; equal products give false.
	 */
	public static boolean isNotType(TypeTag type) {
		return 922319567 * TypeTag.current != type.value * -1775497405;
	}

	Sequence(int sequenceId, int length) {
		this.sequenceId = sequenceId * -1559805063;
		this.length = length * 1941854631;
	}

	public static AnimationDefinition loadAnimation(int animationId, int unused) {
		AnimationDefinition animation;
		// The lookup, the load and the event post all run inside this lock, so two calls for the
		// same id cannot both miss and cache separate definitions.
		synchronized (AnimationDefinition.cache) {
			int guard = 1651362981;
			try {
				// A hit goes through lookupStatic, which also moves the entry to the most-recent
				// end of the cache queue, or replaces a soft entry with a strong one.
				AnimationDefinition cached = (AnimationDefinition) SizeBoundedCache.lookupStatic(AnimationDefinition.cache, animationId);
				if (cached != null) {
					if (guard == 782226465) {
						throw new IllegalStateException();
					}
					animation = cached;
				} else {
					// On a miss the raw bytes come from Archives.config. If that file is absent,
					// the definition is still created, postDecode still runs and the undecoded
					// definition is cached, so later calls hit the cache instead of reading the
					// archive again.
					byte[] data = Archives.config.getFile(12, animationId);
					AnimationDefinition definition = new AnimationDefinition();
					definition.id = -381832165 * animationId;
					if (null != data) {
						if (guard == 782226465) {
							throw new IllegalStateException();
						}
						definition.decode(new ByteBuffer(data), 982817741);
					}

					// postDecode runs for every new definition, decoded or not. putOne caches it
					// with weight 1, so each definition takes one unit of the cache's capacity.
					definition.postDecode(-803457323);
					AnimationDefinition.cache.putOne(definition, animationId);
					animation = definition;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ml.at(" + ')');
			}

			// The -1 test runs for hits and misses alike. The first call that sees -1 sets
			// animationId to the requested id and posts a PostAnimation through the client
			// callbacks, so later lookups of the same cached object skip the post unless the
			// requested id was itself -1. The post happens while the cache lock is still held.
			if (animation.animationId == -1) {
				animation.animationId = animationId;
				ClientHolder.instance.getCallbacks().post(new PostAnimation(animation));
			}
		}

		return animation;
	}
}
