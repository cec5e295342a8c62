package unnamed;

/** Poses for a run of bones, one array per frame: bone i of a table takes frames[frame][base + i]. */
public class Processor {
	Transform[][] frames;
	int base;

	static int baseIndex(Processor processor, byte guard) {
		return processor.base;
	}

	/** Sets the bone's rest pose to the frame's transform for that position. */
	static void applyNode(Processor processor, int frame, BoneTable bone, int position, int base, int guard) {
		bone.setRootPose(processor.frames[frame][base + position]);
	}
}
