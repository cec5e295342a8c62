package unnamed;

/** Which of the 12 equipment slots holds each of the 7 body parts' kits. */
public class SlotIndex {
	/** Hair, jaw, torso, arms, hands, legs, feet. */
	static final int[] SLOTS = {8, 11, 4, 6, 9, 7, 10};

	static int toEquipmentSlot(int bodyPart, int guard) {
		return SLOTS[bodyPart];
	}
}
