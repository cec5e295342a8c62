/*
 * Holds a set of bone Transforms read from a ByteBuffer, derives flat float tables from them, and
 * combines bones and poses with those of an optional parent BoneTable. The constructor reads the
 * bones and then fills the inverse, translation and matrix tables, so the table getters only
 * return data once construction has finished. Composite bones and their inverses are built the
 * first time each index is asked for and then kept in cache arrays. The work and blend poses are
 * rebuilt only while their dirty flags are set, and every rest-pose setter raises both flags. The
 * checked methods catch any RuntimeException and rethrow it through ErrorWrapper with a short
 * label.
 */
package unnamed;

public class BoneTable {
   /**
    * One row per bone, each replaced by the array that bone.components returns, so the [3] used at
    * allocation does not fix the row length.
    */
   float[][] boneMatrices;
   public final int parentIndex;
   public BoneTable parent;
   /**
    * Inverses of the composite bones, filled per index on first request; a null slot means not yet
    * computed.
    */
   Transform[] cachedInverseBones;
   /**
    * Raised by every rest-pose setter and cleared only after workPose has been rebuilt.
    */
   boolean workPoseDirty = true;
   /**
    * Raised together with workPoseDirty and cleared only after blendPose has been rebuilt.
    */
   boolean blendPoseDirty = true;
   /**
    * Per index, a new Transform built from the bone and multiplied by the parent's composite at
    * the same index, or by the identity at the root; null until first requested.
    */
   Transform[] cachedBones;
   static DataReader sharedReader;
   Transform restPose = new Transform();
   Transform workPose = new Transform();
   Transform blendPose = new Transform();
   static final int CAPACITY = 91;
   float[][] baseOffsets;
   float[][] inverseBoneMatrices;
   static final int SIZE = 32;
   /**
    * The only table whose rows keep length 3: each bone's x, y and z as they were when the tables
    * were last rebuilt.
    */
   float[][] boneTranslations;
   final Transform[] bones;
   static int counter;

   /**
    * Builds the composite on the first call for an index and returns the cached object afterwards;
    * a chain of parents is resolved recursively, because each parent's getOrCreateBone builds its
    * own composite first.
    */
   Transform getCachedBone(int index) {
      if(this.cachedBones[index] == null) {
         this.cachedBones[index] = new Transform(boneAt(this, index, (byte) 31));
         if(null != this.parent) {
            this.cachedBones[index].multiply(this.parent.getOrCreateBone(index, -878805019), (byte) -48);
         } else {
            this.cachedBones[index].multiply(Transform.IDENTITY, (byte) -4);
         }
      }

      return this.cachedBones[index];
   }

   /**
    * The rest pose is copied in first and then multiplied by the parent's work pose, which may
    * itself recurse up the chain. The flag is cleared last, so an exception thrown during the
    * rebuild leaves it dirty for the next call.
    */
   Transform getWorkPose() {
      if(this.workPoseDirty) {
         this.workPose.copyFrom(this.getRestPoseChecked(1161523175), -1716911418);
         if(null != this.parent) {
            this.workPose.multiply(this.parent.getWorkPoseChecked(-2002225124), (byte) -115);
         }

         this.workPoseDirty = false;
      }

      return this.workPose;
   }

   public Transform getRestPose() {
      return this.restPose;
   }

   /**
    * The guard value that throws, 1076101600, is not passed by any caller in this class, so from
    * here the method only builds or returns the cached composite.
    */
   Transform getOrCreateBone(int index, int guard) {
      try {
         if(this.cachedBones[index] == null) {
            if(guard == 1076101600) {
               throw new IllegalStateException();
            }

            this.cachedBones[index] = new Transform(boneAt(this, index, (byte) 84));
            if(null != this.parent) {
               if(guard == 1076101600) {
                  throw new IllegalStateException();
               }

               this.cachedBones[index].multiply(this.parent.getOrCreateBone(index, -2088071588), (byte) -19);
            } else {
               this.cachedBones[index].multiply(Transform.IDENTITY, (byte) -10);
            }
         }

         return this.cachedBones[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.ag(").append(')').toString());
      }
   }

   float[] getInverseBoneMatrix(int index) {
      return this.inverseBoneMatrices[index];
   }

   public static Transform blendedPose(BoneTable table, int index, byte guard) {
      if(table == null) {
         return table.getBlendedPoseAt(index, guard);
      } else {
         try {
            // Same rebuild as getBlendedPoseAt, applied to the given table.
            if(table.blendPoseDirty) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               // The blend pose is the inverse composite bone at index multiplied by the work
               // pose. copyFrom has to run first, because multiply writes its result back into
               // blendPose.
               table.blendPose.copyFrom(table.getInverseBoneChecked(index, 619504460), -811746768);
               table.blendPose.multiply(table.getWorkPoseChecked(-2026679362), (byte) -34);
               table.blendPoseDirty = false;
            }

            return table.blendPose;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.aw(").append(')').toString());
         }
      }
   }

   public Transform getRestPoseChecked(int guard) {
      try {
         return this.restPose;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.ae(").append(')').toString());
      }
   }

   /**
    * Writes the given pose into the existing restPose object rather than replacing it, then raises
    * both dirty flags so the next work-pose and blend-pose reads recompute.
    */
   void setRestPose(Transform pose, int guard) {
      try {
         this.restPose.copyFrom(pose, -1081326446);
         this.workPoseDirty = true;
         this.blendPoseDirty = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.aj(").append(')').toString());
      }
   }

   public float[] getBoneMatrix(int index) {
      return this.getBoneMatrixAt(index, (byte) 29);
   }

   public static int readIndex(Packet packet) {
      return -2135918997 * packet.offset;
   }

   /**
    * Checked form of getWorkPose. Every caller in this class passes a guard below -1793120611, so
    * neither throw is reached from here.
    */
   Transform getWorkPoseChecked(int guard) {
      try {
         if(this.workPoseDirty) {
            if(guard >= -1793120611) {
               throw new IllegalStateException();
            }

            this.workPose.copyFrom(this.getRestPoseChecked(1108940004), -1462325013);
            if(null != this.parent) {
               if(guard >= -1793120611) {
                  throw new IllegalStateException();
               }

               this.workPose.multiply(this.parent.getWorkPoseChecked(-2142531196), (byte) -67);
            }

            this.workPoseDirty = false;
         }

         return this.workPose;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.ak(").append(')').toString());
      }
   }

   public static Transform boneAt(BoneTable instance, int index, byte guard) {
      if(instance == null) {
         instance.boneByIndex(index, guard);
      }

      try {
         return instance.bones[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.at(").append(')').toString());
      }
   }

   float[] getInverseBoneMatrixAt(int index, byte guard) {
      try {
         return this.inverseBoneMatrices[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.ap(").append(')').toString());
      }
   }

   float[] getBoneTranslationAt(int index, int guard) {
      try {
         return this.boneTranslations[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.ay(").append(')').toString());
      }
   }

   float[] getBoneMatrixAt(int index, byte guard) {
      try {
         return this.boneMatrices[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.au(").append(')').toString());
      }
   }

   /**
    * Replaces all three tables with new arrays sized to the bone count, then fills them one bone
    * at a time. The pooled temp Transform is acquired once and must be released after the loop.
    */
   void computeMatrices() {
      this.inverseBoneMatrices = new float[this.bones.length][3];
      this.boneTranslations = new float[this.bones.length][3];
      this.boneMatrices = new float[this.bones.length][3];
      Transform temp = Lookup.acquire(-1106488655);

      for(int index = 0; index < this.bones.length; ++index) {
         Transform bone = boneAt(this, index, (byte) -54);
         temp.copyFrom(bone, -1231199357);
         // The inversion happens on temp, not on the bone, so the bone is still intact for the
         // translation and matrix reads that follow.
         temp.invert(9600327);
         this.inverseBoneMatrices[index] = Transform.toFloats(temp, -743886859);
         this.boneTranslations[index][0] = bone.x;
         this.boneTranslations[index][1] = bone.y;
         this.boneTranslations[index][2] = bone.z;
         this.boneMatrices[index] = bone.components(-1589437319);
      }

      Transform.release(temp, (byte) 1);
   }

   void assignRestPose(Transform pose) {
      this.restPose.copyFrom(pose, -885796915);
      this.workPoseDirty = true;
      this.blendPoseDirty = true;
   }

   Transform boneRef(int index) {
      return this.bones[index];
   }

   public static Transform boneOf(BoneTable table, int index) {
      return table.bones[index];
   }

   Transform boneAtIndex(int index) {
      return this.bones[index];
   }

   /**
    * Same table rebuild as computeMatrices, run on the given table.
    */
   public static void computeMatricesStatic(BoneTable table) {
      if(table == null) {
         table.getRootPose();
      }

      table.inverseBoneMatrices = new float[table.bones.length][3];
      table.boneTranslations = new float[table.bones.length][3];
      table.boneMatrices = new float[table.bones.length][3];
      Transform temp = Lookup.acquire(246762126);

      for(int index = 0; index < table.bones.length; ++index) {
         Transform bone = boneAt(table, index, (byte) -58);
         temp.copyFrom(bone, -1300270238);
         temp.invert(1100442139);
         table.inverseBoneMatrices[index] = Transform.toFloats(temp, 1520418806);
         table.boneTranslations[index][0] = bone.x;
         table.boneTranslations[index][1] = bone.y;
         table.boneTranslations[index][2] = bone.z;
         table.boneMatrices[index] = bone.components(-804188210);
      }

      Transform.release(temp, (byte) 1);
   }

   public float[] getInverseBoneMatrixPublic(int index) {
      return this.getInverseBoneMatrixAt(index, (byte) -1);
   }

   Transform getCachedBoneAlt(int index) {
      if(this.cachedBones[index] == null) {
         this.cachedBones[index] = new Transform(boneAt(this, index, (byte) -10));
         if(null != this.parent) {
            this.cachedBones[index].multiply(this.parent.getOrCreateBone(index, 1900336257), (byte) -35);
         } else {
            this.cachedBones[index].multiply(Transform.IDENTITY, (byte) -101);
         }
      }

      return this.cachedBones[index];
   }

   public float[] getBoneTranslation(int index) {
      return this.getBoneTranslationAt(index, -1314912615);
   }

   // Rebuilds the per-bone float tables from the bone transforms.
   void recomputeMatrices(int guard) {
      // The three arrays are replaced before the loop starts, so an exception thrown inside the
      // loop leaves the tables only partly filled.
      try {
         this.inverseBoneMatrices = new float[this.bones.length][3];
         this.boneTranslations = new float[this.bones.length][3];
         this.boneMatrices = new float[this.bones.length][3];
         Transform temp = Lookup.acquire(500591551);

         for(int index = 0; index < this.bones.length; ++index) {
            if(guard == -17021882) {
               return;
            }

            Transform bone = boneAt(this, index, (byte) -14);
            temp.copyFrom(bone, -451304357);
            temp.invert(-266015735);
            this.inverseBoneMatrices[index] = Transform.toFloats(temp, -627470855);
            this.boneTranslations[index][0] = bone.x;
            this.boneTranslations[index][1] = bone.y;
            this.boneTranslations[index][2] = bone.z;
            this.boneMatrices[index] = bone.components(-1589304907);
         }

         // Returns temp to the pool only after every bone has been processed.
         Transform.release(temp, (byte) 1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.av(").append(')').toString());
      }
   }

   float[] getBoneMatrixRaw(int index) {
      return this.boneMatrices[index];
   }

   /**
    * Inverse of the composite bone, computed from getOrCreateBone once per index. The Alt, Other
    * and Checked variants share cachedInverseBones, so whichever of them runs first fills the slot
    * for all of them.
    */
   Transform getInverseBone(int index) {
      if(this.cachedInverseBones[index] == null) {
         this.cachedInverseBones[index] = new Transform(this.getOrCreateBone(index, 1771691248));
         this.cachedInverseBones[index].invert(-138572297);
      }

      return this.cachedInverseBones[index];
   }

   Transform getInverseBoneAlt(int index) {
      if(this.cachedInverseBones[index] == null) {
         this.cachedInverseBones[index] = new Transform(this.getOrCreateBone(index, 303162475));
         this.cachedInverseBones[index].invert(-693936495);
      }

      return this.cachedInverseBones[index];
   }

   Transform getInverseBoneOther(int index) {
      if(this.cachedInverseBones[index] == null) {
         this.cachedInverseBones[index] = new Transform(this.getOrCreateBone(index, -1426724401));
         this.cachedInverseBones[index].invert(1602147043);
      }

      return this.cachedInverseBones[index];
   }

   public Transform getRootPose() {
      return this.restPose;
   }

   public void setRootPose(Transform pose) {
      this.setRestPose(pose, -1793120611);
   }

   public Transform getBasePose() {
      return this.restPose;
   }

   /**
    * Reads the buffer in a fixed order: one signed byte for the parent index, then, for each of
    * count bones, a Transform followed by three floats. A count of zero gives empty arrays and
    * tables.
    */
   public BoneTable(int count, ByteBuffer buffer, boolean flag) {
      this.parentIndex = buffer.readSignedByte((byte) -34) * -1495930121;
      this.bones = new Transform[count];
      this.cachedBones = new Transform[this.bones.length];
      this.cachedInverseBones = new Transform[this.bones.length];
      this.baseOffsets = new float[this.bones.length][3];

      for(int index = 0; index < this.bones.length; ++index) {
         this.bones[index] = new Transform(buffer, flag);
         this.baseOffsets[index][0] = buffer.readFloatAt(-1707117739);
         this.baseOffsets[index][1] = buffer.readFloatAt(265651557);
         this.baseOffsets[index][2] = buffer.readFloatAt(-454842268);
      }

      // Runs last because it reads every bone, so all bones must already be read from the buffer.
      this.recomputeMatrices(1263041541);
   }

   /**
    * Does nothing when the cell list at [plane][x][y] is null. Otherwise it walks the list and
    * removes the first entry whose tileX and tileY, read through their multipliers, equal the
    * arguments. It then calls CellUpdater.update for the cell even when no entry matched.
    */
   static void removeFromCell(TileMap tilemap, int plane, int x, int y, int tileX, int tileY, int guard) {
      try {
         LinkedDeque entries = tilemap.cells[plane][x][y];
         if(entries != null) {
            if(guard <= -341728243) {
               throw new IllegalStateException();
            }

            for(CellEntry entry = (CellEntry)entries.cursorFirst(); entry != null; entry = (CellEntry)entries.stepForward()) {
               if(guard <= -341728243) {
                  throw new IllegalStateException();
               }

               if(entry.tileX * 782226465 == tileX) {
                  if(guard <= -341728243) {
                     return;
                  }

                  if(tileY == entry.tileY * -1247866467) {
                     if(guard <= -341728243) {
                        throw new IllegalStateException();
                     }

                     entry.remove(-1990983405);
                     // Stops after a single removal, so any later entry with the same coordinates
                     // stays in the list.
                     break;
                  }
               }
            }

            CellUpdater.update(plane, x, y, 1933250272);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.ki(").append(')').toString());
      }
   }

   public static int countOf(ItemSource source) {
      return source.contents.size(839311662);
   }

   /**
    * Same lazy inverse as getInverseBone. Callers in this class pass guards above -580938175, so
    * the throw is not reached from here.
    */
   Transform getInverseBoneChecked(int index, int guard) {
      try {
         if(this.cachedInverseBones[index] == null) {
            if(guard <= -580938175) {
               throw new IllegalStateException();
            }

            this.cachedInverseBones[index] = new Transform(this.getOrCreateBone(index, -666108368));
            this.cachedInverseBones[index].invert(496241584);
         }

         return this.cachedInverseBones[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.an(").append(')').toString());
      }
   }

   void assignPose(Transform pose) {
      this.restPose.copyFrom(pose, -556519846);
      this.workPoseDirty = true;
      this.blendPoseDirty = true;
   }

   /**
    * Unchecked form of getBlendedPoseAt, with the same work-pose dependency and the same
    * dirty-flag handling.
    */
   public Transform getBlendedPose(int index) {
      if(this.blendPoseDirty) {
         this.blendPose.copyFrom(this.getInverseBoneChecked(index, 831218699), -1964541997);
         this.blendPose.multiply(this.getWorkPoseChecked(-1892258740), (byte) -43);
         this.blendPoseDirty = false;
      }

      return this.blendPose;
   }

   float[] getInverseBoneMatrixRaw(int index) {
      return this.inverseBoneMatrices[index];
   }

   public Transform getPose() {
      return this.restPose;
   }

   Transform getCachedBoneTwo(int index) {
      if(this.cachedBones[index] == null) {
         this.cachedBones[index] = new Transform(boneAt(this, index, (byte) -3));
         if(null != this.parent) {
            this.cachedBones[index].multiply(this.parent.getOrCreateBone(index, -518258654), (byte) -116);
         } else {
            this.cachedBones[index].multiply(Transform.IDENTITY, (byte) -17);
         }
      }

      return this.cachedBones[index];
   }

   public Transform getBlendedPoseAt(int index, byte guard) {
      try {
         if(this.blendPoseDirty) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            this.blendPose.copyFrom(this.getInverseBoneChecked(index, 619504460), -811746768);
            this.blendPose.multiply(this.getWorkPoseChecked(-2026679362), (byte) -34);
            this.blendPoseDirty = false;
         }

         return this.blendPose;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.aw(").append(')').toString());
      }
   }

   /**
    * Direct array access, so an index outside 0 to bones.length-1 throws, and the exception is
    * wrapped.
    */
   Transform boneByIndex(int index, byte guard) {
      try {
         return this.bones[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("fs.at(").append(')').toString());
      }
   }
}
