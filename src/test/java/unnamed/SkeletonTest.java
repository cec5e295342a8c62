/*
 * Builds NodeTable skeletons from bytes and checks the parent links, the world transform of a bone
 * composed through its parents, that this transform times its inverse is identity, blended poses,
 * and the refusal of bad parent indexes and out-of-range lookups.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SkeletonTest {

	static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

	/** A skeleton of one pose per bone: per bone its parent, then a 3x3 matrix, translation and 3 offsets. */
	static NodeTable skeleton(int[] parents, float[][] poses) {
		// One flag byte, then per bone a parent byte and, when poses are given, 15 floats of 4
		// bytes: the 12 from the pose and 3 zero offsets.
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(1 + parents.length * (1 + (poses == null ? 0 : 15 * 4)));
		b.put((byte) (poses == null ? 0 : 1));
		for (int i = 0; i < parents.length; i++) {
			b.put((byte) parents[i]);
			if (poses != null) {
				for (float f : poses[i]) {
					b.putFloat(f);
				}
				b.putFloat(0).putFloat(0).putFloat(0);
			}
		}
		return new NodeTable(new ByteBuffer(b.array()), parents.length);
	}

	static NodeTable threeBones() {
		return skeleton(new int[] {-1, 0, 1}, new float[][] {
			{0, -1, 0, 1, 0, 0, 0, 0, 1, 1, 2, 3},   // quarter turn about z, then (1,2,3)
			{2, 0, 0, 0, 1, 0, 0, 0, 1, 4, 0, 0},    // x doubled, then (4,0,0)
			{1, 0, 0, 0, 0, -1, 0, 1, 0, 0, 5, 0}}); // quarter turn about x, then (0,5,0)
	}

	static void assertIdentity(Transform t) {
		// components(0) gives the 16 floats compared with identity, within 1e-5.
		assertArrayEquals(IDENTITY, t.components(0), 1e-5F);
	}

	@Test
	void bonesLinkToParentsAndWorldTimesInverseIsIdentity() {
		NodeTable table = threeBones();
		assertEquals(3, table.size());
		assertNull(table.getNode(0).parent);
		assertSame(table.getNode(0), table.getNode(1).parent);
		assertSame(table.getNode(1), table.getNode(2).parent);
		// Index 3 is past the three bones and gives null.
		assertNull(table.getNode(3));

		BoneTable bone = table.getNode(2);
		Transform world = bone.getOrCreateBone(0, 0);
		// The origin goes through bone 2, then bone 1, then bone 0: (0,5,0) -> (4,5,0) -> (-5,4,0)+(1,2,3).
		assertArrayEquals(new float[] {-4, 6, 3}, new float[] {world.x, world.y, world.z}, 1e-5F);
		Transform product = new Transform(world);
		// The bone's world transform times its inverse must return identity.
		product.multiply(bone.getInverseBoneChecked(0, 0), (byte) 0);
		assertIdentity(product);
		// The float tables: the bone's inverse and the bone itself.
		float[] a = bone.getInverseBoneMatrixPublic(0), m = bone.getBoneMatrix(0);
		float[] p = new float[16];
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				for (int k = 0; k < 4; k++) {
					// Multiplies a by m with element (r, c) at c * 4 + r, the same layout as
					// IDENTITY.
					p[c * 4 + r] += a[k * 4 + r] * m[c * 4 + k];
				}
			}
		}
		assertArrayEquals(IDENTITY, p, 1e-5F);
		// The translation read back is bone 2's own (0, 5, 0), not its world position.
		assertArrayEquals(new float[] {0, 5, 0}, bone.getBoneTranslation(0));
	}

	@Test
	void restPosesAtTheBindPoseBlendToIdentity() {
		NodeTable table = threeBones();
		for (int i = 0; i < 3; i++) {
			// Setting each bone's root pose to its bind transform leaves nothing to blend, so bone
			// 2's blended pose is identity.
			table.getNode(i).setRootPose(BoneTable.boneOf(table.getNode(i), 0));
		}
		assertIdentity(BoneTable.blendedPose(table.getNode(2), 0, (byte) 0));

		NodeTable other = threeBones();
		for (int i = 0; i < 3; i++) {
			other.getNode(i).setRootPose(BoneTable.boneOf(other.getNode(i), 0));
		}
		// A second table must give the same result through the instance method.
		assertIdentity(other.getNode(2).getBlendedPoseAt(0, (byte) 0));
		// While dirty, a guard of 1 is refused.
		other.getNode(2).setRootPose(new Transform());
		ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> BoneTable.blendedPose(other.getNode(2), 0, (byte) 1));
		assertEquals("fs.aw()", e.getMessage());
	}

	@Test
	void parentsAreRelinkedAndBadParentsRefused() {
		NodeTable table = skeleton(new int[] {-1, 0, 1, 2, 3, 4, 5, 6, 7}, null);
		// Nine bones are each parented to the one before; clearing bone 8's link lets relinking
		// show it is restored.
		table.getNode(8).parent = null;
		NodeTable.relinkNodesOf(table);
		assertSame(table.getNode(7), table.getNode(8).parent);
		// Index 9 is past the nine bones; with this guard value the lookup returns null, while
		// guard 0 throws.
		assertNull(table.getNodeChecked(9, -146335463));
		assertThrows(ErrorWrapper.class, () -> table.getNodeChecked(9, 0));

		// A parent of 2 in a two-bone table points past its end and is refused.
		ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> skeleton(new int[] {-1, 2}, null));
		assertEquals("jq.av()", e.getMessage());
	}
}
