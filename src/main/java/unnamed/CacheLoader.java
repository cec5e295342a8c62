/*
 * Loads decoded sound clips and index entries from two Registry archives and keeps them in one
 * shared NodeHashTable, keyed by a long packed from the group and file numbers. Clip lookups read
 * dataArchive under the plain key. Entry lookups read indexArchive with bit 32 of the key flipped,
 * and loadFileChecked reads indexArchive with bits 32 and 33 flipped, so the three kinds never
 * overwrite one another for the same pair. The id-based entry points use the archive's group and
 * file counts to decide whether an id names a file in group 0 or a group of its own, then pass a
 * (group, file) pair to the cached loaders. An optional one-element budget array limits how many
 * samples fresh decodes may add, while cache hits ignore it. Static helpers that do not touch the
 * cache handle viewport layout, a Hasher.mix table, a file-type lookup, a slot setter and a
 * timestamp update.
 */
package unnamed;

import java.io.File;

public class CacheLoader {

  /**
   * Length of each of the four blocks that buildRamp writes; 4 × 64 fills its 256-entry table.
   */
  static final int BLOCK_LENGTH = 64;
  /**
   * Source for getCachedEntry and loadFileChecked; its group and file counts also decide how entry
   * ids are mapped.
   */
  Registry indexArchive;
  static File cacheDir;
  /**
   * Source of decoded clips for loadFromArchive and the loadCached family; its counts steer the id
   * dispatch in loadFile and its siblings.
   */
  Registry dataArchive;
  public static final int MAX_RETRIES = 20;
  static final int SHIFT = 16;
  /**
   * Shared by clip, entry and checked lookups, whose keys differ in bits 32 and 33. Missing index
   * entries are not stored here, so a failed lookup is retried on the next call.
   */
  NodeHashTable entryCache = new NodeHashTable(256);

  public CacheLoader(Registry dataArchive, Registry indexArchive) {
    this.dataArchive = dataArchive;
    this.indexArchive = indexArchive;
  }

  long packKeyPlain(int group, int file, boolean alternate) {
    // Same packing as packKey, without the guard check. The int is sign-extended when it is
    // widened to long, so a group of 32768 or more gives a negative key.
    int key = file ^ (group << 4 & 65535 | group >> 12) | group << 16;
    if (alternate) {
      return key ^ 4294967296L;
    }
    return key;
  }

  SoundClip loadFile(int id, int[] budget, byte guard) {
    try {
      // With a single group, id is a file number in group 0. Otherwise id is a group and its file
      // count picks the file: two files load file 1, one file loads file 0, and any other count
      // throws. The guard must be positive on the branches that check it.
      if (dataArchive.groupCount(1187554420) == 1) {
        if (guard > 0) {
          return loadFromArchive(this, 0, id, budget, 1746275493);
        }
        throw new IllegalStateException();
      } else if ((Registry.fileCount(dataArchive, id, (byte) -15) - 1) == 1) {
        return loadFromArchive(this, id, 1, budget, 2109994822);
      } else if ((Registry.fileCount(dataArchive, id, (byte) -27) - 1) == 0) {
        if (guard > 0) {
          return loadFromArchive(this, id, 0, budget, 1768365620);
        }
        throw new IllegalStateException();
      } else {
        throw new RuntimeException();
      }
    } catch (RuntimeException e) {
      // Every RuntimeException, including the ones thrown above, is rethrown through
      // ErrorWrapper.wrap with a tag string.
      throw ErrorWrapper.wrap(e, "ds.ag(" + ')');
    }
  }

  SoundClip loadCached(int group, int file, int[] budget) {
    // A cache hit returns before the budget is checked, so stored clips are served even after the
    // budget is spent.
    long key = packKey(group, file, false, (byte) 32);
    CacheEntry entry = (CacheEntry) entryCache.get(key);
    if (null != entry) {
      return entry.getClip((short) 1621);
    }
    // budget is a one-element counter, and null means no limit. Once it is zero or below, uncached
    // clips are not loaded.
    if (budget != null && budget[0] <= 0) {
      return null;
    }
    ArchiveReader reader = ArchiveReader.load(dataArchive, group, file);
    if (reader == null) {
      return null;
    }
    SoundClip clip = reader.decode();
    // The clip is stored first, then its full sample count is charged, so the counter can go
    // negative. Example: a budget of 100 and a 300-sample clip leave -200, and every later miss
    // returns null until the caller raises it.
    NodeHashTable.put(entryCache, new CacheEntry(clip), key);
    if (budget != null) {
      budget[0] -= clip.samples.length;
    }
    return clip;
  }

  /**
   * Same id-to-(group, file) dispatch as loadFile, without guard checks. Every loadFromArchive
   * call in this class passes a guard above 1357438925, so that method's guard checks pass.
   */
  public static SoundClip fetchFile(CacheLoader loader, int id, int[] budget) {
    if (loader == null) {
      return loader.loadFallback(id, budget);
    } else if (loader.dataArchive.groupCount(1211949972) == 1) {
      return loadFromArchive(loader, 0, id, budget, 1623025523);
    } else if ((Registry.fileCount(loader.dataArchive, id, (byte) -71) - 1) == 1) {
      return loadFromArchive(loader, id, 1, budget, 1560838488);
    } else if ((Registry.fileCount(loader.dataArchive, id, (byte) -23) - 1) == 0) {
      return loadFromArchive(loader, id, 0, budget, 1631126790);
    } else {
      throw new RuntimeException();
    }
  }

  public static boolean hasChanged(Handle handle) {
    // True when handle.current and handle.source.current differ under !=.
    return handle.current != handle.source.current;
  }

  public SoundClip getFile(int id, byte guard) {
    try {
      // The guard parameter is ignored. The fixed 99 passes loadFile's positive-guard checks, and
      // the null budget means no sample limit.
      return loadFile(id, null, (byte) 99);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ds.ae(" + ')');
    }
  }

  // packs group and file ids into a single cache key
  long packKey(int group, int file, boolean alternate, byte guard) {
    try {
      // For groups below 65536, the group is rotated left by 4 within 16 bits and XORed into file,
      // and the group also fills bits 16 and up; file values above 65535 overlap those bits.
      // Example: group 1, file 2 gives 18 | 65536 = 65554, and the alternate form is 4295032850.
      int key = file ^ (group << 4 & 65535 | group >> 12) | group << 16;
      if (alternate) {
        // Only the alternate branch checks the guard; every call in this class passes 32.
        if (guard == 32) {
          return key ^ 4294967296L;
        }
        throw new IllegalStateException();
      } else {
        return key;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ds.aj(" + ')');
    }
  }

  CacheEntry getEntry(int group, int file) {
    // Same steps as getCachedEntry, without the guard checks.
    long key = packKey(group, file, true, (byte) 32);
    CacheEntry entry = (CacheEntry) entryCache.get(key);
    if (null != entry) {
      return entry;
    }
    RawEntry raw = RawEntry.load(indexArchive, group, file);
    if (null == raw) {
      // The empty entry is returned but not cached, so indexArchive is read again on the next
      // request for this pair.
      return new CacheEntry();
    }
    CacheEntry created = new CacheEntry(raw);
    NodeHashTable.put(entryCache, created, key);
    return created;
  }

  SoundClip loadCachedAlt(int group, int file, int[] budget) {
    // Same steps as loadCached.
    long key = packKey(group, file, false, (byte) 32);
    CacheEntry entry = (CacheEntry) entryCache.get(key);
    if (null != entry) {
      return entry.getClip((short) 1621);
    }
    if (budget != null && budget[0] <= 0) {
      return null;
    }
    ArchiveReader reader = ArchiveReader.load(dataArchive, group, file);
    if (reader == null) {
      return null;
    }
    SoundClip clip = reader.decode();
    NodeHashTable.put(entryCache, new CacheEntry(clip), key);
    if (budget != null) {
      budget[0] -= clip.samples.length;
    }
    return clip;
  }

  public static CacheEntry getEntryStatic(CacheLoader loader, int id) {
    // Index-side dispatch. With one group, id is file id of group 0; otherwise id must be a group
    // holding exactly one file, loaded as file 0, and any other count throws. Unlike the data
    // side, fileCount is compared without subtracting 1.
    if (loader.indexArchive.groupCount(381480782) == 1) {
      return loader.getCachedEntry(0, id, -690805161);
    }
    if ((Registry.fileCount(loader.indexArchive, id, (byte) -71)) == 1) {
      return loader.getCachedEntry(id, 0, -1986860431);
    }
    throw new RuntimeException();
  }

  SoundClip loadCachedSecondary(int group, int file, int[] budget) {
    // Same steps as loadCached.
    long key = packKey(group, file, false, (byte) 32);
    CacheEntry entry = (CacheEntry) entryCache.get(key);
    if (null != entry) {
      return entry.getClip((short) 1621);
    }
    if (budget != null && budget[0] <= 0) {
      return null;
    }
    ArchiveReader reader = ArchiveReader.load(dataArchive, group, file);
    if (reader == null) {
      return null;
    }
    SoundClip clip = reader.decode();
    NodeHashTable.put(entryCache, new CacheEntry(clip), key);
    if (budget != null) {
      budget[0] -= clip.samples.length;
    }
    return clip;
  }

  SoundClip loadCachedTertiary(int group, int file, int[] budget) {
    // Same steps as loadCached.
    long key = packKey(group, file, false, (byte) 32);
    CacheEntry entry = (CacheEntry) entryCache.get(key);
    if (null != entry) {
      return entry.getClip((short) 1621);
    }
    if (budget != null && budget[0] <= 0) {
      return null;
    }
    ArchiveReader reader = ArchiveReader.load(dataArchive, group, file);
    if (reader == null) {
      return null;
    }
    SoundClip clip = reader.decode();
    NodeHashTable.put(entryCache, new CacheEntry(clip), key);
    if (budget != null) {
      budget[0] -= clip.samples.length;
    }
    return clip;
  }

  CacheEntry getRaw(int group, int file) {
    // Same steps as getEntry.
    long key = packKey(group, file, true, (byte) 32);
    CacheEntry entry = (CacheEntry) entryCache.get(key);
    if (null != entry) {
      return entry;
    }
    RawEntry raw = RawEntry.load(indexArchive, group, file);
    if (null == raw) {
      return new CacheEntry();
    }
    CacheEntry created = new CacheEntry(raw);
    NodeHashTable.put(entryCache, created, key);
    return created;
  }

  SoundClip loadById(int id, int[] budget) {
    // Same dispatch as fetchFile, on this loader.
    if (dataArchive.groupCount(1033707977) == 1) {
      return loadFromArchive(this, 0, id, budget, 1861227909);
    }
    if ((Registry.fileCount(dataArchive, id, (byte) -76) - 1) == 1) {
      return loadFromArchive(this, id, 1, budget, 1599284394);
    }
    if ((Registry.fileCount(dataArchive, id, (byte) -112) - 1) == 0) {
      return loadFromArchive(this, id, 0, budget, 1566482848);
    }
    throw new RuntimeException();
  }

  long packKeyHashed(int group, int file, boolean alternate) {
    // Same packing as packKeyPlain.
    int key = file ^ (group << 4 & 65535 | group >> 12) | group << 16;
    if (alternate) {
      return key ^ 4294967296L;
    }
    return key;
  }

  public SoundClip getFileAlt(int id) {
    // The fixed guard of 118 passes loadFile's checks, and the null budget means no sample limit.
    return loadFile(id, null, (byte) 118);
  }

  SoundClip loadByIdAlt(int id, int[] budget) {
    // Same dispatch as fetchFile, on this loader.
    if (dataArchive.groupCount(1393827824) == 1) {
      return loadFromArchive(this, 0, id, budget, 2131161080);
    }
    if ((Registry.fileCount(dataArchive, id, (byte) -108) - 1) == 1) {
      return loadFromArchive(this, id, 1, budget, 1543870198);
    }
    if ((Registry.fileCount(dataArchive, id, (byte) -111) - 1) == 0) {
      return loadFromArchive(this, id, 0, budget, 1377741951);
    }
    throw new RuntimeException();
  }

  public CacheEntry getEntryById(int id) {
    // Same dispatch as getEntryStatic, on this loader.
    if (indexArchive.groupCount(-796830813) == 1) {
      return getCachedEntry(0, id, -1565787624);
    }
    if ((Registry.fileCount(indexArchive, id, (byte) -48)) == 1) {
      return getCachedEntry(id, 0, -864655566);
    }
    throw new RuntimeException();
  }

  SoundClip loadByIdSecondary(int id, int[] budget) {
    // Same dispatch as fetchFile, on this loader.
    if (dataArchive.groupCount(-753805066) == 1) {
      return loadFromArchive(this, 0, id, budget, 2002225813);
    } else if (Registry.fileCount(dataArchive, id, (byte) -58) - 1 == 1) {
      return loadFromArchive(this, id, 1, budget, 1495356166);
    } else if (Registry.fileCount(dataArchive, id, (byte) -95) - 1 == 0) {
      return loadFromArchive(this, id, 0, budget, 1886904508);
    } else {
      throw new RuntimeException();
    }
  }

  static FileType lookupFileType(int id, byte guard) {
    try {
      // Looks id up among the values from Codec.getAll. When none matches, a guard of 1 or more
      // throws; otherwise FileType.DEFAULT is returned.
      FileType type = (FileType) Enums.findById(Codec.getAll((byte) 14), id, (byte) 1);
      if (type == null) {
        if (guard >= 1) {
          throw new IllegalStateException();
        }

        type = FileType.DEFAULT;
      }

      return type;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ds.aj(" + ')');
    }
  }


  public static long packKeyStatic(CacheLoader loader, int group, int file, boolean alternate) {
    if (loader == null) {
      loader.getCachedEntry(group, group, group);
    }
    // Same key formula as packKey. The hex constant flips bit 32, just as 4294967296L does in the
    // other methods.
    int key = file ^ (((group << 4) & 65535) | (group >> 12)) | group << 16;
    if (alternate) {
      return key ^ 0x0000000100000000L;
    }
    return key;
  }

  static final void layoutViewport(int x, int y, int width, int height, boolean drawBorders, int unused) {
    if (drawBorders) {
      Renderer.applyStyle(LayoutMetrics.defaultStyle);
    }

    // Width and height are kept at 1 or more so the aspect and zoom divisions below never divide
    // by zero.
    if (width < 1) {
      width = 1;
    }

    if (height < 1) {
      height = 1;
    }

    // Heights below 334 use minHeightZoom, and heights 100 or more pixels above it use
    // maxHeightZoom. Example: a height of 384 gives extraHeight 50, so zoom lands halfway between
    // the two.
    int extraHeight = height - 334;
    double zoom;
    if (extraHeight < 0) {
      zoom = client.minHeightZoom;
    } else if (extraHeight >= 100) {
      zoom = client.maxHeightZoom;
    } else {
      // interpolate between the two zoom levels over the first 100 extra pixels
      zoom = (client.maxHeightZoom - client.minHeightZoom) * extraHeight / 100 + client.minHeightZoom;
    }

    // Aspect of the zoomed content against the viewport, on a 512 by 334 base shape. The two
    // branches below pull it back into the range from minAspectRatio to maxAspectRatio.
    double aspect = height * zoom * 512.0 / (width * 334);
    if (aspect < client.minAspectRatio) {
      double limit = client.minAspectRatio;
      // Zoom is chosen so the aspect equals the minimum exactly. If that zoom is above maxZoom,
      // zoom is clamped and the spare width becomes two equal side bars. Example: content 800
      // pixels wide in a 1000-pixel viewport gives border 100, so x moves right by 100 and width
      // drops to 800.
      zoom = limit * width * 334.0 / (height * 512);
      if (zoom > client.maxZoom) {
        zoom = client.maxZoom;
        int border = (int) ((width - height * zoom * 512.0 / (limit * 334.0)) / 2.0);
        if (drawBorders) {
          Graphics.reset();
          Graphics.fillRect(x, y, border, height, 255 << 24);
          Graphics.fillRect(x + width - border, y, border, height, 255 << 24);
        }

        x += border;
        width -= border * 2;
      }
    } else if (aspect > client.maxAspectRatio) {
      double limit = client.maxAspectRatio;
      // Mirror case: when zoom is clamped to minZoom, the spare height is split into equal bars at
      // the top and bottom, and y and height shrink to the inner area.
      zoom = limit * width * 334.0 / (height * 512);
      if (zoom < client.minZoom) {
        zoom = client.minZoom;
        int border = (int) ((height - limit * width * 334.0 / (zoom * 512.0)) / 2.0);
        if (drawBorders) {
          Graphics.reset();
          Graphics.fillRect(x, y, width, border, 255 << 24);
          Graphics.fillRect(x, height + y - border, width, border, 255 << 24);
        }

        y += border;
        height -= border * 2;
      }
    }

    // The scale is taken from the final height and zoom, after any borders have been removed.
    client.viewportScale = (int) (height * zoom / 334.0) * -1881477815;
    // onViewportResize runs only when the final size differs from the stored viewport size, and
    // before the new size is stored.
    if (width != client.viewportWidth * 164941911 || height != 620574401 * client.viewportHeight) {
      client.onViewportResize(width, height);
    }

    client.viewportX = x * 375280273;
    client.viewportY = y * -839518845;
    client.viewportWidth = width * -1787749529;
    client.viewportHeight = 1252809025 * height;
  }

  public CacheEntry getEntryOrEmpty(int id, int guard) {
    try {
      // Index-side dispatch like getEntryById. Both loading branches need a guard above
      // -2079702875, and failures are rethrown through ErrorWrapper.wrap.
      if (indexArchive.groupCount(767668456) == 1) {
        if (guard > -2079702875) {
          return getCachedEntry(0, id, 115684603);
        }
        throw new IllegalStateException();
      } else if ((Registry.fileCount(indexArchive, id, (byte) -27)) == 1) {
        if (guard > -2079702875) {
          return getCachedEntry(id, 0, -670821186);
        }
        throw new IllegalStateException();
      } else {
        throw new RuntimeException();
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ds.an(" + ')');
    }
  }

  public static void setSlot(Container container, InputListener listener, int index) {
    // An index outside container.slots throws ArrayIndexOutOfBoundsException.
    container.slots[index] = listener;
  }

  long packKeyXor(int group, int file, boolean alternate) {
    // Same packing as packKeyPlain.
    int key = file ^ (group << 4 & 65535 | group >> 12) | group << 16;
    if (alternate) {
      return key ^ 4294967296L;
    }
    return key;
  }

  static int[] buildRamp(int first, int second, int third, int fourth, int fifth, byte guard) {
    try {
      // Four blocks of BLOCK_LENGTH (64) entries fill all 256 slots. Block n mixes argument n with
      // argument n+1 and the step index.
      int[] table = new int[256];

      // A guard of 0 or below throws on the first pass, before any entry is filled, so the third
      // loop can do without its own check.
      for (int step = 0; step < BLOCK_LENGTH; step++) {
        if (guard > 0) {
          table[step] = Hasher.mix(first, second, step, -1940838705);
        } else {
          throw new IllegalStateException();
        }
      }

      for (int step = 0; step < BLOCK_LENGTH; step++) {
        if (guard > 0) {
          table[64 + step] = Hasher.mix(second, third, step, -2041081507);
        } else {
          throw new IllegalStateException();
        }
      }

      for (int step = 0; step < BLOCK_LENGTH; step++) {
        table[step + 128] = Hasher.mix(third, fourth, step, -2032310249);
      }

      for (int step = 0; step < BLOCK_LENGTH; step++) {
        if (guard > 0) {
          table[192 + step] = Hasher.mix(fourth, fifth, step, -2137134261);
        } else {
          throw new IllegalStateException();
        }
      }

      return table;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ds.av(" + ')');
    }
  }

  CacheEntry getCachedEntry(int group, int file, int guard) {
    try {
      // The alternate key keeps index entries apart from data clips for the same pair. The guard
      // must be below 340712311, and every caller in this class passes a lower value.
      long key = packKey(group, file, true, (byte) 32);
      CacheEntry entry = (CacheEntry) entryCache.get(key);
      if (null != entry) {
        if (guard < 340712311) {
          return entry;
        }
        throw new IllegalStateException();
      } else {
        RawEntry raw = RawEntry.load(indexArchive, group, file);
        if (null == raw) {
          if (guard < 340712311) {
            return new CacheEntry();
          }
          throw new IllegalStateException();
        } else {
          CacheEntry created = new CacheEntry(raw);
          NodeHashTable.put(entryCache, created, key);
          return created;
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ds.at(" + ')');
    }
  }

  public static void resetTimestamp(Timestamped target) {
    if (target == null) {
      target.update();
    } else {
      // Stores the Clock.now reading, multiplied by a fixed constant, in timestamp.
      long now = Clock.now((byte) 15);
      target.timestamp = now * -3640193842833584623L;
    }
  }

  SoundClip loadFileChecked(int group, int file, int[] budget, int guard) {
    try {
      // Follows the same flow and guard threshold as loadFromArchive, but reads indexArchive.
      // Example: group 1, file 2 gives 65554 ^ 2^32 ^ 2^33 = 12884967442.
      long key = packKey(group, file, true, (byte) 32) ^ 8589934592L;
      CacheEntry entry = (CacheEntry) entryCache.get(key);
      if (null != entry) {
        if (guard <= 1357438925) {
          throw new IllegalStateException();
        } else {
          return entry.getClip((short) 1621);
        }
      } else if (budget != null) {
        if (guard <= 1357438925) {
          throw new IllegalStateException();
        } else if (budget[0] <= 0) {
          return null;
        }
      }
      // This reads indexArchive, so it caches under the alternate key with bit 33 flipped too,
      // apart from the clips that loadFromArchive caches from dataArchive and the entries that
      // getCachedEntry caches from indexArchive for the same (group, file).
      ArchiveReader reader = ArchiveReader.load(this.indexArchive, group, file);
      if (reader == null) {
        if (guard <= 1357438925) {
          throw new IllegalStateException();
        }
        return null;
      } else {
        SoundClip clip = reader.decode();
        NodeHashTable.put(entryCache, new CacheEntry(clip), key);
        if (budget != null) {
          budget[0] -= clip.samples.length;
        }
        return clip;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ds.av(" + ')');
    }
  }

  public static SoundClip loadFromArchive(CacheLoader loader, int group, int file, int[] budget, int guard) {
    if (loader == null) {
      return loader.loadFileChecked(group, group, budget, group);
    }
    try {
      // Plain-key clip lookup in dataArchive, used by every id dispatcher. A guard of 1357438925
      // or below throws on a hit or on a miss with a budget, and a missing reader gives null only
      // when the guard is above that value.
      long key = loader.packKey(group, file, false, (byte) 32);
      CacheEntry entry = (CacheEntry) loader.entryCache.get(key);
      if (null != entry) {
        if (guard <= 1357438925) {
          throw new IllegalStateException();
        } else {
          return entry.getClip((short) 1621);
        }
      } else if (budget != null) {
        if (guard <= 1357438925) {
          throw new IllegalStateException();
        } else if (budget[0] <= 0) {
          return null;
        }
      }
      // By this point either the budget is null, meaning no limit, or it still has room; a spent
      // counter has already returned null without reading the archive.
      ArchiveReader reader = ArchiveReader.load(loader.dataArchive, group, file);
      if (reader == null) {
        if (guard <= 1357438925) {
          throw new IllegalStateException();
        }
        return null;
      } else {
        SoundClip clip = reader.decode();
        NodeHashTable.put(loader.entryCache, new CacheEntry(clip), key);
        if (budget != null) {
          budget[0] -= clip.samples.length;
        }
        return clip;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ds.av(" + ')');
    }
  }

  public static SoundClip loadFromCache(CacheLoader loader, int group, int file, int[] budget) {
    if (loader == null) {
      return loader.loadCachedSecondary(group, group, budget);
    }
    // Static form of loadCached for the given loader, with the same order of hit check, budget
    // check, insert and charge.
    long key = loader.packKey(group, file, false, (byte) 32);
    CacheEntry entry = (CacheEntry) loader.entryCache.get(key);
    if (null != entry) {
      return entry.getClip((short) 1621);
    }
    if (budget != null && budget[0] <= 0) {
      return null;
    }
    ArchiveReader reader = ArchiveReader.load(loader.dataArchive, group, file);
    if (reader == null) {
      return null;
    }
    SoundClip clip = reader.decode();
    NodeHashTable.put(loader.entryCache, new CacheEntry(clip), key);
    if (budget != null) {
      budget[0] -= clip.samples.length;
    }
    return clip;
  }

  SoundClip loadFallback(int id, int[] budget) {
    // Same dispatch and guard values as loadByIdSecondary.
    if (dataArchive.groupCount(-753805066) == 1) {
      return loadFromArchive(this, 0, id, budget, 2002225813);
    }
    if ((Registry.fileCount(dataArchive, id, (byte) -58) - 1) == 1) {
      return loadFromArchive(this, id, 1, budget, 1495356166);
    }
    if ((Registry.fileCount(dataArchive, id, (byte) -95) - 1) == 0) {
      return loadFromArchive(this, id, 0, budget, 1886904508);
    }
    throw new RuntimeException();
  }
}
