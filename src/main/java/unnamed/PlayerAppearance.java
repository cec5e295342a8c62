/*
 * Holds a player's look and turns it into models for rendering. The look is twelve equipment slot
 * values, five colour indices, a gender and an optional NPC form. Slot values are encoded by
 * range: 0 is empty, 256..2047 is a body kit (kit id + 256), and 2048 and up is an item (item id +
 * 2048). Most mutators end by rebuilding a hash that folds in the slots, the override colours and
 * textures, the colours and the gender; that hash keys two static caches shared by every instance,
 * and the model under the old key is evicted when the key changes. The model getters first check
 * that every kit and item part is loaded, then merge the parts, recolour, light, cache and
 * animate.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

public class PlayerAppearance implements PlayerComposition {

	/**
	 * Stored multiplied by a constant and always read as hash * 5134927487433058529L. updateHash,
	 * rehash and recomputeHash write it, and it keys modelCache and idCache, so any change to
	 * slots, overrides, colours or gender needs one of them afterwards.
	 */
	long hash;
	/**
	 * Key of the last model this instance built and cached, stored scaled and read as lastHash *
	 * -2534806694966286359L. The model getters fall back to the model under this key while the
	 * parts for a new look are still loading.
	 */
	long lastHash;
	/**
	 * Per colour slot, texture ids indexed by colour index; each of the five rows starts empty, so
	 * the texture recolour in the model builders does nothing until a row is filled elsewhere.
	 */
	public static short[][] textureIds = new short[5][0];
	/**
	 * Lit models shared by all appearances, keyed by appearance hash with any weapon and shield
	 * override mixed in; capacity 260, and the hash methods evict from it when a look changes.
	 */
	public static SizeBoundedCache modelCache = new SizeBoundedCache(260);
	/**
	 * Maps an appearance hash, or an NPC key, to a small integer id from the getCacheId methods;
	 * it is shared, so two instances with the same key get the same id.
	 */
	public static ReferenceTable idCache = new ReferenceTable(16, CacheDefaults.DEFAULT);
	/**
	 * Slot values 256..2047 are body kits, stored as kit id + 256; e.g. kit 44 is stored as 300.
	 */
	static final int KIT_OFFSET = 256;
	/**
	 * Kits restored by the gender switch methods when switching back to the reference gender;
	 * indexed by equipment slot like equipmentIds.
	 */
	int[] defaultKits;
	/**
	 * Twelve equipment slots: 0 is empty, 256..2047 a kit, 2048 and up an item id + 2048.
	 * initialize keeps the caller's array by reference, without copying it.
	 */
	int[] equipmentIds;
	/**
	 * Five palette indices, one per colour slot, read by the model builders, the writers and the
	 * colour cycling methods.
	 */
	int[] colors;
	/**
	 * Shared counter behind the new ids handed out by getCacheId and its variants; it is stored
	 * through a multiplier and reduced modulo 65535 after each new id.
	 */
	public static int idCounter = 0;
	/**
	 * Written as genderId * 101631353 and read as gender * -941255479 everywhere; any new read or
	 * write must use the same pair.
	 */
	public int gender;
	/**
	 * NPC form, written as npcId * 361232867 and read as transformedNpcId * 1504383947. A read
	 * value of -1 means none; any other value makes the model getters return that NPC's model and
	 * getCacheId use an NPC key.
	 */
	int transformedNpcId;
	public static final int SLOT_LIMIT = 62;
	/**
	 * Written as shape * 151397069 by the setAppearance methods; within this class only the copy
	 * constructor reads it back.
	 */
	public int shapeHash = -151397069;
	/**
	 * Slot values from 2048 up are items, stored as item id + 2048; e.g. item 1205 is stored as
	 * 3253.
	 */
	public static final int ITEM_OFFSET = 2048;
	/**
	 * When true, the hash methods evict the cache entry for the previous key even when the key did
	 * not change, so the next model request rebuilds.
	 */
	boolean cacheFlag;
	/**
	 * Colour and texture replacements per equipment slot, indexed like equipmentIds. The array and
	 * its entries may be null, and null ones are skipped. The entries feed the hash and are passed
	 * to the item model loaders for their slot.
	 */
	TextureOverride[] colorTextureOverrides;
	static final int CHECK_SEED = 23;

	/**
	 * Sets the overrides, cache flag and shape before handing the rest to initialize; the order
	 * matters, since initialize ends in updateHash, which hashes the overrides.
	 */
	public void setAppearance(int[] kits, int[] equipment, TextureOverride[] overrides, boolean flag, int[] colorIndices,
		int genderId, int npcId, int shape) {
		this.colorTextureOverrides = overrides;
		this.cacheFlag = flag;
		this.shapeHash = 151397069 * shape;
		initialize(this, kits, equipment, colorIndices, genderId, npcId, (byte) 88);
	}

	/**
	 * Copies the kit, equipment and colour arrays so later edits to one instance do not reach the
	 * other. Arrays.copyOf on the override array copies references only, so both instances share
	 * the TextureOverride objects. cacheFlag is false on the copy, and a null source leaves every
	 * array null.
	 */
	PlayerAppearance(PlayerAppearance other) {
		this.gender = 0;
		this.cacheFlag = false;
		if (null == other) {
			return;
		}
		int[] equipment = Arrays.copyOf(other.equipmentIds, other.equipmentIds.length);
		// Gender and NPC id are read back to plain values, as getGender and getTransformedNpcId
		// do, because setAppearanceStatic stores them through their multipliers again.
		setAppearanceStatic(this, Arrays.copyOf(other.defaultKits, other.defaultKits.length), equipment,
			other.colorTextureOverrides != null
				? Arrays.copyOf(other.colorTextureOverrides,
					other.colorTextureOverrides.length)
				: null,
			false, Arrays.copyOf(other.colors, other.colors.length), other.gender * -941255479,
			other.transformedNpcId * 1504383947, other.shapeHash * 1035639301, 4273917);
	}

	/**
	 * Turns an item-range slot value into its definition by removing ITEM_OFFSET; e.g. 3253 gives
	 * item 1205.
	 */
	ItemDefinition lookupItem(int id) {
		return ItemLoader.get(id - ITEM_OFFSET, -926679432);
	}

	/**
	 * Builds a default slot array for a gender. For each of the seven body parts, the
	 * lowest-numbered kit that is selectable and matches that part and gender goes into that
	 * part's equipment slot as kit id + 256; e.g. if kits 0..4 fail body part 0 and kit 5 fits,
	 * that slot gets 261. Slots no body part maps to, and parts with no match, stay 0. Throws
	 * IllegalStateException when guard is 1074266368.
	 */
	int[] buildKitIndices(int genderId, int guard) {
		try {
			int[] kits = new int[12];
			for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
				if (guard == 1074266368) {
					throw new IllegalStateException();
				}
				// KitCatalog.count read through its multiplier gives the number of kit ids to
				// scan.
				for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
					if (guard == 1074266368) {
						throw new IllegalStateException();
					}
					KitDefinition kit = KitLoader.get(kitId, (byte) 12);
					if (null != kit) {
						if (guard == 1074266368) {
							throw new IllegalStateException();
						}
						if (!kit.nonSelectable && kit.matches(bodyPart, genderId, (byte) -72)) {
							if (guard == 1074266368) {
								throw new IllegalStateException();
							}
							kits[SlotIndex.toEquipmentSlot(bodyPart, 509279286)] = kitId + KIT_OFFSET;
							// Stop at the first match so the lowest kit id wins for this body
							// part.
							break;
						}
					}
				}
			}
			return kits;
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ErrorWrapper with a short tag string; every
			// other try block in this class does the same.
			throw ErrorWrapper.wrap(e, "oa.ag(" + ')');
		}
	}

	/**
	 * Static counterpart of setAppearance, with the same order: overrides, flag and shape first,
	 * so the rehash inside initialize sees them.
	 */
	public static void setAppearanceOf(PlayerAppearance appearance, int[] kits, int[] equipment,
		TextureOverride[] overrides, boolean flag, int[] colorIndices, int genderId, int npcId, int shape) {
		if (appearance == null) {
			appearance.isHeadSlotUncoveredAlt();
		}
		appearance.colorTextureOverrides = overrides;
		appearance.cacheFlag = flag;
		appearance.shapeHash = 151397069 * shape;
		initialize(appearance, kits, equipment, colorIndices, genderId, npcId, (byte) 73);
	}

	/**
	 * Steps one colour slot's index forward or back, wrapping over that slot's palette and
	 * skipping indices ColorValidator rejects, then rehashes. At least one index in the palette
	 * must pass validation, or the loop never ends. With guard at or above 2028093277, the
	 * backward path returns unchanged at once and the forward path throws on wrap or returns
	 * before storing.
	 */
	public void cycleColor(int colorSlot, boolean forward, int guard) {
		try {
			int value = this.colors[colorSlot];
			if (!forward) {
				if (guard >= 2028093277) {
					return;
				}
				do {
					if (--value < 0) {
						if (guard >= 2028093277) {
							throw new IllegalStateException();
						}
						// Wrap below zero to the palette's last index; e.g. with palette length 4,
						// index 0 steps back to 3.
						value = ColorPalette.colors[colorSlot].length - 1;
					}
				} while (!ColorValidator.isValid(colorSlot, value, (byte) 71));
			} else {
				do {
					// Wrap past the end to 0; e.g. with length 4, index 3 goes to 0, and if 0 is
					// rejected the loop tries 1.
					if (++value >= ColorPalette.colors[colorSlot].length) {
						if (guard >= 2028093277) {
							throw new IllegalStateException();
						}
						value = 0;
					}
				} while (!ColorValidator.isValid(colorSlot, value, (byte) 90));
				if (guard >= 2028093277) {
					return;
				}
			}
			this.colors[colorSlot] = value;
			// Only the hash is rebuilt; the new index changes the model key, and updateHash evicts
			// the old entry.
			this.updateHash((byte) -1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ae(" + ')');
		}
	}

	/**
	 * Stores the new gender and, only if it changed, adapts the kit slots. Switching to
	 * referenceGender restores defaultKits in each visited slot holding 1..2047; switching to any
	 * other gender replaces each such slot with the first selectable kit matching the body part
	 * and new gender. Items (2048 and up) and empty slots (0) stay. reinitialize runs in every
	 * case, rebuilding the hash.
	 */
	public void setGenderAndReset(int referenceGender, int genderId) {
		// Compare before overwriting, since the field is assigned on the next line.
		boolean changed = genderId != this.gender * -941255479;
		this.gender = 101631353 * genderId;
		if (changed) {
			// Reads back the value just stored, so this is genderId == referenceGender.
			if (referenceGender == this.gender * -941255479) {
				for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
					int slot = SlotIndex.toEquipmentSlot(bodyPart, -446357320);
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
						this.equipmentIds[slot] = this.defaultKits[slot];
					}
				}
			} else {
				// The head slot gets 1 when slot 0 holds no item, or holds an item that covers
				// neither the head slot nor its extra slot. 1 lies in 1..2047, so if a body part
				// below maps to the head slot, it then gets a matching kit.
				if (this.equipmentIds[0] < ITEM_OFFSET || this.isHeadSlotUncovered(1133436681)) {
					this.equipmentIds[1469073007 * EquipSlots.HEAD.index] = 1;
				}
				for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
					int slot = SlotIndex.toEquipmentSlot(bodyPart, 1442479723);
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
						// The lowest-numbered selectable kit for this part and gender wins; if
						// none matches, the slot keeps its old value.
						for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
							KitDefinition kit = KitLoader.get(kitId, (byte) 12);
							if (kit != null && !kit.nonSelectable && kit.matches(bodyPart, genderId, (byte) -70)) {
								this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 435596146)] = KIT_OFFSET + kitId;
								break;
							}
						}
					}
				}
			}
		}

		// Rebuilds the hash through initialize, which also evicts the model cached for the old
		// key.
		this.reinitialize((byte) -17);
	}

	@Override
	public int getTransformedNpcId() {
		return this.transformedNpcId * 1504383947;
	}

	/**
	 * Writes the gender as one byte, then one short for each of the seven body parts (-1 for an
	 * empty slot, else the slot value minus 256, e.g. 300 gives 44), then the five colour indices
	 * as bytes, thirteen values in all. Throws IllegalStateException unless guard is below
	 * -703929600.
	 */
	public void writeAppearance(ByteBuffer buffer, int guard) {
		try {
			buffer.putByte(-941255479 * this.gender, (short) -465);
			for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
				if (guard >= -703929600) {
					throw new IllegalStateException();
				}
				int id = this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 756419670)];
				if (id == 0) {
					buffer.writeShort(-1, -1890891656);
				} else {
					buffer.writeShort(id - KIT_OFFSET, -1721714539);
				}
			}
			for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
				if (guard >= -703929600) {
					throw new IllegalStateException();
				}
				buffer.putByte(this.colors[colorSlot], (short) -9641);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ak(" + ')');
		}
	}

	/**
	 * Rebuilds the hash from the fixed seed with a byte-at-a-time table step, h = (h >>> 8) ^
	 * table[(h ^ b) & 0xff]. It takes four bytes per equipment slot, two per override colour and
	 * texture, one per colour index and one for gender. Any guard other than -1 throws or returns
	 * early. Afterwards the model under the old key is evicted as described at the end.
	 */
	void updateHash(byte guard) {
		try {
			// The key before this update, for the eviction at the end.
			long previous = 5134927487433058529L * this.hash;
			long[] table = ByteBuffer.crc64Table;
			this.hash = 5952686814464238815L; // seed
			// Each slot value goes in as four bytes, high first; e.g. 3253 (0x00000CB5) feeds
			// 0x00, 0x00, 0x0C, 0xB5. Shift binds tighter than XOR, so each shifted value is XORed
			// into h before masking.
			for (int slot = 0; slot < 12; slot++) {
				if (guard != -1) {
					throw new IllegalStateException();
				}
				// Each statement reads the stored hash through 5134927487433058529L, applies one
				// table step and stores the result multiplied by -5952686814464238815L, the same
				// pair used wherever the hash is touched.
				this.hash = -5952686814464238815L * (this.hash * 5134927487433058529L >>> 8
					^ table[(int) ((5134927487433058529L * this.hash ^ this.equipmentIds[slot] >> 24) & 0xffL)]);
				this.hash = (5134927487433058529L * this.hash >>> 8
					^ table[(int) ((this.hash * 5134927487433058529L ^ this.equipmentIds[slot] >> 16) & 0xffL)])
					* -5952686814464238815L;
				this.hash = (this.hash * 5134927487433058529L >>> 8
					^ table[(int) ((this.hash * 5134927487433058529L ^ this.equipmentIds[slot] >> 8) & 0xffL)])
					* -5952686814464238815L;
				this.hash = (this.hash * 5134927487433058529L >>> 8
					^ table[(int) ((5134927487433058529L * this.hash ^ this.equipmentIds[slot]) & 0xffL)])
					* -5952686814464238815L;
			}
			// Then every replacement colour and texture of the overrides.
			if (this.colorTextureOverrides != null) {
				if (guard != -1)
					throw new IllegalStateException();
				for (int slot = 0; slot < this.colorTextureOverrides.length; slot++) {
					if (this.colorTextureOverrides[slot] != null) {
						if (guard != -1)
							return;
						if (null != this.colorTextureOverrides[slot].replacementColors) {
							if (guard != -1)
								return;
							// Only the low 16 bits of each replacement colour go in, high byte
							// first; e.g. 0x1234 feeds 0x12, then 0x34.
							for (int index = 0; index < this.colorTextureOverrides[slot].replacementColors.length; index++) {
								if (guard != -1) {
									throw new IllegalStateException();
								}
								this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
									^ table[(int) ((this.hash * 5134927487433058529L
										^ this.colorTextureOverrides[slot].replacementColors[index] >> 8) & 0xffL)]);
								this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
									^ table[(int) ((this.hash * 5134927487433058529L
										^ this.colorTextureOverrides[slot].replacementColors[index]) & 0xffL)]);
							}
						}
						if (this.colorTextureOverrides[slot].replacementTextures != null) {
							if (guard != -1)
								throw new IllegalStateException();
							// Textures go in the same two-byte way. An override whose arrays are
							// null contributes nothing, so it hashes the same as a null override.
							for (int index = 0; index < this.colorTextureOverrides[slot].replacementTextures.length; index++) {
								if (guard != -1) {
									throw new IllegalStateException();
								}
								this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
									^ table[(int) ((5134927487433058529L * this.hash
										^ this.colorTextureOverrides[slot].replacementTextures[index] >> 8) & 0xffL)]);
								this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
									^ table[(int) ((5134927487433058529L * this.hash
										^ this.colorTextureOverrides[slot].replacementTextures[index]) & 0xffL)]);
							}
						}
					}
				}
			}
			// Then the colour indices.
			for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
				if (guard != -1)
					throw new IllegalStateException();
				// Only the low byte of each colour index counts, so indices that differ by a
				// multiple of 256 give the same hash.
				this.hash = -5952686814464238815L * (this.hash * 5134927487433058529L >>> 8
					^ table[(int) ((5134927487433058529L * this.hash ^ this.colors[colorSlot]) & 0xffL)]);
			}
			// Then the gender.
			this.hash = (5134927487433058529L * this.hash >>> 8
				^ table[(int) ((this.hash * 5134927487433058529L ^ -941255479 * this.gender) & 0xffL)])
				* -5952686814464238815L;
			// A non-zero old key that differs from the new one is removed and the method returns.
			// Otherwise, when the field was still 0 or the key is unchanged, the old key is
			// removed only when cacheFlag is set.
			if (0L != previous) {
				if (guard != -1)
					return;
				if (previous != this.hash * 5134927487433058529L) {
					modelCache.removeKey(previous);
					return;
				}
				if (guard != -1)
					throw new IllegalStateException();
			}
			if (!this.cacheFlag)
				return;
			modelCache.removeKey(previous);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.aw(" + ')');
		}
	}

	/**
	 * Static item lookup: subtracts ITEM_OFFSET from the slot value, e.g. 2053 gives item 5; for a
	 * non-null appearance the result depends only on id.
	 */
	public static ItemDefinition getItemOf(PlayerAppearance appearance, int id,
		byte guard) {
		if (appearance == null) {
			appearance.getItemDefinition(id, guard);
		}
		try {
			return ItemLoader.get(id - ITEM_OFFSET, -1109073512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ah(" + ')');
		}
	}

	/**
	 * Builds the unlit, unanimated model. An NPC form returns that NPC's base model. Otherwise a
	 * first pass returns null if any kit or item raw model is not loaded yet, so callers retry
	 * later. A second pass collects the parts, merges them and recolours the result. A value is
	 * never both a kit and an item, so twelve entries suffice. Throws when guard is 15597568.
	 */
	ModelBuilder buildRawModel(int guard) {
		try {
			if (1504383947 * this.transformedNpcId != -1) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				return SlotTable.get(this.transformedNpcId * 1504383947, (byte) 124).getBaseModel(null, 1968988991);
			}
			// Check every slot before building anything, so a look that is only half loaded never
			// yields a partial model.
			boolean missing = false;
			for (int slot = 0; slot < 12; slot++) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				int id = this.equipmentIds[slot];
				if (this.isKitId(id, (byte) 56)) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					KitDefinition kit = this.getKit(id, (byte) 94);
					if (null != kit) {
						if (guard == 15597568) {
							throw new IllegalStateException();
						}
						if (!kit.isRawModelLoaded((byte) 32)) {
							missing = true;
						}
					}
				}
				if (this.isItem(id, (byte) 0)) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					// The override is taken at the item's own slot index, so a non-null
					// colorTextureOverrides must be long enough for every slot that holds an item.
					TextureOverride override = this.colorTextureOverrides == null ? null
						: this.colorTextureOverrides[slot];
					if (!ItemDefinition.isRawModelLoaded(getItemOf(this, id, (byte) 2), this.gender * -941255479,
						override, (byte) 9)) {
						missing = true;
					}
				}
			}
			if (missing) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				return null;
			}
			ModelBuilder[] parts = new ModelBuilder[12];
			int count = 0;
			for (int slot = 0; slot < 12; slot++) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				int id = this.equipmentIds[slot];
				if (this.isKitId(id, (byte) 27)) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					KitDefinition kit = this.getKit(id, (byte) 68);
					ModelBuilder part = null;
					if (kit != null) {
						if (guard == 15597568) {
							throw new IllegalStateException();
						}
						part = KitDefinition.getRawModel(kit, -1793120611);
					}
					if (part != null) {
						if (guard == 15597568) {
							throw new IllegalStateException();
						}
						parts[count++] = part;
					}
				}
				if (this.isItem(id, (byte) 0)) {
					TextureOverride override = null == this.colorTextureOverrides ? null
						: this.colorTextureOverrides[slot];
					ModelBuilder part = ItemDefinition.getRawModel(getItemOf(this, id, (byte) 2),
						-941255479 * this.gender, override, 2082315204);
					if (part != null) {
						if (guard == 15597568) {
							throw new IllegalStateException();
						}
						parts[count++] = part;
					}
				}
			}
			// Only the first count entries are used; empty slots and parts that came back null
			// leave no gaps.
			ModelBuilder builder = new ModelBuilder(parts, count);
			for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				// An index beyond the slot's palette skips the recolour and keeps the model's
				// source colour; e.g. index 7 with a 5-entry palette does nothing.
				if (this.colors[colorSlot] < ColorPalette.colors[colorSlot].length) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					builder.recolor(ColorSlotKeys.sourceColors[colorSlot],
						ColorPalette.colors[colorSlot][this.colors[colorSlot]]);
				}
				// textureIds rows are empty until filled elsewhere, so by default this branch
				// never runs.
				if (this.colors[colorSlot] < textureIds[colorSlot].length) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					builder.recolor(TextureSlotKeys.sourceTextures[colorSlot],
						textureIds[colorSlot][this.colors[colorSlot]]);
				}
			}
			return builder;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ay(" + ')');
		}
	}

	/**
	 * Shared set-up for the setters. A null kits or equipment array is replaced by gender defaults
	 * from buildKitIndices; when both are null the two calls give distinct arrays, so editing worn
	 * slots never alters the defaults. The arrays are then stored by reference, gender and NPC id
	 * through their multipliers, and the hash is rebuilt. guard must be above 1 whenever an array
	 * is null. Overrides, flag and shape are left alone, so callers set them first.
	 */
	public static void initialize(PlayerAppearance appearance, int[] kits, int[] equipment,
		int[] colorIndices, int genderId, int npcId, byte guard) {
		if (appearance == null) {
			appearance.setAppearanceFinal(kits, kits, kits, genderId, genderId, guard);
			return;
		}
		try {
			if (kits == null) {
				if (guard <= 1)
					throw new IllegalStateException();
				kits = appearance.buildKitIndices(genderId, -833268089);
			}
			if (null == equipment) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				equipment = appearance.buildKitIndices(genderId, -561110701);
			}
			appearance.defaultKits = kits;
			appearance.equipmentIds = equipment;
			appearance.colors = colorIndices;
			appearance.gender = 101631353 * genderId;
			appearance.transformedNpcId = 361232867 * npcId;
			appearance.updateHash((byte) -1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.at(" + ')');
		}
	}

	/**
	 * Same as setAppearance: overrides, flag and shape first, then initialize.
	 */
	public void setAppearanceAt(int[] kits, int[] equipment, TextureOverride[] overrides,
		boolean flag, int[] colorIndices, int genderId, int npcId, int shape) {
		this.colorTextureOverrides = overrides;
		this.cacheFlag = flag;
		this.shapeHash = 151397069 * shape;
		initialize(this, kits, equipment, colorIndices, genderId, npcId, (byte) 18);
	}

	/**
	 * Leaves every array null; a setter or initialize must run before any hash, model, writer or
	 * cycling method, all of which index the arrays.
	 */
	public PlayerAppearance() {
		this.gender = 0;
		this.cacheFlag = false;
	}

	/**
	 * Same as setAppearance: overrides, flag and shape first, then initialize.
	 */
	public void setAppearanceNew(int[] kits, int[] equipment,
		TextureOverride[] overrides, boolean flag, int[] colorIndices, int genderId, int npcId, int shape) {
		this.colorTextureOverrides = overrides;
		this.cacheFlag = flag;
		this.shapeHash = 151397069 * shape;
		initialize(this, kits, equipment, colorIndices, genderId, npcId, (byte) 80);
	}

	/**
	 * Moves a body part to the next or previous selectable kit for the current gender, wrapping
	 * over the kit count, then rehashes. An empty slot (0) is left as it is. Subtracting 256 gives
	 * the starting kit id; e.g. 355 gives 99, and with 100 kits, stepping forward wraps to 0. If
	 * the current kit is the only match, the loop wraps back round to it.
	 */
	public static void cycleKitOf(PlayerAppearance appearance, int bodyPart,
		boolean forward) {
		int kitId = appearance.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1167617809)];
		if (kitId == 0) {
			return;
		}
		kitId -= KIT_OFFSET;
		while (true) {
			if (!forward) {
				if (--kitId < 0) {
					kitId = KitCatalog.count * -2022221137 - 1;
				}
			} else if (++kitId >= KitCatalog.count * -2022221137) {
				kitId = 0;
			}
			KitDefinition kit = KitLoader.get(kitId, (byte) 12);
			if (kit == null || kit.nonSelectable
				|| !kit.matches(bodyPart, -941255479 * appearance.gender, (byte) -121))
				continue;
			appearance.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 552333272)] = KIT_OFFSET + kitId;
			appearance.updateHash((byte) -1);
			return;
		}
	}

	/**
	 * Same stepping as cycleKitOf, but throws IllegalStateException at each check when guard is
	 * 1063009849 or more.
	 */
	public static void cycleKitSlotOf(PlayerAppearance appearance, int bodyPart,
		boolean forward, int guard) {
		if (appearance == null) {
			appearance.cycleColorAndReinitialize(bodyPart, forward, bodyPart);
			return;
		}

		try {
			int kitId = appearance.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 256183483)];
			if (kitId == 0) {
				if (guard >= 1063009849) {
					throw new IllegalStateException();
				}
				return;
			}

			kitId -= KIT_OFFSET;

			while (true) {
				if (!forward) {
					if (guard >= 1063009849) {
						throw new IllegalStateException();
					}
					if (--kitId < 0) {
						if (guard >= 1063009849) {
							throw new IllegalStateException();
						}
						kitId = KitCatalog.count * -2022221137 - 1;
					}
				} else if (++kitId >= KitCatalog.count * -2022221137) {
					if (guard >= 1063009849) {
						throw new IllegalStateException();
					}
					kitId = 0;
				}

				KitDefinition kit = KitLoader.get(kitId, (byte) 12);
				if (kit != null) {
					if (guard >= 1063009849) {
						throw new IllegalStateException();
					}
					if (!kit.nonSelectable && kit.matches(bodyPart, -941255479 * appearance.gender, (byte) -114)) {
						if (guard >= 1063009849) {
							throw new IllegalStateException();
						}
						appearance.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, -193861154)] = KIT_OFFSET + kitId;
						appearance.updateHash((byte) -1);
						return;
					}
				}
			}

		} catch (RuntimeException e) {

			throw ErrorWrapper.wrap(e, "oa.an(" + ')');
		}
	}

	/**
	 * Same as cycleKitOf, with the increment, decrement and wrap written out as separate steps.
	 */
	public static void cycleKitSlotWrap(PlayerAppearance appearance, int bodyPart,
		boolean forward) {

		int kitId = appearance.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1973430038)];
		if (kitId == 0) {
			return;
		}

		kitId -= KIT_OFFSET;

		while (true) {
			if (forward) {
				kitId++;
				if (kitId >= KitCatalog.count * -2022221137) {
					kitId = 0;
				}
			} else {
				kitId--;
				if (kitId < 0) {
					kitId = KitCatalog.count * -2022221137 - 1;
				}
			}

			KitDefinition kit = KitLoader.get(kitId, (byte) 12);
			if (kit != null) {
				if (!kit.nonSelectable) {
					if (kit.matches(bodyPart, -941255479 * appearance.gender, (byte) -49)) {
						appearance.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1298365956)] = KIT_OFFSET
							+ kitId;
						appearance.updateHash((byte) -1);
						return;
					}
				}
			}
		}
	}

	/**
	 * Same work as initialize without the guard check or error wrapping. Overrides, flag and shape
	 * keep their values, and the arrays are kept by reference.
	 */
	public void setKits(int[] kits, int[] equipment, int[] colorIndices, int genderId, int npcId) {
		if (kits == null) {
			kits = this.buildKitIndices(genderId, -817405794);
		}

		if (null == equipment) {
			equipment = this.buildKitIndices(genderId, -1431738362);
		}

		this.defaultKits = kits;
		this.equipmentIds = equipment;
		this.colors = colorIndices;
		this.gender = 101631353 * genderId;
		this.transformedNpcId = 361232867 * npcId;
		this.updateHash((byte) -1);
	}

	/**
	 * Same layout as writeAppearance without the guard: a gender byte, seven shorts (-1 for empty,
	 * else value - 256), then five colour bytes.
	 */
	public void writeKits(ByteBuffer buffer) {
		buffer.putByte(-941255479 * this.gender, (short) -11616);
		for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
			int id = this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 29079574)];
			if (id == 0) {
				buffer.writeShort(-1, -1350679135);
			} else {
				buffer.writeShort(id - KIT_OFFSET, -1265722437);
			}
		}

		for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
			buffer.putByte(this.colors[colorSlot], (short) -25087);
		}
	}

	@Override
	public int getEquipmentId(KitType type) {
		int id = this.getEquipmentIds()[type.getIndex()];
		if (id < ITEM_OFFSET) {
			return -1;
		}
		return id - ITEM_OFFSET;
	}

	/**
	 * Re-runs initialize on the current arrays and fields, so the hash is rebuilt and the old
	 * cached model evicted. Guard 2 is above initialize's threshold, so a null array would be
	 * rebuilt from gender defaults instead of throwing.
	 */
	void reinitialize(byte guard) {
		try {
			initialize(this, this.defaultKits, this.equipmentIds, this.colors,
				this.gender * -941255479, this.transformedNpcId * 1504383947, (byte) 2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.az(" + ')');
		}
	}

	/**
	 * Static form of buildRawModel without guard checks: the same load check, merge and recolour.
	 */
	public static ModelBuilder buildModelOf(PlayerAppearance appearance) {
		if (appearance.transformedNpcId * 1504383947 != -1) {
			return SlotTable
				.get(appearance.transformedNpcId * 1504383947, (byte) 101)
				.getBaseModel(null, -303983471);
		} else {
			boolean missing = false;
			for (int slot = 0; slot < 12; slot++) {
				int id = appearance.equipmentIds[slot];
				if (appearance.isKitId(id, (byte) 84)) {
					KitDefinition kit = appearance.getKit(id, (byte) 110);
					if (null != kit && !kit.isRawModelLoaded((byte) 32)) {
						missing = true;
					}
				}
				if (appearance.isItem(id, (byte) 0)) {
					TextureOverride override = appearance.colorTextureOverrides == null ? null
						: appearance.colorTextureOverrides[slot];
					if (!ItemDefinition
						.isRawModelLoaded(getItemOf(appearance, id, (byte) 2),
							appearance.gender * -941255479, override, (byte) 11)) {
						missing = true;
					}
				}
			}
			if (missing) {
				return null;
			} else {
				ModelBuilder[] parts = new ModelBuilder[12];
				int count = 0;
				for (int slot = 0; slot < 12; slot++) {
					int id = appearance.equipmentIds[slot];
					if (appearance.isKitId(id, (byte) 74)) {
						KitDefinition kit = appearance.getKit(id, (byte) 31);
						ModelBuilder part = null;
						if (kit != null) {
							part = KitDefinition.getRawModel(kit,
								-1793120611);
						}
						if (part != null) {
							parts[count++] = part;
						}
					}
					if (appearance.isItem(id, (byte) 0)) {
						TextureOverride override = null == appearance.colorTextureOverrides
							? null
							: appearance.colorTextureOverrides[slot];
						ModelBuilder part = ItemDefinition
							.getRawModel(getItemOf(appearance, id, (byte) 2),
								-941255479 * appearance.gender, override, 315011975);
						if (part != null) {
							parts[count++] = part;
						}
					}
				}
				ModelBuilder builder = new ModelBuilder(parts, count);
				for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
					if (appearance.colors[colorSlot] < ColorPalette.colors[colorSlot].length) {
						builder.recolor(ColorSlotKeys.sourceColors[colorSlot],
							ColorPalette.colors[colorSlot][appearance.colors[colorSlot]]);
					}
					if (appearance.colors[colorSlot] < textureIds[colorSlot].length) {
						builder.recolor(TextureSlotKeys.sourceTextures[colorSlot],
							textureIds[colorSlot][appearance.colors[colorSlot]]);
					}
				}
				return builder;
			}
		}
	}

	/**
	 * Returns a small id for this look. The key is the hash, or for an NPC form
	 * 0xFFFFFFFFFFFF0000L OR the NPC id; e.g. NPC 37 gives 0xFFFFFFFFFFFF0025. Ids are remembered
	 * in the shared idCache, so equal keys get the same id while the entry remains. A miss throws
	 * unless guard is 0.
	 */
	public int getCacheId(byte guard) {
		try {
			long key = 5134927487433058529L * this.hash;
			if (this.transformedNpcId * 1504383947 != -1) {
				key = 0xFFFFFFFFFFFF0000L | this.transformedNpcId * 1504383947;
			}

			Integer id = (Integer) idCache.get(key, 1934219016);
			if (null == id) {
				if (guard != 0)
					throw new IllegalStateException();

				// On a miss the shared counter advances, the new id is taken from it and stored
				// under the key, and the counter is then reduced modulo 65535.
				idCounter += 721221853;
				id = 629514101 * idCounter - 1;
				ReferenceTable.put(idCache, key, id, 1214301467);
				idCounter = 721221853 * (629514101 * idCounter % 65535);
			}

			return id;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.au(" + ')');
		}
	}

	/**
	 * Same as reinitialize without error wrapping; guard 74 lets initialize fill any null array.
	 */
	void refresh() {
		initialize(this, this.defaultKits, this.equipmentIds, this.colors,
			this.gender * -941255479, this.transformedNpcId * 1504383947, (byte) 74);
	}

	/**
	 * True for kit values 256..2047; e.g. 300 is true, and 0 and 2048 are false.
	 */
	boolean isKit(int id) {
		return id >= KIT_OFFSET && id < ITEM_OFFSET;
	}

	/**
	 * Kit definition for a kit-range slot value; e.g. 300 gives kit 44.
	 */
	KitDefinition getKitDefinition(int id) {
		return KitLoader.get(id - KIT_OFFSET, (byte) 12);
	}

	/**
	 * Static colour cycling like cycleColor without guard checks: it wraps over the slot's
	 * palette, skips indices the validator rejects, then rehashes.
	 */
	public static void cycleColorOf(PlayerAppearance appearance, int colorSlot,
		boolean forward) {
		int value = appearance.colors[colorSlot];

		if (!forward) {
			do {
				if (--value < 0) {
					value = ColorPalette.colors[colorSlot].length - 1;
				}
			} while (!ColorValidator.isValid(colorSlot, value, (byte) 12));
		} else {
			do {
				value++;
				if (value >= ColorPalette.colors[colorSlot].length) {
					value = 0;
				}
			} while (!ColorValidator.isValid(colorSlot, value, (byte) 90));
		}

		appearance.colors[colorSlot] = value;
		appearance.updateHash((byte) -1);
	}

	/**
	 * Does nothing for the same gender. Otherwise it re-initializes with both kit arrays rebuilt
	 * from the new gender's defaults and the NPC form cleared to -1, so worn items and chosen kits
	 * are dropped while the colours are kept.
	 */
	public void setGenderOnly(int genderId) {
		if (this.gender * -941255479 == genderId) {
			return;
		}
		this.initialize(this, null, null, this.colors, genderId, -1, (byte) 16);
	}

	/**
	 * Instance form of cycleKitOf: the same wrap over the kit count, the same skip rule and the
	 * same rehash.
	 */
	public void cycleKit(int bodyPart, boolean forward) {
		int kitId = this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, -538869809)];
		if (kitId == 0) {
			return;
		}
		kitId -= KIT_OFFSET;
		while (true) {
			if (forward) {
				kitId++;
				if (kitId >= KitCatalog.count * -2022221137) {
					kitId = 0;
				}
			} else {
				kitId--;
				if (kitId < 0) {
					kitId = KitCatalog.count * -2022221137 - 1;
				}
			}
			KitDefinition kit = KitLoader.get(kitId, (byte) 12);
			if (kit == null || kit.nonSelectable
				|| !kit.matches(bodyPart, -941255479 * this.gender, (byte) -100))
				continue;
			this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1450412275)] = KIT_OFFSET + kitId;
			this.updateHash((byte) -1);
			return;
		}
	}

	/**
	 * Same defaults as buildKitIndices, without the guard.
	 */
	int[] buildKitSlots(int genderId) {
		int[] kits = new int[12];

		for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
			for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
				KitDefinition kit = KitLoader.get(kitId, (byte) 12);
				if (null != kit && !kit.nonSelectable && kit.matches(bodyPart, genderId, (byte) -53)) {
					kits[SlotIndex.toEquipmentSlot(bodyPart, 1719086475)] = kitId + KIT_OFFSET;
					break;
				}
			}
		}

		return kits;
	}

	/**
	 * True for item values 2048 and up; an item value throws when guard is not 0, and every caller
	 * here passes 0.
	 */
	boolean isItem(int id, byte guard) {
		try {
			if (id >= ITEM_OFFSET) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ar(" + ')');
		}
	}

	/**
	 * True when slot 0 holds an item whose covered slot and extra covered slot both differ from
	 * the head slot; false when slot 0 is empty or holds a kit.
	 */
	public static boolean isHeadSlotUncoveredOf(PlayerAppearance appearance) {
		if (appearance == null) {
			appearance.getGender();
		}
		if (appearance.isItem(appearance.equipmentIds[0], (byte) 0)) {
			ItemDefinition item = getItemOf(appearance,
				appearance.equipmentIds[0], (byte) 2);
			return item.coveredSlot * -1551751121 != 1469073007 * EquipSlots.HEAD.index
				&& 1469073007 * EquipSlots.HEAD.index != item.extraCoveredSlot * 1456474147;
		} else {
			return false;
		}
	}

	/**
	 * Maps a weapon or shield override from an animation to a slot value by subtracting 512 and
	 * adding 2048; e.g. 600 gives 2136, which the model code reads as item 88.
	 */
	int offsetIndex(int id, int guard) {
		try {
			return id - 512 + 2048;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.al(" + ')');
		}
	}

	/**
	 * getCacheId without the guard: the same key, id lookup and counter step.
	 */
	public int getCacheIdPlain() {
		long key = 5134927487433058529L * this.hash;
		if (1504383947 * this.transformedNpcId != -1) {
			key = 0xFFFFFFFFFFFF0000L
				| this.transformedNpcId * 1504383947;
		}

		Integer id = (Integer) idCache.get(key, 1934219016);
		if (null == id) {
			idCounter += 721221853;
			id = 629514101 * idCounter - 1;
			ReferenceTable.put(idCache, key, id, 2059009040);
			idCounter = 721221853 * (629514101 * idCounter % 65535);
		}

		return id;
	}

	/**
	 * Returns the lit, animated model. An NPC form delegates to that NPC. Otherwise the key starts
	 * as the hash. An animation that overrides the weapon or shield works on a copy of the slots
	 * holding the mapped override, and XORs the difference between override and current value into
	 * the key at bit 40 or bit 48, so each override look gets its own cache entry. A cache miss
	 * builds, lights and caches the model; the result is then animated.
	 */
	public ModelData getModelAnimated(AnimationDefinition primary, int primaryFrame,
		AnimationDefinition secondary, int secondaryFrame) {
		if (-1 != this.transformedNpcId * 1504383947) {
			return SlotTable
				.get(this.transformedNpcId * 1504383947, (byte) 110)
				.getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, null, (short) 4481);
		} else {
			long key = 5134927487433058529L * this.hash;
			int[] slots = this.equipmentIds;
			if (null != primary && (primary.weaponOverride * 972490383 >= 0 || primary.shieldOverride * -455776013 >= 0)) {
				slots = new int[12];
				// Copy first so equipmentIds keeps the worn items; only this call's model sees the
				// override.
				System.arraycopy(this.equipmentIds, 0, slots, 0, slots.length);
				if (primary.weaponOverride * 972490383 >= 0) {
					// The cast widens before the shift, so no bits are lost; e.g. override 600
					// against slot value 3253 XORs (600 - 3253) << 40, which is -2653 << 40, into
					// the key.
					key ^= (long) (
						primary.weaponOverride * 972490383
							- this.equipmentIds[1469073007 * EquipSlots.WEAPON.index]) << 40;
					slots[1469073007 * EquipSlots.WEAPON.index] = this
						.offsetIndex(primary.weaponOverride * 972490383, 1280961237);
				}
				if (primary.shieldOverride * -455776013 >= 0) {
					key ^= (long) (
						primary.shieldOverride * -455776013
							- this.equipmentIds[EquipSlots.SHIELD.index
								* 1469073007]) << 48;
					slots[1469073007
						* EquipSlots.SHIELD.index] = this.offsetIndex(primary.shieldOverride * -455776013,
							-1149820257);
				}
			}
			ModelData model = (ModelData) SizeBoundedCache.lookupStatic(modelCache, key);
			if (model == null) {
				boolean missing = false;

				for (int slot = 0; slot < 12; slot++) {
					int id = slots[slot];
					if (this.isKitId(id, (byte) 12)) {
						KitDefinition kit = this.getKit(id, (byte) 67);
						if (kit != null && !kit.isModelLoaded(-1656519357)) {
							missing = true;
						}
					}

					if (this.isItem(id, (byte) 0)) {
						TextureOverride override = null == this.colorTextureOverrides
							? null
							: this.colorTextureOverrides[slot];
						if (!ItemDefinition
							.isModelLoaded(getItemOf(this, id, (byte) 2),
								this.gender * -941255479, override,
								1343428063)) {
							missing = true;
						}
					}
				}
				// While any part is still loading, fall back to the model of the last complete
				// look if it is still cached, or return null. The fallback is not stored under the
				// new key, and lastHash keeps its value.
				if (missing) {
					if (-2534806694966286359L * this.lastHash != -1L) {
						model = (ModelData) SizeBoundedCache.lookupStatic(modelCache,
							this.lastHash * -2534806694966286359L);
					}
					if (model == null) {
						return null;
					}
				}

				if (null == model) {
					ModelBuilder[] parts = new ModelBuilder[12];
					int count = 0;

					for (int slot = 0; slot < 12; slot++) {
						int id = slots[slot];
						if (this.isKitId(id, (byte) 81)) {
							KitDefinition kit = this.getKit(id, (byte) 9);
							ModelBuilder part = null;
							if (null != kit) {
								part = kit.getModel(-1369110031);
							}

							if (part != null) {
								parts[count++] = part;
							}
						}

						if (this.isItem(id, (byte) 0)) {
							ItemDefinition item = getItemOf(this, id, (byte) 2);
							TextureOverride override = this.colorTextureOverrides == null ? null
								: this.colorTextureOverrides[slot];
							ModelBuilder part = ItemDefinition
								.getModel(item, -941255479 * this.gender, override, (byte) -59);
							if (null != part) {
								parts[count++] = part;
							}
						}
					}
					ModelBuilder builder = new ModelBuilder(parts, count);

					for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
						if (this.colors[colorSlot] < ColorPalette.colors[colorSlot].length) {
							builder.recolor(ColorSlotKeys.sourceColors[colorSlot],
								ColorPalette.colors[colorSlot][this.colors[colorSlot]]);
						}

						if (this.colors[colorSlot] < textureIds[colorSlot].length) {
							builder.recolor(TextureSlotKeys.sourceTextures[colorSlot],
								textureIds[colorSlot][this.colors[colorSlot]]);
						}
					}

					// Lights the merged parts once; the cache holds the lit model, so later calls
					// only animate it.
					model = builder.light(64, 850, -30, -50, -30);
					modelCache.putOne(model, key);
					this.lastHash = -6230193929615794087L * key;
				}
			}

			ModelData result;
			// With no animation a copy of the cached model is returned rather than the cached
			// object; with both animations they are combined, and otherwise the one given animates
			// it.
			if (primary == null && secondary == null) {
				result = model.copy(true);
			} else if (null != primary && null != secondary) {
				result = AnimationDefinition.animateWith(primary, model, primaryFrame, secondary, secondaryFrame, 1660303299);
			} else if (primary != null) {
				result = primary.animate(model, primaryFrame, (byte) 101);
			} else {
				result = secondary.animate(model, secondaryFrame, (byte) 124);
			}

			return result;
		}
	}

	/**
	 * Stores the index without a range check and rebuilds the hash through reinitialize; an index
	 * beyond the palette is kept, and the recolour step skips it.
	 */
	public void setColor(int colorSlot, int value, int guard) {
		try {
			this.colors[colorSlot] = value;
			this.reinitialize((byte) -54);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.as(" + ')');
		}
	}

	/**
	 * Same as buildRawModel without guard checks: the NPC base model, or null while any part is
	 * unloaded, else merged and recoloured parts.
	 */
	ModelBuilder buildPlainModel() {
		if (1504383947 * this.transformedNpcId != -1) {
			return SlotTable
				.get(this.transformedNpcId * 1504383947, (byte) 9)
				.getBaseModel(null, -466000621);
		} else {
			boolean missing = false;
			for (int slot = 0; slot < 12; slot++) {
				int id = this.equipmentIds[slot];
				if (this.isKitId(id, (byte) 59)) {
					KitDefinition kit = this.getKit(id, (byte) 9);
					if (null != kit && !kit.isRawModelLoaded((byte) 32)) {
						missing = true;
					}
				}
				if (this.isItem(id, (byte) 0)) {
					TextureOverride override = this.colorTextureOverrides == null ? null
						: this.colorTextureOverrides[slot];
					if (!ItemDefinition
						.isRawModelLoaded(getItemOf(this, id, (byte) 2),
							this.gender * -941255479, override, (byte) 91)) {
						missing = true;
					}
				}
			}
			if (missing) {
				return null;
			} else {
				ModelBuilder[] parts = new ModelBuilder[12];
				int count = 0;
				for (int slot = 0; slot < 12; slot++) {
					int id = this.equipmentIds[slot];
					if (this.isKitId(id, (byte) 63)) {
						KitDefinition kit = this.getKit(id, (byte) 121);
						ModelBuilder part = null;
						if (kit != null) {
							part = KitDefinition.getRawModel(kit,
								-1793120611);
						}
						if (part != null) {
							parts[count++] = part;
						}
					}
					if (this.isItem(id, (byte) 0)) {
						TextureOverride override = null == this.colorTextureOverrides
							? null
							: this.colorTextureOverrides[slot];
						ModelBuilder part = ItemDefinition
							.getRawModel(getItemOf(this, id, (byte) 2),
								-941255479 * this.gender,
								override, 1599393689);
						if (part != null) {
							parts[count++] = part;
						}
					}
				}
				ModelBuilder builder = new ModelBuilder(parts, count);
				for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
					if (this.colors[colorSlot] < ColorPalette.colors[colorSlot].length) {
						builder.recolor(ColorSlotKeys.sourceColors[colorSlot],
							ColorPalette.colors[colorSlot][this.colors[colorSlot]]);
					}
					if (this.colors[colorSlot] < textureIds[colorSlot].length) {
						builder.recolor(TextureSlotKeys.sourceTextures[colorSlot],
							textureIds[colorSlot][this.colors[colorSlot]]);
					}
				}
				return builder;
			}
		}
	}

	/**
	 * Same defaults as buildKitIndices, without the guard.
	 */
	int[] buildKitIdsByIndex(int genderId) {
		int[] kits = new int[12];

		for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
			for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
				KitDefinition kit = KitLoader.get(kitId, (byte) 12);
				if (null != kit && !kit.nonSelectable && kit.matches(bodyPart, genderId, (byte) -13)) {
					kits[SlotIndex.toEquipmentSlot(bodyPart, 530948692)] = kitId + KIT_OFFSET;
					break;
				}
			}
		}

		return kits;
	}

	/**
	 * Same defaults as buildKitIndices, without the guard.
	 */
	int[] buildKitIdsShifted(int genderId) {
		int[] kits = new int[12];
		for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
			for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
				KitDefinition kit = KitLoader.get(kitId, (byte) 12);
				if (null != kit && !kit.nonSelectable && kit.matches(bodyPart, genderId, (byte) -20)) {
					kits[SlotIndex.toEquipmentSlot(bodyPart, 623358166)] = kitId + KIT_OFFSET;
					break;
				}
			}
		}

		return kits;
	}

	/**
	 * Same head test as isHeadSlotUncoveredOf: true only for an item in slot 0 that covers neither
	 * the head slot nor its extra slot.
	 */
	boolean isHeadSlotUncoveredPlain() {
		if (this.isItem(this.equipmentIds[0], (byte) 0)) {
			ItemDefinition item = getItemOf(this,
				this.equipmentIds[0], (byte) 2);
			return item.coveredSlot * -1551751121 != 1469073007 * EquipSlots.HEAD.index
				&& 1469073007 * EquipSlots.HEAD.index != item.extraCoveredSlot * 1456474147;
		} else {
			return false;
		}
	}

	/**
	 * Same as getModelAnimated: override-aware key, cache lookup, fallback to lastHash while
	 * loading, build, light and cache, then animate or copy.
	 */
	public ModelData getModel(AnimationDefinition primary, int primaryFrame, AnimationDefinition secondary, int secondaryFrame) {
		if (-1 != this.transformedNpcId * 1504383947) {
			return SlotTable.get(this.transformedNpcId * 1504383947, (byte) 12)
				.getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, null, (short) 19132);
		} else {
			long key = 5134927487433058529L * this.hash;
			int[] slots = this.equipmentIds;
			if (null != primary && (primary.weaponOverride * 972490383 >= 0 || primary.shieldOverride * -455776013 >= 0)) {
				slots = new int[12];
				System.arraycopy(this.equipmentIds, 0, slots, 0, slots.length);
				if (primary.weaponOverride * 972490383 >= 0) {
					key ^= (long) (
						primary.weaponOverride * 972490383
							- this.equipmentIds[1469073007 * EquipSlots.WEAPON.index]) << 40;
					slots[1469073007 * EquipSlots.WEAPON.index] = this
						.offsetIndex(primary.weaponOverride * 972490383, -1285746792);
				}
				if (primary.shieldOverride * -455776013 >= 0) {
					key ^= (long) (
						primary.shieldOverride * -455776013
							- this.equipmentIds[EquipSlots.SHIELD.index
								* 1469073007]) << 48;
					slots[1469073007
						* EquipSlots.SHIELD.index] = this.offsetIndex(primary.shieldOverride * -455776013,
							-1060148429);
				}
			}
			ModelData model = (ModelData) SizeBoundedCache.lookupStatic(modelCache, key);
			if (model == null) {
				boolean missing = false;

				for (int slot = 0; slot < 12; slot++) {
					int id = slots[slot];
					if (this.isKitId(id, (byte) 67)) {
						KitDefinition kit = this.getKit(id, (byte) 98);
						if (kit != null && !kit.isModelLoaded(-1506262279)) {
							missing = true;
						}
					}

					if (this.isItem(id, (byte) 0)) {
						TextureOverride override = null == this.colorTextureOverrides
							? null
							: this.colorTextureOverrides[slot];
						if (!ItemDefinition
							.isModelLoaded(getItemOf(this, id, (byte) 2),
								this.gender * -941255479, override,
								1343428063)) {
							missing = true;
						}
					}
				}
				if (missing) {
					if (-2534806694966286359L * this.lastHash != -1L) {
						model = (ModelData) SizeBoundedCache.lookupStatic(modelCache,
							this.lastHash * -2534806694966286359L);
					}
					if (model == null) {
						return null;
					}
				}

				if (null == model) {
					ModelBuilder[] parts = new ModelBuilder[12];
					int count = 0;

					for (int slot = 0; slot < 12; slot++) {
						int id = slots[slot];
						if (this.isKitId(id, (byte) 44)) {
							KitDefinition kit = this.getKit(id, (byte) 106);
							ModelBuilder part = null;
							if (null != kit) {
								part = kit.getModel(38790168);
							}

							if (part != null) {
								parts[count++] = part;
							}
						}

						if (this.isItem(id, (byte) 0)) {
							ItemDefinition item = getItemOf(this, id, (byte) 2);
							TextureOverride override = this.colorTextureOverrides == null ? null
								: this.colorTextureOverrides[slot];
							ModelBuilder part = ItemDefinition
								.getModel(item, -941255479 * this.gender, override, (byte) -21);
							if (null != part) {
								parts[count++] = part;
							}
						}
					}
					ModelBuilder builder = new ModelBuilder(parts, count);

					for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
						if (this.colors[colorSlot] < ColorPalette.colors[colorSlot].length) {
							builder.recolor(ColorSlotKeys.sourceColors[colorSlot],
								ColorPalette.colors[colorSlot][this.colors[colorSlot]]);
						}

						if (this.colors[colorSlot] < textureIds[colorSlot].length) {
							builder.recolor(TextureSlotKeys.sourceTextures[colorSlot],
								textureIds[colorSlot][this.colors[colorSlot]]);
						}
					}

					model = builder.light(64, 850, -30, -50, -30);
					modelCache.putOne(model, key);
					this.lastHash = -6230193929615794087L * key;
				}
			}

			ModelData result;
			if (primary == null && secondary == null) {
				result = model.copy(true);
			} else if (null != primary && null != secondary) {
				result = AnimationDefinition.animateWith(primary, model, primaryFrame, secondary, secondaryFrame, 1484868970);
			} else if (primary != null) {
				result = primary.animate(model, primaryFrame, (byte) 22);
			} else {
				result = secondary.animate(model, secondaryFrame, (byte) 84);
			}

			return result;
		}

	}

	/**
	 * Same as getModel, but guard must be above 1 or IllegalStateException is thrown at each
	 * check.
	 */
	public ModelData buildModelFromFrames(AnimationDefinition primary, int primaryFrame, AnimationDefinition secondary, int secondaryFrame,
		byte guard) {
		try {
			if (-1 != this.transformedNpcId * 1504383947) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				return SlotTable.get(this.transformedNpcId * 1504383947, (byte) 37)
					.getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, null, (short) 5628);
			}
			long key = this.hash * 5134927487433058529L;
			int[] slots = this.equipmentIds;
			// Leaving this block skips the slot copy, which happens when primary is null or
			// overrides neither weapon nor shield.
			overrides: {
				if (null != primary) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					if (972490383 * primary.weaponOverride < 0) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						if (-455776013 * primary.shieldOverride < 0) {
							break overrides;
						}
						if (guard <= 1) {
							throw new IllegalStateException();
						}
					}
					slots = new int[12];
					System.arraycopy(this.equipmentIds, 0, slots, 0, slots.length);
					if (972490383 * primary.weaponOverride >= 0) {
						key ^= (long) (primary.weaponOverride * 972490383
							- this.equipmentIds[1469073007 * EquipSlots.WEAPON.index]) << 40;
						slots[1469073007 * EquipSlots.WEAPON.index] = this.offsetIndex(972490383 * primary.weaponOverride,
							-214839257);
					}
					if (primary.shieldOverride * -455776013 >= 0) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						key ^= (long) (-455776013 * primary.shieldOverride
							- this.equipmentIds[EquipSlots.SHIELD.index * 1469073007]) << 48;
						slots[1469073007 * EquipSlots.SHIELD.index] = this.offsetIndex(-455776013 * primary.shieldOverride,
							-1234139603);
					}
				}
			}
			ModelData model = (ModelData) SizeBoundedCache.lookupStatic(modelCache, key);
			if (model == null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				boolean missing = false;
				for (int slot = 0; slot < 12; slot++) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					int id = slots[slot];
					if (this.isKitId(id, (byte) 116)) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						KitDefinition kit = this.getKit(id, (byte) 69);
						if (kit != null) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}
							if (!kit.isModelLoaded(-897175459)) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								missing = true;
							}
						}
					}
					if (this.isItem(id, (byte) 0)) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						TextureOverride override = null == this.colorTextureOverrides ? null
							: this.colorTextureOverrides[slot];
						if (!ItemDefinition.isModelLoaded(getItemOf(this, id, (byte) 2), this.gender * -941255479,
							override, 1343428063)) {
							missing = true;
						}
					}
				}
				if (missing) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					if (-2534806694966286359L * this.lastHash != -1L) {
						model = (ModelData) SizeBoundedCache.lookupStatic(modelCache, this.lastHash * -2534806694966286359L);
					}
					if (model == null) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						return null;
					}
				}
				if (null == model) {
					ModelBuilder[] parts = new ModelBuilder[12];
					int count = 0;
					for (int slot = 0; slot < 12; slot++) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						int id = slots[slot];
						if (this.isKitId(id, (byte) 116)) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}
							KitDefinition kit = this.getKit(id, (byte) 116);
							ModelBuilder part = null;
							if (null != kit) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								part = kit.getModel(-317308515);
							}
							if (part != null) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								parts[count++] = part;
							}
						}
						if (this.isItem(id, (byte) 0)) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}
							ItemDefinition item = getItemOf(this, id, (byte) 2);
							TextureOverride override;
							if (this.colorTextureOverrides == null) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								override = null;
							} else {
								override = this.colorTextureOverrides[slot];
							}
							ModelBuilder part = ItemDefinition.getModel(item, -941255479 * this.gender, override,
								(byte) 118);
							if (null != part) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								parts[count++] = part;
							}
						}
					}
					ModelBuilder builder = new ModelBuilder(parts, count);
					for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						if (this.colors[colorSlot] < ColorPalette.colors[colorSlot].length) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}
							builder.recolor(ColorSlotKeys.sourceColors[colorSlot],
								ColorPalette.colors[colorSlot][this.colors[colorSlot]]);
						}
						if (this.colors[colorSlot] < textureIds[colorSlot].length) {
							builder.recolor(TextureSlotKeys.sourceTextures[colorSlot],
								textureIds[colorSlot][this.colors[colorSlot]]);
						}
					}
					model = builder.light(64, 850, -30, -50, -30);
					modelCache.putOne(model, key);
					this.lastHash = key * -6230193929615794087L;
				}
			}
			// No animation returns a copy, and two animations are combined; the final else is
			// reached only when primary is null and secondary is not.
			if (primary == null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (secondary == null) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					return model.copy(true);
				}
			}
			if (null != primary) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (null != secondary) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					return AnimationDefinition.animateWith(primary, model, primaryFrame, secondary, secondaryFrame, 1784213328);
				}
			}
			ModelData result;
			if (primary != null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				result = primary.animate(model, primaryFrame, (byte) 45);
			} else {
				result = secondary.animate(model, secondaryFrame, (byte) 78);
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ap(" + ')');
		}
	}

	/**
	 * Same cycling as cycleColorOf: wrap over the slot's palette, skip rejected indices, then
	 * rehash.
	 */
	public void cycleColorSlot(int colorSlotIndex, boolean forward) {
		int value = this.colors[colorSlotIndex];
		if (!forward) {
			do {
				if (--value < 0) {
					value = ColorPalette.colors[colorSlotIndex].length - 1;
				}
			} while (!ColorValidator.isValid(colorSlotIndex, value, (byte) 99));
		} else {
			do {
				value++;
				if (value >= ColorPalette.colors[colorSlotIndex].length) {
					value = 0;
				}
			} while (!ColorValidator.isValid(colorSlotIndex, value, (byte) 83));
		}
		this.colors[colorSlotIndex] = value;
		this.updateHash((byte) -1);
	}

	/**
	 * Same as setGenderOnly: a new gender rebuilds both kit arrays from defaults and clears the
	 * NPC form.
	 */
	public void setGenderIfChanged(int genderId) {
		if (this.gender * -941255479 == genderId) {
			return;
		}
		this.initialize(this, null, null, this.colors, genderId, -1, (byte) 72);
	}

	@Override
	public int getGender() {
		return this.gender * -941255479;
	}

	public static int decodeOffset(PlayerAppearance appearance, int value) {
		if (appearance == null) {
			appearance.isHeadSlotUncoveredPlain();
		}
		return value - -1312083900 - 209019243;
	}

	/**
	 * Draws text centred on x by starting half its width to the left; e.g. width 41 at x 100
	 * starts at 80, since integer division drops the half. Null text draws nothing.
	 */
	public static void drawCenteredText(TextSource font, String text, int x,
		int y, int color, int shadow) {
		if (font == null) {
			font.drawAligned(text, x, x, x, x);
		}
		if (text == null) {
			return;
		}
		font.setColors(color, shadow);
		TextSource.draw(font, text, x - font.getWidth(text) / 2, y);
	}

	/**
	 * Kit range test like isKit: true for 256..2047.
	 */
	public static boolean isValidSlot(PlayerAppearance appearance, int value) {
		if (appearance == null) {
			appearance.setGenderAndKits(value, value);
		}
		return value >= KIT_OFFSET && value < ITEM_OFFSET;
	}

	/**
	 * Same as cycleKit: step with wrap to the next selectable kit for the current gender, then
	 * rehash; an empty slot is left alone.
	 */
	public void cycleKitSlot(int bodyPart, boolean forward) {
		int kitId = this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 703734967)];
		if (kitId == 0) {
			return;
		}
		kitId -= KIT_OFFSET;
		while (true) {
			if (!forward) {
				if (--kitId < 0) {
					kitId = KitCatalog.count * -2022221137 - 1;
				}
			} else {
				kitId++;
				if (kitId >= KitCatalog.count * -2022221137) {
					kitId = 0;
				}
			}
			KitDefinition kit = KitLoader.get(kitId, (byte) 12);
			if (kit == null || kit.nonSelectable
				|| !kit.matches(bodyPart, -941255479 * this.gender, (byte) -28))
				continue;
			this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 392822962)] = KIT_OFFSET + kitId;
			this.updateHash((byte) -1);
			return;
		}
	}

	/**
	 * setGenderOnly with error wrapping; guard does not change the outcome, since both branches of
	 * its check return.
	 */
	public void setGenderChecked(int genderId, int guard) {
		try {
			if (this.gender * -941255479 == genderId) {
				if (guard == -227265447)
					return;
				return;
			}
			initialize(this, null, null, this.colors, genderId, -1, (byte) 39);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.aj(" + ')');
		}
	}

	/**
	 * Kit range test used by the model builders. A kit value throws when guard is at most 1; every
	 * caller here passes a byte above 1.
	 */
	boolean isKitId(int id, byte guard) {
		try {
			if (id >= KIT_OFFSET) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (id < ITEM_OFFSET) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ab(" + ')');
		}
	}

	public static int[] buildKitIndicesOf(PlayerAppearance appearance, int genderId) {
		if (appearance == null) {
			appearance.buildRawModel(genderId);
		}
		int[] kits = new int[12];

		for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
			for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
				KitDefinition kit = KitLoader.get(kitId, (byte) 12);
				if (null != kit && (!kit.nonSelectable && kit.matches(bodyPart, genderId, (byte) -74))) {
					kits[SlotIndex.toEquipmentSlot(bodyPart, 1089507725)] = kitId + KIT_OFFSET;
					break;
				}
			}
		}

		return kits;
	}

	/**
	 * Same hash and eviction as updateHash without guard checks. && binds tighter than ||, so the
	 * old key is evicted when it was non-zero and changed, or whenever cacheFlag is set.
	 */
	void rehash() {
		long previous = 5134927487433058529L * this.hash;
		long[] table = ByteBuffer.crc64Table;
		this.hash = 5952686814464238815L;

		for (int slot = 0; slot < 12; slot++) {
			this.hash = -5952686814464238815L * (this.hash * 5134927487433058529L >>> 8
				^ table[(int) ((5134927487433058529L * this.hash ^ this.equipmentIds[slot] >> 24) & 0xffL)]);
			this.hash = (5134927487433058529L * this.hash >>> 8
				^ table[(int) ((this.hash * 5134927487433058529L ^ this.equipmentIds[slot] >> 16) & 0xffL)])
				* -5952686814464238815L;
			this.hash = (this.hash * 5134927487433058529L >>> 8
				^ table[(int) ((this.hash * 5134927487433058529L ^ this.equipmentIds[slot] >> 8) & 0xffL)])
				* -5952686814464238815L;
			this.hash = (this.hash * 5134927487433058529L >>> 8
				^ table[(int) ((5134927487433058529L * this.hash ^ this.equipmentIds[slot]) & 0xffL)])
				* -5952686814464238815L;
		}

		if (this.colorTextureOverrides != null) {
			for (int slot = 0; slot < this.colorTextureOverrides.length; slot++) {
				if (this.colorTextureOverrides[slot] != null) {
					if (null != this.colorTextureOverrides[slot].replacementColors) {
						for (int index = 0; index < this.colorTextureOverrides[slot].replacementColors.length; index++) {
							this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
								^ table[(int) ((this.hash * 5134927487433058529L
									^ this.colorTextureOverrides[slot].replacementColors[index] >> 8) & 0xffL)]);
							this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
								^ table[(int) ((this.hash * 5134927487433058529L
									^ this.colorTextureOverrides[slot].replacementColors[index]) & 0xffL)]);
						}
					}

					if (this.colorTextureOverrides[slot].replacementTextures != null) {
						for (int index = 0; index < this.colorTextureOverrides[slot].replacementTextures.length; index++) {
							this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
								^ table[(int) ((5134927487433058529L * this.hash
									^ this.colorTextureOverrides[slot].replacementTextures[index] >> 8) & 0xffL)]);
							this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
								^ table[(int) ((5134927487433058529L * this.hash
									^ this.colorTextureOverrides[slot].replacementTextures[index]) & 0xffL)]);
						}
					}
				}
			}
		}

		for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
			this.hash = -5952686814464238815L * (this.hash * 5134927487433058529L >>> 8
				^ table[(int) ((5134927487433058529L * this.hash ^ this.colors[colorSlot]) & 0xffL)]);
		}

		this.hash = (5134927487433058529L * this.hash >>> 8
			^ table[(int) ((this.hash * 5134927487433058529L ^ -941255479 * this.gender) & 0xffL)])
			* -5952686814464238815L;
		// Like the end of updateHash: when cacheFlag is set and the field was still 0, key 0 is
		// the one passed to removeKey.
		if (0L != previous && previous != 5134927487433058529L * this.hash || this.cacheFlag) {
			modelCache.removeKey(previous);
		}
	}

	/**
	 * Identical to rehash: the same byte order, seed, multiplier pair and eviction rule.
	 */
	void recomputeHash() {
		long previous = 5134927487433058529L * this.hash;
		long[] table = ByteBuffer.crc64Table;
		this.hash = 5952686814464238815L;

		for (int slot = 0; slot < 12; slot++) {
			this.hash = -5952686814464238815L * (this.hash * 5134927487433058529L >>> 8
				^ table[(int) ((5134927487433058529L * this.hash ^ this.equipmentIds[slot] >> 24) & 0xffL)]);
			this.hash = (5134927487433058529L * this.hash >>> 8
				^ table[(int) ((this.hash * 5134927487433058529L ^ this.equipmentIds[slot] >> 16) & 0xffL)])
				* -5952686814464238815L;
			this.hash = (this.hash * 5134927487433058529L >>> 8
				^ table[(int) ((this.hash * 5134927487433058529L ^ this.equipmentIds[slot] >> 8) & 0xffL)])
				* -5952686814464238815L;
			this.hash = (this.hash * 5134927487433058529L >>> 8
				^ table[(int) ((5134927487433058529L * this.hash ^ this.equipmentIds[slot]) & 0xffL)])
				* -5952686814464238815L;
		}

		if (this.colorTextureOverrides != null) {
			for (int slot = 0; slot < this.colorTextureOverrides.length; slot++) {
				if (this.colorTextureOverrides[slot] != null) {
					if (null != this.colorTextureOverrides[slot].replacementColors) {
						for (int index = 0; index < this.colorTextureOverrides[slot].replacementColors.length; index++) {
							this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
								^ table[(int) ((this.hash * 5134927487433058529L
									^ this.colorTextureOverrides[slot].replacementColors[index] >> 8) & 0xffL)]);
							this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
								^ table[(int) ((this.hash * 5134927487433058529L
									^ this.colorTextureOverrides[slot].replacementColors[index]) & 0xffL)]);
						}
					}

					if (this.colorTextureOverrides[slot].replacementTextures != null) {
						for (int index = 0; index < this.colorTextureOverrides[slot].replacementTextures.length; index++) {
							this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
								^ table[(int) ((5134927487433058529L * this.hash
									^ this.colorTextureOverrides[slot].replacementTextures[index] >> 8) & 0xffL)]);
							this.hash = -5952686814464238815L * (5134927487433058529L * this.hash >>> 8
								^ table[(int) ((5134927487433058529L * this.hash
									^ this.colorTextureOverrides[slot].replacementTextures[index]) & 0xffL)]);
						}
					}
				}
			}
		}

		for (int colorSlot = 0; colorSlot < 5; colorSlot++) {
			this.hash = -5952686814464238815L * (this.hash * 5134927487433058529L >>> 8
				^ table[(int) ((5134927487433058529L * this.hash ^ this.colors[colorSlot]) & 0xffL)]);
		}

		this.hash = (5134927487433058529L * this.hash >>> 8
			^ table[(int) ((this.hash * 5134927487433058529L ^ -941255479 * this.gender) & 0xffL)])
			* -5952686814464238815L;
		if (0L != previous && previous != 5134927487433058529L * this.hash || this.cacheFlag) {
			modelCache.removeKey(previous);
		}
	}

	/**
	 * Static form of getCacheIdPlain: the hash or NPC key, an id reused from idCache, else a fresh
	 * id from the shared counter.
	 */
	public static int getCacheIdOf(PlayerAppearance appearance) {
		long key = 5134927487433058529L * appearance.hash;
		if (1504383947 * appearance.transformedNpcId != -1) {
			key = 0xFFFFFFFFFFFF0000L | appearance.transformedNpcId * 1504383947;
		}

		Integer id = (Integer) idCache.get(key, 1934219016);
		if (null == id) {
			idCounter += 721221853;
			id = 629514101 * idCounter - 1;
			ReferenceTable.put(idCache, key, id, 2014736598);
			idCounter = 721221853 * (629514101 * idCounter % 65535);
		}

		return id;
	}

	/**
	 * Puts an item in its own slot as item id + 2048 (e.g. item 1205 stores 3253) and empties the
	 * slots it covers, where -1 means none, then rehashes. Throws IllegalStateException when the
	 * item covers a slot and guard is at most -1675120777.
	 */
	public static void equipItemOf(PlayerAppearance appearance, int itemId, int guard) {
		if (appearance == null) {
			appearance.switchGender(itemId, itemId);
			return;
		}
		try {
			ItemDefinition item = ItemLoader.get(itemId, -674277938);
			appearance.equipmentIds[-1427799695 * item.slot] = ITEM_OFFSET + itemId;
			if (-1 != -1551751121 * item.coveredSlot) {
				if (guard <= -1675120777)
					throw new IllegalStateException();
				// Covered slots become 0 rather than a kit, so the gender switch methods, which
				// only touch slots in 1..2047, leave them empty.
				appearance.equipmentIds[item.coveredSlot * -1551751121] = 0;
			}
			if (1456474147 * item.extraCoveredSlot != -1) {
				if (guard <= -1675120777)
					throw new IllegalStateException();
				appearance.equipmentIds[1456474147 * item.extraCoveredSlot] = 0;
			}
			appearance.reinitialize((byte) 80);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ac(" + ')');
		}
	}

	/**
	 * Instance form of initialize: the same null handling, guard threshold and storage by
	 * reference, then updateHash.
	 */
	public void setAppearanceFinal(int[] kits, int[] equipment, int[] colorIndices, int genderId,
		int npcId, byte guard) {
		try {
			if (kits == null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				kits = this.buildKitIndices(genderId, -833268089);
			}

			if (null == equipment) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				equipment = this.buildKitIndices(genderId, -561110701);
			}

			this.defaultKits = kits;
			this.equipmentIds = equipment;
			this.colors = colorIndices;
			this.gender = 101631353 * genderId;
			this.transformedNpcId = 361232867 * npcId;
			this.updateHash((byte) -1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.at(" + ')');
		}
	}

	/**
	 * Same as setGenderAndReset: it restores defaults or picks new matching kits when the gender
	 * changed, then reinitializes.
	 */
	public void setGenderAndKits(int referenceGender, int genderId) {
		boolean changed = genderId != this.gender * -941255479;
		this.gender = 101631353 * genderId;
		if (changed) {
			if (referenceGender == this.gender * -941255479) {
				for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
					int slot = SlotIndex.toEquipmentSlot(bodyPart, -747616206);
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
						this.equipmentIds[slot] = this.defaultKits[slot];
					}
				}
			} else {
				if (this.equipmentIds[0] < ITEM_OFFSET || this.isHeadSlotUncovered(972583393)) {
					this.equipmentIds[1469073007 * EquipSlots.HEAD.index] = 1;
				}
				for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
					int slot = SlotIndex.toEquipmentSlot(bodyPart, 542238197);
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
						for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
							KitDefinition kit = KitLoader.get(kitId, (byte) 12);
							if (kit != null && (!kit.nonSelectable && kit.matches(bodyPart, genderId, (byte) -127))) {
								this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 922389972)] = KIT_OFFSET + kitId;
								break;
							}
						}
					}
				}
			}
		}
		this.reinitialize((byte) -17);
	}

	/**
	 * Same mapping as offsetIndex: value - 512 + 2048.
	 */
	int adjustIndex(int id) {
		return id - 512 + 2048;
	}

	@Override
	public void setTransformedNpcId(int npcId) {
		this.transformedNpcId = npcId * 361232867;
	}

	/**
	 * Same head test as isHeadSlotUncoveredOf.
	 */
	boolean isHeadSlotUncoveredAlt() {
		if (this.isItem(this.equipmentIds[0], (byte) 0)) {
			ItemDefinition item = getItemOf(this, this.equipmentIds[0], (byte) 2);
			return item.coveredSlot * -1551751121 != 1469073007 * EquipSlots.HEAD.index
				&& 1469073007 * EquipSlots.HEAD.index != item.extraCoveredSlot * 1456474147;
		}
		return false;
	}

	@Override
	public int getKitId(KitType type) {
		int id = this.getEquipmentIds()[type.getIndex()];
		if (id >= KIT_OFFSET && id < ITEM_OFFSET) {
			return id - KIT_OFFSET;
		}
		return -1;
	}

	/**
	 * Kit definition for a kit-range slot value, with error wrapping; e.g. 300 gives kit 44.
	 */
	KitDefinition getKit(int id, byte guard) {
		try {
			return KitLoader.get(id - KIT_OFFSET, (byte) 12);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ax(" + ')');
		}
	}

	/**
	 * Same as setColor: store without a range check, then reinitialize.
	 */
	public void setColorAt(int colorSlot, int value) {
		this.colors[colorSlot] = value;
		this.reinitialize((byte) -31);
	}

	@Override
	public boolean isFemale() {
		return this.getGender() == 1;
	}

	/**
	 * Same as setColor: store without a range check, then reinitialize.
	 */
	public void setColorValue(int colorSlot, int value) {
		this.colors[colorSlot] = value;
		this.reinitialize((byte) 68);
	}

	/**
	 * Drops the resource's data reference by setting it to null.
	 */
	public static void clearLoadable(LoadableResource resource) {
		if (resource == null) {
			resource.isLoaded();
		}
		resource.data = null;
	}

	/**
	 * Same as equipItemOf without the guard: store item id + 2048 in its slot, clear covered
	 * slots, reinitialize.
	 */
	public void equipItemById(int itemId) {
		ItemDefinition item = ItemLoader.get(itemId, -1518186635);
		this.equipmentIds[-1427799695 * item.slot] = ITEM_OFFSET + itemId;
		if (-1 != -1551751121 * item.coveredSlot) {
			this.equipmentIds[item.coveredSlot * -1551751121] = 0;
		}
		if (1456474147 * item.extraCoveredSlot != -1) {
			this.equipmentIds[1456474147 * item.extraCoveredSlot] = 0;
		}
		this.reinitialize((byte) -16);
	}

	/**
	 * Same as equipItemOf without the guard: store item id + 2048 in its slot, clear covered
	 * slots, reinitialize.
	 */
	public void putOnItem(int itemId) {
		ItemDefinition item = ItemLoader.get(itemId, 209226430);
		this.equipmentIds[-1427799695 * item.slot] = ITEM_OFFSET + itemId;
		if (-1 != -1551751121 * item.coveredSlot) {
			this.equipmentIds[item.coveredSlot * -1551751121] = 0;
		}
		if (1456474147 * item.extraCoveredSlot != -1) {
			this.equipmentIds[1456474147 * item.extraCoveredSlot] = 0;
		}
		this.reinitialize((byte) -59);
	}

	/**
	 * Same as setKits: null arrays become gender defaults, fields are stored, and the hash is
	 * rebuilt.
	 */
	public void assignKits(int[] kits, int[] equipment, int[] colorIndices, int genderId, int npcId) {
		if (kits == null) {
			kits = this.buildKitIndices(genderId, 2069657652);
		}
		if (null == equipment) {
			equipment = this.buildKitIndices(genderId, 968460702);
		}
		this.defaultKits = kits;
		this.equipmentIds = equipment;
		this.colors = colorIndices;
		this.gender = 101631353 * genderId;
		this.transformedNpcId = 361232867 * npcId;
		this.updateHash((byte) -1);
	}

	/**
	 * Same as setGenderAndReset: it restores defaults or picks new matching kits when the gender
	 * changed, then reinitializes.
	 */
	public void changeGender(int referenceGender, int genderId) {
		boolean changed = genderId != this.gender * -941255479;
		this.gender = 101631353 * genderId;
		if (changed) {
			if (referenceGender == this.gender * -941255479) {
				for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
					int slot = SlotIndex.toEquipmentSlot(bodyPart, 292038038);
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
						this.equipmentIds[slot] = this.defaultKits[slot];
					}
				}
			} else {
				if (this.equipmentIds[0] < ITEM_OFFSET || this.isHeadSlotUncovered(35142632)) {
					this.equipmentIds[1469073007 * EquipSlots.HEAD.index] = 1;
				}
				for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
					int slot = SlotIndex.toEquipmentSlot(bodyPart, 1734199105);
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
						for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
							KitDefinition kit = KitLoader.get(kitId, (byte) 12);
							if (kit != null && !kit.nonSelectable && kit.matches(bodyPart, genderId, (byte) -76)) {
								this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1427185056)] = KIT_OFFSET + kitId;
								break;
							}
						}
					}
				}
			}
		}
		this.reinitialize((byte) 37);
	}

	/**
	 * Kit definition for a kit-range slot value, found by removing KIT_OFFSET.
	 */
	KitDefinition getKitByOffset(int id) {
		return KitLoader.get(id - KIT_OFFSET, (byte) 12);
	}

	/**
	 * Item range test without a guard, like isItem: true from 2048 up.
	 */
	boolean isAboveLimit(int id) {
		return id >= ITEM_OFFSET;
	}

	@Override
	public int[] getEquipmentIds() {
		return this.equipmentIds;
	}

	/**
	 * Static form of applyAppearance: overrides, flag and shape first, then initialize with guard
	 * 81.
	 */
	public static void setAppearanceStatic(PlayerAppearance appearance, int[] kits, int[] equipment,
		TextureOverride[] overrides, boolean flag, int[] colorIndices, int genderId, int npcId, int shape, int guard) {
		if (appearance == null) {
			appearance.applyAppearance(kits, kits, overrides, flag, kits, genderId, genderId, genderId, genderId);
		}
		try {
			appearance.colorTextureOverrides = overrides;
			appearance.cacheFlag = flag;
			appearance.shapeHash = 151397069 * shape;
			initialize(appearance, kits, equipment, colorIndices, genderId, npcId, (byte) 81);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.av(" + ')');
		}
	}

	/**
	 * Guarded head test, which throws when slot 0 holds an item and guard is at most -1675090931.
	 */
	boolean isHeadSlotUncovered(int guard) {
		try {
			if (this.isItem(this.equipmentIds[0], (byte) 0)) {
				if (guard <= -1675090931) {
					throw new IllegalStateException();
				}
				ItemDefinition item = getItemOf(this, this.equipmentIds[0], (byte) 2);
				return item.coveredSlot * -1551751121 != 1469073007 * EquipSlots.HEAD.index
					&& 1469073007 * EquipSlots.HEAD.index != item.extraCoveredSlot * 1456474147;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ai(" + ')');
		}
	}

	/**
	 * Item definition for an item-range slot value; e.g. 2053 gives item 5.
	 */
	ItemDefinition itemForId(int id) {
		return ItemLoader.get(id - ITEM_OFFSET, -379422506);
	}

	/**
	 * Arithmetic on value with fixed constants only; it reads no state.
	 */
	int offsetValue(int value) {
		return value - -2006801629 + 964897498;
	}

	@Override
	public int[] getColors() {
		return this.colors;
	}

	/**
	 * Same as setAppearance with error wrapping: overrides, flag and shape first, then initialize.
	 */
	public void applyAppearance(int[] kits, int[] equipment, TextureOverride[] overrides, boolean flag,
		int[] colorIndices, int genderId, int npcId, int shape, int guard) {
		try {
			this.colorTextureOverrides = overrides;
			this.cacheFlag = flag;
			this.shapeHash = 151397069 * shape;
			initialize(this, kits, equipment, colorIndices, genderId, npcId, (byte) 81);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.av(" + ')');
		}
	}

	@Override
	public ColorTextureOverride[] getColorTextureOverrides() {
		return this.colorTextureOverrides;
	}

	/**
	 * Same cycling and guard rules as cycleColor, but it rebuilds the hash through reinitialize
	 * rather than updateHash.
	 */
	public void cycleColorAndReinitialize(int colorSlot, boolean forward, int guard) {
		try {
			int value = this.colors[colorSlot];
			if (!forward) {
				if (guard >= 2028093277) {
					return;
				}
				do {
					if (--value < 0) {
						if (guard >= 2028093277) {
							throw new IllegalStateException();
						}
						value = ColorPalette.colors[colorSlot].length - 1;
					}
				} while (!ColorValidator.isValid(colorSlot, value, (byte) 71));
			} else {
				do {
					if (++value >= ColorPalette.colors[colorSlot].length) {
						if (guard >= 2028093277) {
							throw new IllegalStateException();
						}
						value = 0;
					}
				} while (!ColorValidator.isValid(colorSlot, value, (byte) 90));
				if (guard >= 2028093277) {
					return;
				}
			}
			this.colors[colorSlot] = value;
			this.reinitialize((byte) -1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ae(" + ')');
		}
	}

	/**
	 * Guarded form of the gender switch. With guard other than -1704793879, a changed gender
	 * returns before anything is stored; the same gender is still stored and reinitialized. The
	 * head check is split in two: a slot 0 without an item sets the head slot to 1, while an item
	 * there does so only if it leaves the head uncovered.
	 */
	public void resetGenderKits(int referenceGender, int genderId, int guard) {
		try {
			boolean changed;
			if (genderId != this.gender * -941255479) {
				if (guard != -1704793879) {
					return;
				}
				changed = true;
			} else {
				changed = false;
			}
			this.gender = 101631353 * genderId;
			if (changed) {
				if (guard != -1704793879) {
					throw new IllegalStateException();
				}
				if (referenceGender == this.gender * -941255479) {
					for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
						if (guard != -1704793879) {
							return;
						}
						int slot = SlotIndex.toEquipmentSlot(bodyPart, 1203201785);
						if (this.equipmentIds[slot] > 0) {
							if (guard != -1704793879) {
								return;
							}
							if (this.equipmentIds[slot] < ITEM_OFFSET) {
								if (guard != -1704793879) {
									throw new IllegalStateException();
								}
								this.equipmentIds[slot] = this.defaultKits[slot];
							}
						}
					}
				} else {
					if (this.equipmentIds[0] >= ITEM_OFFSET) {
						if (guard != -1704793879) {
							throw new IllegalStateException();
						}
						if (this.isHeadSlotUncovered(-1439515718)) {
							if (guard != -1704793879) {
								throw new IllegalStateException();
							}
							this.equipmentIds[1469073007 * EquipSlots.HEAD.index] = 1;
						}
					} else {
						// Slot 0 holds no item here, matching the first half of the combined test
						// in setGenderAndReset.
						this.equipmentIds[1469073007 * EquipSlots.HEAD.index] = 1;
					}
					for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
						if (guard != -1704793879) {
							throw new IllegalStateException();
						}
						int slot = SlotIndex.toEquipmentSlot(bodyPart, 1858130303);
						if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
							if (guard != -1704793879) {
								return;
							}
							for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
								if (guard != -1704793879) {
									throw new IllegalStateException();
								}
								KitDefinition kit = KitLoader.get(kitId, (byte) 12);
								if (kit != null) {
									if (guard != -1704793879) {
										throw new IllegalStateException();
									}
									if (!kit.nonSelectable) {
										if (guard != -1704793879) {
											return;
										}
										if (kit.matches(bodyPart, genderId, (byte) -110)) {
											if (guard != -1704793879) {
												throw new IllegalStateException();
											}
											this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1095019635)] = KIT_OFFSET + kitId;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
			this.reinitialize((byte) 113);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ad(" + ')');
		}
	}

	@Override
	public void setHash() {
		this.updateHash((byte) -1);
	}

	/**
	 * Item definition for an item-range slot value, with error wrapping.
	 */
	ItemDefinition getItemDefinition(int id, byte guard) {
		try {
			return ItemLoader.get(id - ITEM_OFFSET, -1109073512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ah(" + ')');
		}
	}

	/**
	 * Static form of resetGenderKits, with the same guard value and the same early returns.
	 */
	public static void resetGenderKitsOf(PlayerAppearance appearance, int referenceGender, int genderId, int guard) {
		if (appearance == null) {
			appearance.resetGenderKits(referenceGender, referenceGender, referenceGender);
			return;
		}
		try {
			boolean changed;
			if (genderId != appearance.gender * -941255479) {
				if (guard != -1704793879) {
					return;
				}
				changed = true;
			} else {
				changed = false;
			}
			appearance.gender = 101631353 * genderId;
			if (changed) {
				if (guard != -1704793879) {
					throw new IllegalStateException();
				}
				if (referenceGender == appearance.gender * -941255479) {
					for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
						if (guard != -1704793879) {
							return;
						}
						int slot = SlotIndex.toEquipmentSlot(bodyPart, 1203201785);
						if (appearance.equipmentIds[slot] > 0) {
							if (guard != -1704793879) {
								return;
							}
							if (appearance.equipmentIds[slot] < ITEM_OFFSET) {
								if (guard != -1704793879) {
									throw new IllegalStateException();
								}
								appearance.equipmentIds[slot] = appearance.defaultKits[slot];
							}
						}
					}
				} else {
					if (appearance.equipmentIds[0] >= ITEM_OFFSET) {
						if (guard != -1704793879) {
							throw new IllegalStateException();
						}
						if (appearance.isHeadSlotUncovered(-1439515718)) {
							if (guard != -1704793879) {
								throw new IllegalStateException();
							}
							appearance.equipmentIds[1469073007 * EquipSlots.HEAD.index] = 1;
						}
					} else {
						appearance.equipmentIds[1469073007 * EquipSlots.HEAD.index] = 1;
					}
					for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
						if (guard != -1704793879) {
							throw new IllegalStateException();
						}
						int slot = SlotIndex.toEquipmentSlot(bodyPart, 1858130303);
						if (appearance.equipmentIds[slot] > 0 && appearance.equipmentIds[slot] < ITEM_OFFSET) {
							if (guard != -1704793879) {
								return;
							}
							for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
								if (guard != -1704793879) {
									throw new IllegalStateException();
								}
								KitDefinition kit = KitLoader.get(kitId, (byte) 12);
								if (kit != null) {
									if (guard != -1704793879) {
										throw new IllegalStateException();
									}
									if (!kit.nonSelectable) {
										if (guard != -1704793879) {
											return;
										}
										if (kit.matches(bodyPart, genderId, (byte) -110)) {
											if (guard != -1704793879) {
												throw new IllegalStateException();
											}
											appearance.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 1095019635)] = KIT_OFFSET + kitId;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
			appearance.reinitialize((byte) 113);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ad(" + ')');
		}
	}

	/**
	 * Same as setGenderAndReset: it restores defaults or picks new matching kits when the gender
	 * changed, then reinitializes.
	 */
	public void switchGender(int referenceGender, int genderId) {
		boolean changed = genderId != this.gender * -941255479;
		this.gender = 101631353 * genderId;
		if (changed) {
			if (referenceGender == this.gender * -941255479) {
				for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
					int slot = SlotIndex.toEquipmentSlot(bodyPart, -446357320);
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
						this.equipmentIds[slot] = this.defaultKits[slot];
					}
				}
			} else {
				if (this.equipmentIds[0] < ITEM_OFFSET || this.isHeadSlotUncovered(1133436681)) {
					this.equipmentIds[1469073007 * EquipSlots.HEAD.index] = 1;
				}
				for (int bodyPart = 0; bodyPart < 7; bodyPart++) {
					int slot = SlotIndex.toEquipmentSlot(bodyPart, 1442479723);
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
						for (int kitId = 0; kitId < KitCatalog.count * -2022221137; kitId++) {
							KitDefinition kit = KitLoader.get(kitId, (byte) 12);
							if (kit != null && !kit.nonSelectable && kit.matches(bodyPart, genderId, (byte) -70)) {
								this.equipmentIds[SlotIndex.toEquipmentSlot(bodyPart, 435596146)] = KIT_OFFSET + kitId;
								break;
							}
						}
					}
				}
			}
		}
		this.reinitialize((byte) -17);
	}
}
