/*
 * Reads a fixed number of bone entries from a buffer, links each to its parent entry, and feeds
 * them in array order to a Processor for a given frame. The constructor first reads a transform
 * count, then builds every BoneTable from the same buffer, then links parents, so a parent may sit
 * later in the array than its child. Every apply method gets a base index from the Processor and
 * walks the nodes with a position counter. Where a boolean mask is given, that counter picks the
 * mask slot for each node. Several methods rethrow runtime exceptions through ErrorWrapper.wrap
 * with a short tag.
 */
package unnamed;

public class NodeTable {
    static final boolean DEBUG = false;
    static int[] table;
    /**
     * Filled once by the constructor in buffer order; the parent index products in linking are
     * positions in this array.
     */
    BoneTable[] nodes;
    /**
     * Stored scaled by a constant; each bone receives this field multiplied by a second constant,
     * not the raw byte.
     */
    int transformCount;

    BoneTable[] getNodes() {
        return nodes;
    }

    /**
     * The guard is ignored; if nodes is null the resulting runtime exception is wrapped rather
     * than propagated bare.
     */
    public int length(int guard) {
        try {
            return nodes.length;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.at(" + ')');
        }
    }

    NodeTable(ByteBuffer buffer, int count) {
        nodes = new BoneTable[count];
        // One unsigned byte (0 to 255) is read before any bone: the number of transforms that
        // every bone then reads.
        transformCount = buffer.readUnsignedByte(976294794) * 40192229;

        for (int index = 0; index < nodes.length; index++) {
            // Each BoneTable consumes its own bytes from the shared buffer, so construction order
            // fixes which bytes belong to which index.
            BoneTable node = new BoneTable(transformCount * -1712769811, buffer, false);
            nodes[index] = node;
        }

        // Linking runs only after all bones exist, because a bone's parent index may point forward
        // in the array; this guard value is not the early-return one, so every bone is linked.
        linkNodesChecked(1725817435);
    }

    public BoneTable getNodeChecked(int index, int guard) {
        try {
            // Only the upper bound is checked; a negative index reaches the array and its
            // ArrayIndexOutOfBoundsException is wrapped.
            if (index >= length(1474315245)) {
                // Past the end, null comes back only for this exact guard; any other guard raises
                // IllegalStateException, which the catch below wraps.
                if (guard == -146335463) {
                    return null;
                } else {
                    throw new IllegalStateException();
                }
            } else {
                return nodes[index];
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.ag(" + ')');
        }
    }

    public static void applyMasked(NodeTable nodeTable, Processor processor, int frame, boolean[] mask, boolean expected) {
        if (nodeTable == null) {
            nodeTable.getNode(frame);
        }

        // The base index is computed once and passed unchanged to every applyNode call in the
        // loop.
        int base = Processor.baseIndex(processor, (byte) 101);
        int position = 0;
        BoneTable[] array = nodesOf(nodeTable, 439958877);

        for (int index = 0; index < array.length; index++) {
            BoneTable node = array[index];
            // With mask {true,false,true} and expected true, nodes 0 and 2 are applied and node 1
            // is skipped; the mask must be at least as long as the node array.
            if (null == mask || expected == mask[position]) {
                Processor.applyNode(processor, frame, node, position, base, -1026786020);
            }

            // The counter advances for skipped nodes too, so mask slot and node index stay
            // aligned.
            position++;
        }

    }

    public static void applyAll(NodeTable nodeTable, Processor processor, int frame) {
        if (nodeTable == null) {
            nodeTable.linkNodesChecked(frame);
        } else {
            // A null mask makes the masked walk apply every node.
            applyWithMask(nodeTable, processor, frame, null, false, 1695250438);
        }
    }

    public void applyTo(Processor processor, int frame, byte guard) {
        try {
            applyWithMask(this, processor, frame, null, false, -1773435983);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.ae(" + ')');
        }
    }

    public void applyEach(Processor processor, int frame) {
        applyWithMask(this, processor, frame, null, false, -318035147);
    }

    void linkNodes() {
        BoneTable[] array = nodes;

        for (int index = 0; index < array.length; index++) {
            BoneTable node = array[index];
            // A non-negative product selects the parent at that array position; a negative product
            // leaves parent untouched, which marks a root. A product at or past the array length
            // throws.
            if (node.parentIndex * -281282873 >= 0) {
                node.parent = nodes[-281282873 * node.parentIndex];
            }
        }

    }

    /**
     * Same linking rule as linkNodes, applied to the given table; relinkNodesOf below behaves the
     * same way.
     */
    public static void linkNodesOf(NodeTable nodeTable) {
        BoneTable[] array = nodeTable.nodes;

        for (int index = 0; index < array.length; index++) {
            BoneTable node = array[index];
            if (node.parentIndex * -281282873 >= 0) {
                node.parent = nodeTable.nodes[-281282873 * node.parentIndex];
            }
        }

    }

    /**
     * capacity, bound and nodeCount return the same value as length, without its exception
     * wrapping.
     */
    public int capacity() {
        return nodes.length;
    }

    public int bound() {
        return nodes.length;
    }

    public int nodeCount() {
        return nodes.length;
    }

    /**
     * Unlike getNodeChecked, an index past the end always yields null.
     */
    public BoneTable getNode(int index) {
        return index >= length(751591957) ? null : nodes[index];
    }

    BoneTable[] nodesView() {
        return nodes;
    }

    BoneTable[] nodeArray() {
        return nodes;
    }

    void linkNodesChecked(int guard) {
        BoneTable[] array;
        try {
            array = nodes;

            for (int index = 0; index < array.length; index++) {
                // With this guard the method returns before linking anything, so parents stay
                // unset; the check only runs when there is at least one node.
                if (guard == -204531100) {
                    return;
                }

                BoneTable node = array[index];
                if (node.parentIndex * -281282873 >= 0) {
                    if (guard == -204531100) {
                        return;
                    }

                    node.parent = nodes[node.parentIndex * -281282873];
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.av(" + ')');
        }
    }

    public static BoneTable[] nodesOf(NodeTable nodeTable, int guard) {
        if (nodeTable == null) {
            return nodeTable.nodesChecked(guard);
        } else {
            try {
                return nodeTable.nodes;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "jq.an(" + ')');
            }
        }
    }

    void applyMaskedTo(Processor processor, int frame, boolean[] mask, boolean expected) {
        int base = Processor.baseIndex(processor, (byte) 24);
        int position = 0;
        BoneTable[] array = nodesOf(this, 842086229);

        for (int index = 0; index < array.length; index++) {
            BoneTable node = array[index];
            if (null == mask || expected == mask[position]) {
                Processor.applyNode(processor, frame, node, position, base, 2094812916);
            }

            position++;
        }

    }

    /**
     * When a mask is given, guard 65280 raises IllegalStateException at the first node, before
     * anything is applied. With a null mask the guard is never consulted and every node is
     * applied.
     */
    public static void applyWithMask(NodeTable nodeTable, Processor processor, int frame, boolean[] mask, boolean expected, int guard) {
        if (nodeTable == null) {
            nodeTable.applyWithMaskTo(processor, frame, mask, expected, frame);
        } else {
            BoneTable[] array;
            try {
                int base = Processor.baseIndex(processor, (byte) 68);
                int position = 0;
                array = nodesOf(nodeTable, -836818276);

                for (int index = 0; index < array.length; index++) {
                    BoneTable node = array[index];
                    if (null != mask) {
                        if (guard == 65280) {
                            throw new IllegalStateException();
                        }

                        if (expected == mask[position]) {
                            if (guard == 65280) {
                                throw new IllegalStateException();
                            }

                            Processor.applyNode(processor, frame, node, position, base, -1295019965);
                        }
                    } else {
                        Processor.applyNode(processor, frame, node, position, base, -1295019965);
                    }

                    position++;
                }

            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "jq.aj(" + ')');
            }
        }
    }

    void applyMaskedEach(Processor processor, int frame, boolean[] mask, boolean expected) {
        int base = Processor.baseIndex(processor, (byte) 26);
        int position = 0;
        BoneTable[] array = nodesOf(this, -617246082);

        for (int index = 0; index < array.length; index++) {
            BoneTable node = array[index];
            if (null == mask || expected == mask[position]) {
                Processor.applyNode(processor, frame, node, position, base, -1170684555);
            }

            position++;
        }

    }

    /**
     * The code indexes KindTable.mapping, so a code outside that array throws, and the error is
     * wrapped. Mapped values 1, 2 and 3 give PRIMARY, SECONDARY and TERTIARY, but only with the
     * matching guard.
     */
    public static Kind kindOf(int code, int guard) {
        try {
            int mapped = KindTable.mapping[code];
            if (mapped == 1) {
                if (guard == -1703539756) {
                    return Kind.PRIMARY;
                }

                // A wrong guard surfaces as IllegalStateException and is then wrapped by the catch
                // below.
                throw new IllegalStateException();
            } else if (mapped == 2) {
                if (guard == -1703539756) {
                    return Kind.SECONDARY;
                }

                throw new IllegalStateException();
            } else if (mapped == 3) {
                if (guard == -1703539756) {
                    return Kind.TERTIARY;
                }

                throw new IllegalStateException();
            } else {
                // Any mapped value other than 1, 2 or 3 gives null rather than an exception.
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.at(" + ')');
        }
    }

    /**
     * Delegates to length, so a failure here carries that method's tag.
     */
    public int size() {
        return length(1305165838);
    }

    BoneTable[] nodesChecked(int guard) {
        try {
            return nodes;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.an(" + ')');
        }
    }

    public static void relinkNodesOf(NodeTable nodeTable) {
        BoneTable[] array = nodeTable.nodes;

        for (int index = 0; index < array.length; index++) {
            BoneTable node = array[index];
            if (node.parentIndex * -281282873 >= 0) {
                node.parent = nodeTable.nodes[-281282873 * node.parentIndex];
            }
        }

    }

    /**
     * Same walk as applyWithMask, run on this instance; a mask shorter than the node array ends in
     * a wrapped index exception after earlier nodes were already applied.
     */
    void applyWithMaskTo(Processor processor, int frame, boolean[] mask, boolean expected, int guard) {
        BoneTable[] array;
        try {
            int base = Processor.baseIndex(processor, (byte) 68);
            int position = 0;
            array = nodesOf(this, -836818276);

            for (int index = 0; index < array.length; index++) {
                BoneTable node = array[index];
                if (null != mask) {
                    if (guard == 65280) {
                        throw new IllegalStateException();
                    }

                    if (expected == mask[position]) {
                        if (guard == 65280) {
                            throw new IllegalStateException();
                        }

                        Processor.applyNode(processor, frame, node, position, base, -1295019965);
                    }
                } else {
                    Processor.applyNode(processor, frame, node, position, base, -1295019965);
                }

                position++;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.aj(" + ')');
        }
    }
}
