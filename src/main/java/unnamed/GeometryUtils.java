/*
 * Builds nodes that pair a Sequence with a SeededBuffer whose capacity depends on that sequence's
 * length. Nodes are reused through a static array of up to 300 slots. Each create method takes a
 * node from the pool, or allocates one when the pool is empty, then sets sequence, bufferKind and
 * buffer, seeds the buffer and writes the sequence id as its header. The release methods put a
 * node back unless the array is full, in which case the node is dropped. A point-in-segment test
 * and a client tick reset also live here.
 */
package unnamed;

public class GeometryUtils extends DequeNode {

    public static final int SIZE_LARGE = 260;
    public static final int SIZE_HUGE = 10_000;
    public static final int SIZE_SMALL = 20;
    public static final int SIZE_MEDIUM = 76;
    public static final int SIZE_TINY = 48;

    /**
     * Holds released nodes. poolSize keeps its count in scaled form, and every access multiplies
     * it by a constant before using it as a count or an index.
     */
    static GeometryUtils[] pool = new GeometryUtils[300];
    static int poolSize = 0;
    public int bufferKind;
    public Sequence sequence;
    public SeededBuffer buffer;
    public int readOffset;
    /** The queued message's length; StreamBuffer.enqueue sets it. */
    public int size;

    GeometryUtils() {
    }

    public void returnToPool() {
        // When the pool is full, this node is dropped instead of stored. Otherwise the counter
        // moves by a fixed step and the node goes into the slot derived from the new count.
        if (poolSize * -2135827649 >= pool.length) {
            return;
        }
        pool[(poolSize -= 986475329) * -2135827649 - 1] = this;
    }

    public void returnToPoolChecked(short magic) {
        try {
            if (poolSize * -2135827649 >= pool.length) {
                // On a full pool, a magic value other than 148 raises IllegalStateException, which
                // the catch below wraps. A value of 148 returns quietly, as returnToPool does.
                if (magic != 148) {
                    throw new IllegalStateException();
                }
                return;
            }
            pool[(poolSize -= 986475329) * -2135827649 - 1] = this;
            return;
        } catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "mj.ag(" + ')');
        }
    }

    public static GeometryUtils obtainFromPool() {
        // An empty pool yields a new node. Otherwise the counter steps the opposite way from the
        // release methods, and the node in the derived slot is returned without clearing its
        // fields, so callers must overwrite what they rely on.
        if (poolSize * -955637529 == 0) {
            return new GeometryUtils();
        } else {
            return pool[(poolSize -= -986475329) * -2135827649];
        }
    }

    public static GeometryUtils createForType(Sequence sequence, SeedGenerator seed) {

        GeometryUtils node = obtainFromPool();
        node.sequence = sequence;
        // bufferKind is sequence.length times a constant, and the chain below tests it multiplied
        // by another constant. The results map to capacities this way: -1 gives SIZE_LARGE, -2
        // gives SIZE_HUGE, up to 18 gives SIZE_SMALL, 19 to 98 gives 100, and above 98 gives
        // SIZE_LARGE. The negative cases must be tested before the <= 18 check, which would
        // otherwise catch them. A length of 0 stays 0 through both multiplications and so gets
        // SIZE_SMALL.
        node.bufferKind = sequence.length * 422186151;

        if (-1 == 2022752529 * node.bufferKind) {
            node.buffer = new SeededBuffer(SIZE_LARGE);
        } else if (node.bufferKind * 2022752529 == -2) {
            node.buffer = new SeededBuffer(SIZE_HUGE);
        } else if (node.bufferKind * 2022752529 <= 18) {
            node.buffer = new SeededBuffer(SIZE_SMALL);
        } else if (node.bufferKind * 2022752529 <= 98) {
            node.buffer = new SeededBuffer(100);
        } else {
            node.buffer = new SeededBuffer(SIZE_LARGE);
        }

        // The buffer is seeded before the header is written. readOffset is reset because a node
        // taken from the pool still holds its previous offset.
        node.buffer.attachSeed(seed, 2058608975);
        node.buffer.writeHeader(node.sequence.sequenceId * 922007241, (short) 326);
        node.readOffset = 0;

        return node;

    }

    public static int readCount(TextEditor textEditor) {
        if (textEditor == null) {
            return textEditor.getWrapWidth();
        }

        return textEditor.buffer.readValue(-1268663874);
    }

    /**
     * Builds the node the same way createForType does; only the second argument passed to
     * attachSeed differs. createWithSeedB and createWithSeedC follow the same pattern.
     */
    public static GeometryUtils createWithSeedA(Sequence sequence, SeedGenerator seed) {
        GeometryUtils node = obtainFromPool();
        node.sequence = sequence;
        node.bufferKind = sequence.length * 422186151;

        if (-1 == 2022752529 * node.bufferKind) {
            node.buffer = new SeededBuffer(SIZE_LARGE);
        } else if (node.bufferKind * 2022752529 == -2) {
            node.buffer = new SeededBuffer(SIZE_HUGE);
        } else if (node.bufferKind * 2022752529 <= 18) {
            node.buffer = new SeededBuffer(SIZE_SMALL);
        } else if (node.bufferKind * 2022752529 <= 98) {
            node.buffer = new SeededBuffer(100);
        } else {
            node.buffer = new SeededBuffer(SIZE_LARGE);
        }

        node.buffer.attachSeed(seed, 2036839694);
        node.buffer.writeHeader(node.sequence.sequenceId * 922007241, (short) 326);
        node.readOffset = 0;
        return node;

    }

    public static GeometryUtils createWithSeedB(Sequence sequence, SeedGenerator seed) {
        GeometryUtils node = obtainFromPool();
        node.sequence = sequence;
        node.bufferKind = sequence.length * 422186151;

        if (-1 == 2022752529 * node.bufferKind) {
            node.buffer = new SeededBuffer(SIZE_LARGE);
        } else if (node.bufferKind * 2022752529 == -2) {
            node.buffer = new SeededBuffer(SIZE_HUGE);
        } else if (node.bufferKind * 2022752529 <= 18) {
            node.buffer = new SeededBuffer(SIZE_SMALL);
        } else if (node.bufferKind * 2022752529 <= 98) {
            node.buffer = new SeededBuffer(100);
        } else {
            node.buffer = new SeededBuffer(SIZE_LARGE);
        }

        node.buffer.attachSeed(seed, 2131068087);
        node.buffer.writeHeader(node.sequence.sequenceId * 922007241, (short) 326);
        node.readOffset = 0;
        return node;
    }

    /**
     * Same full check and counter step as returnToPool.
     */
    public void release() {
        if (poolSize * -2135827649 >= pool.length) {
            return;
        }
        pool[(poolSize -= 986475329) * -2135827649 - 1] = this;
    }

    public static void resetClientTick(GameClient client) {

        if (client == null) {
            client.isClientThread();
        }

        // lastTick is reset to 0 only when client is the current GameClient and the client is not
        // suspended; in every other case nothing changes.
        if (GameClient.current == client) {
            if (!GameClient.suspended) {
                GameClient.lastTick = 0L;
                return;
            }
        }

    }

    public static GeometryUtils createWithSeedC(Sequence sequence, SeedGenerator seed) {

        GeometryUtils node = obtainFromPool();
        node.sequence = sequence;
        node.bufferKind = sequence.length * 422186151;

        if (-1 == 2022752529 * node.bufferKind) {
            node.buffer = new SeededBuffer(SIZE_LARGE);
        } else if (node.bufferKind * 2022752529 == -2) {
            node.buffer = new SeededBuffer(SIZE_HUGE);
        } else if (node.bufferKind * 2022752529 <= 18) {
            node.buffer = new SeededBuffer(SIZE_SMALL);
        } else if (node.bufferKind * 2022752529 <= 98) {
            node.buffer = new SeededBuffer(100);
        } else {
            node.buffer = new SeededBuffer(SIZE_LARGE);
        }

        node.buffer.attachSeed(seed, 2003831590);
        node.buffer.writeHeader(node.sequence.sequenceId * 922007241, (short) 326);
        node.readOffset = 0;
        return node;
    }

    public static void returnToPoolStatic(GeometryUtils node) {

        if (node == null) {
            node.returnToPool();
        }

        // Stores the given node using the same full check and counter step as returnToPool.
        if (poolSize * -2135827649 >= pool.length) {
            return;
        }

        pool[(poolSize -= 986475329) * -2135827649 - 1] = node;

    }

    /**
     * Projects the point onto the segment: dot is (p - s)·(e - s), and the result is true when 0
     * <= dot <= |e - s|². Example with s=(0,0) and e=(10,0): p=(5,3) gives dot 50 <= 100, so true;
     * p=(12,0) gives 120, so false; p=(-1,4) gives -10, so false. Distance from the line is not
     * checked.
     */
    static boolean isPointInSegmentRange(int px, int py, int sx, int sy, int ex, int ey, int guard) {
        try {
            int dx = ex - sx;
            int dy = ey - sy;
            int dot = dy * (py - sy) + (px - sx) * dx;
            return 0 <= dot && dot <= dx * dx + dy * dy;
        } catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "mj.an(" + ')');
        }
    }

}
