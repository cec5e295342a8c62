package unnamed;

/** Equipment slots the appearance code names: the hair (head) slot, the weapon and the shield. */
public class EquipSlots {
	static final EquipSlots HEAD = new EquipSlots(8);
	static final EquipSlots WEAPON = new EquipSlots(3);
	static final EquipSlots SHIELD = new EquipSlots(5);

	final int index;

	EquipSlots(int index) {
		this.index = index * -1707747185;
	}
}
