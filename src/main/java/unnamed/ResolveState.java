/*
 * Drives a staged load of a key through three resource groups on a Registry: PRIMARY first, then
 * SECONDARY when the registry holds the key, then TERTIARY. The stage is stored in scaled form and
 * compared as a progress value against 33 and 66. Each advance call moves through as many stages
 * as load successfully and stops at the first tryLoad that fails, so callers keep calling it until
 * finished is set. Setting a new key resets progress and makes a first attempt straight away; a
 * null key is marked finished at once.
 */
package unnamed;

public class ResolveState {
   /**
    * Stored scaled; zero is the start stage and also reads as zero through every getter.
    */
   int state = 0;
   static final int STAGE_START = 0;
   static ModelPart[] cache;
   /**
    * The setters compare the key by reference, so an equal but distinct String instance restarts
    * loading.
    */
   String key;
   Registry registry;
   static final int STAGE_MIDDLE = 33;
   /**
    * Set only when the key is null during an advance or once the tertiary load succeeds; the key
    * setters clear it.
    */
   boolean finished = false;
   static final int STAGE_LIMIT = 100;



   /**
    * Static accessor that returns the progress value, wrapping runtime failures through
    * ErrorWrapper.
    */
   public static int getStateStatic(ResolveState resolveState, byte unused) {
      if (resolveState == null) {
         return resolveState.getStateChecked(unused);
      }

      try {
         return 1654350401 * resolveState.state;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vv.an(").append(')').toString());
      }
   }

   ResolveState(Registry registry) {
      this.registry = registry;
   }

   /**
    * Static form of advanceState without its guard checks. Stages fall through inside one call:
    * with a key whose primary and tertiary groups load and which the secondary group lacks, one
    * call goes from the start to the middle stage to 66 and sets finished.
    */
   public static int advance(ResolveState resolveState) {
      if(null == resolveState.key) {
         resolveState.state = 1425530724;
         resolveState.finished = true;
      } else {
         // Stages are compared against STAGE_MIDDLE (33) and 66, the step after it. A failed
         // tryLoad returns without advancing, so the next call retries the same stage.
         if(1654350401 * resolveState.state < STAGE_MIDDLE) {
            if(!resolveState.registry.tryLoad(ResourceGroup.PRIMARY.name, resolveState.key, -1370948692)) {
               return resolveState.state * 1654350401;
            }

            resolveState.state = 1458267617;
         }

         if(1654350401 * resolveState.state == STAGE_MIDDLE) {
            // The secondary stage is optional: when the registry does not contain the key, the
            // stage passes with no load, and only a present entry that fails to load holds
            // progress here.
            if(resolveState.registry.contains(ResourceGroup.SECONDARY.name, resolveState.key, -2099223550) && !resolveState.registry.tryLoad(ResourceGroup.SECONDARY.name, resolveState.key, -1148248965)) {
               return 1654350401 * resolveState.state;
            }

            resolveState.state = -1378432062;
         }

         if(1654350401 * resolveState.state == 66) {
            if(!resolveState.registry.tryLoad(ResourceGroup.TERTIARY.name, resolveState.key, -318965026)) {
               return resolveState.state * 1654350401;
            }

            resolveState.state = 1425530724;
            resolveState.finished = true;
         }
      }

      return 1654350401 * resolveState.state;
   }

   /**
    * The guard must be below -769581854, or the first decision point throws IllegalStateException.
    * All the key setters pass values below it, such as -1358322752.
    */
   int advanceState(int guard) {
      try {
         if(null == this.key) {
            if(guard >= -769581854) {
               throw new IllegalStateException();
            }

            this.state = 1425530724;
            this.finished = true;
         } else {
            if(1654350401 * this.state < STAGE_MIDDLE) {
               if(guard >= -769581854) {
                  throw new IllegalStateException();
               }

               if(!this.registry.tryLoad(ResourceGroup.PRIMARY.name, this.key, -29860978)) {
                  if(guard >= -769581854) {
                     throw new IllegalStateException();
                  }

                  return this.state * 1654350401;
               }

               this.state = 1458267617;
            }

            if(1654350401 * this.state == STAGE_MIDDLE) {
               if(this.registry.contains(ResourceGroup.SECONDARY.name, this.key, -1571498542)) {
                  if(guard >= -769581854) {
                     throw new IllegalStateException();
                  }

                  if(!this.registry.tryLoad(ResourceGroup.SECONDARY.name, this.key, -1493374851)) {
                     if(guard >= -769581854) {
                        throw new IllegalStateException();
                     }

                     return 1654350401 * this.state;
                  }
               }

               this.state = -1378432062;
            }

            if(1654350401 * this.state == 66) {
               if(!this.registry.tryLoad(ResourceGroup.TERTIARY.name, this.key, -53435775)) {
                  if(guard >= -769581854) {
                     throw new IllegalStateException();
                  }

                  return this.state * 1654350401;
               }

               this.state = 1425530724;
               this.finished = true;
            }
         }

         return 1654350401 * this.state;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vv.at(").append(')').toString());
      }
   }

   /**
    * Null or empty keys and the current key instance are ignored. Otherwise progress restarts at
    * zero and one advance runs, so any groups that are already loadable complete within this call.
    */
   void setKey(String newKey) {
      if (newKey == null || newKey.isEmpty()) {
         return;
      }

      if(newKey == this.key) {
         return;
      }

      this.key = newKey;
      this.state = 0;
      this.finished = false;
      this.advanceState(-1358322752);
   }

   /**
    * Does the same as setKey.
    */
   void setKeyOrReset(String newKey) {
      if (newKey == null || newKey.isEmpty()) {
         return;
      }

      if(newKey == this.key) {
         return;
      }

      this.key = newKey;
      this.state = 0;
      this.finished = false;
      this.advanceState(-1807280586);
   }

   /**
    * Acts only when guard equals -1506087453; with any other guard a non-null key returns
    * unchanged. An empty key with the right guard also leaves the state as it is.
    */
   void setKeyChecked(String newKey, int guard) {
      try {
         if(newKey != null) {
            if(guard != -1506087453) {
               return;
            }

            if(!newKey.isEmpty()) {
               if(newKey == this.key) {
                  return;
               }

               this.key = newKey;
               this.state = 0;
               this.finished = false;
               this.advanceState(-810735163);
               return;
            }

            if(guard != -1506087453) {
               throw new IllegalStateException();
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vv.av(").append(')').toString());
      }
   }

   /**
    * Static accessor for the finished flag, wrapping runtime failures through ErrorWrapper.
    */
   public static boolean isFinished(ResolveState resolveState, int unused) {
      if(resolveState == null) {
         resolveState.isDone(unused);
      }

      try {
         return resolveState.finished;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vv.ag(").append(')').toString());
      }
   }

   /**
    * Does the same as setKey.
    */
   void setKeyAndReset(String newKey) {
      if (newKey == null || newKey.isEmpty()) {
         return;
      }

      if(newKey == this.key) {
         return;
      }

      this.key = newKey;
      this.state = 0;
      this.finished = false;
      this.advanceState(-1632032413);
   }

   /**
    * Does the same as setKey.
    */
   void setKeyAndRestart(String newKey) {
      if (newKey == null || newKey.isEmpty()) {
         return;
      }

      if(newKey == this.key) {
         return;
      }

      this.key = newKey;
      this.state = 0;
      this.finished = false;
      this.advanceState(-1678304579);
   }

   /**
    * Returns the progress value that the stage checks compare, such as 33 or 66.
    */
   int getStateValue() {
      return 1654350401 * this.state;
   }

   boolean isDone(int unused) {
      try {
         return this.finished;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vv.ag(").append(')').toString());
      }
   }

   public static int getStateStatic2(ResolveState resolveState) {
      if (resolveState == null) {
         resolveState.getStateValue();
      }

      return 1654350401 * resolveState.state;
   }

   int getStateChecked(byte unused) {
      try {
         return 1654350401 * this.state;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("vv.an(").append(')').toString());
      }
   }
}
