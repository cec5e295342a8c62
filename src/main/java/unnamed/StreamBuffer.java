/*
 * Batches outgoing entries and sends them over a Connection. enqueue, enqueueStatic and
 * enqueueEntry append an entry, record its written length and add it to pendingBytes. flushPending
 * and flushQueue then copy entries from the front of the queue into one 5000-byte buffer while
 * they fit, and send that buffer in a single write. A stream must be set before a flush does
 * anything, and the close methods close and clear it. Static helpers here also compare sort order
 * and queue route steps on a sprite.
 */
package unnamed;

import java.io.IOException;

public class StreamBuffer {

    int pendingFlag;
    int pendingBytes;
    ByteBuffer buffer;
    static final int flushThreshold = 95;
    ChunkBuffer secondaryBuffer;
    CharClassSymbol spareBuffer;
    public static final int FIXED_ONE = 65536;
    boolean open;
    int sequence;
    int position;
    CharClassSymbol cursor;
    int writeCount;
    int lastSize;
    CharClassSymbol pendingTail;
    CharClassSymbol pendingHead;
    Connection stream;
    public Listener listener;
    /**
     * Entries waiting to be sent, oldest first; the flushes take from the front, so bytes leave in
     * enqueue order.
     */
    LinkedDeque queue = new LinkedDeque();

    Connection getStream() {
        return this.stream;
    }

    void closeStream() {
        if (null != this.stream) {
            // Clearing the field after close makes a repeated call do nothing and makes later
            // flushes skip until a new stream is set.
            this.stream.close(-1883200549);
            this.stream = null;
        }
    }

    final void flushPending(int guard) throws IOException {
        try {
            if (this.stream != null) {
                // Whenever a stream is set, the guard must equal this exact value; any other value
                // throws, and the catch below wraps the exception.
                if (guard != -489061727) throw new IllegalStateException();
                if (this.pendingBytes * -630103807 > 0) {
                    if (guard != -489061727) return;
                    this.buffer.position = 0;
                    while (true) {
                        GeometryUtils entry = (GeometryUtils) Deques.peekFirst(this.queue);
                        if (null == entry) {
                            if (guard != -489061727) return;
                            break;
                        }
                        // Copies the head entry only if its size fits in the space left in the
                        // output buffer. The first entry that does not fit ends the copy, so it
                        // and every later entry stay queued in order for the next flush.
                        if (-1550750307 * entry.size <= this.buffer.buffer.length - 2108391709 * this.buffer.position) {
                            ByteBuffer.writeBytesTo(this.buffer, entry.buffer.buffer, 0, entry.size * -1550750307, -1187258379);
                            this.pendingBytes -= 1226371229 * entry.size;
                            // After this the entry is unlinked and its buffer and the entry itself
                            // are released, so neither may be used again here.
                            entry.unlink();
                            entry.buffer.freeBufferChecked((byte) -44);
                            entry.returnToPoolChecked((short) 148);
                        } else {
                            break;
                        }
                    }
                    // Sends only the filled part of the buffer in one call. An IOException from
                    // the write reaches the caller unwrapped, while RuntimeExceptions are wrapped
                    // with the method tag.
                    this.stream.write(this.buffer.buffer, 0, this.buffer.position * 2108391709, 236947338);
                    this.position = 0;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.at(" + ')');
        }
    }

    public static int compareOrder(SortEntry first, SortEntry second) {
        // The difference of the scaled orders is negative, zero or positive, which puts first
        // before, level with, or after second.
        return 1285081577 * first.order - second.order * 1285081577;
    }

    public final void enqueue(GeometryUtils entry, int guard) {
        try {
            this.queue.addLast(entry);
            // The entry's write position is its length. It is saved as size, and the position is
            // reset to 0 because the flush copies from the start of the entry's buffer.
            entry.size = entry.buffer.position * -2068854399;
            entry.buffer.position = 0;
            // The add here and the subtract in both flush methods use the same multiplier, so the
            // total returns to its starting value once every queued entry is sent.
            this.pendingBytes += entry.size * 1226371229;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.ag(" + ')');
        }
    }

    void closeStreamChecked(byte guard) {
        try {
            if (null != this.stream) {
                // The guard is checked only while a stream is open: 16 or less throws, and with no
                // stream the method returns without looking at it.
                if (guard <= 16) throw new IllegalStateException();
                this.stream.close(-1883200549);
                this.stream = null;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.an(" + ')');
        }
    }

    StreamBuffer() {
        this.pendingBytes = 0;
        // The 5000-byte output buffer bounds how much a single flush can send.
        this.buffer = new ByteBuffer(5000);
        this.secondaryBuffer = new ChunkBuffer(40000);
        this.pendingHead = null;
        this.lastSize = 0;
        this.open = true;
        this.sequence = 0;
        this.position = 0;
        this.pendingFlag = 0;
    }

    final void clearQueue() {
        // Drops all queued entries and zeroes the count; unlike the flushes, it makes no
        // freeBufferChecked or returnToPoolChecked calls itself.
        this.queue.clear();
        this.pendingBytes = 0;
    }

    void setStream(Connection stream) {
        this.stream = stream;
    }

    final void resetQueue(byte guard) {
        try {
            this.queue.clear();
            this.pendingBytes = 0;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.av(" + ')');
        }
    }

    public static void enqueueStatic(StreamBuffer streamBuffer, GeometryUtils entry) {
        streamBuffer.queue.addLast(entry);
        entry.size = entry.buffer.position * -2068854399;
        entry.buffer.position = 0;
        streamBuffer.pendingBytes += entry.size * 1226371229;
    }

    void assignStream(Connection stream, int guard) {
        try {
            this.stream = stream;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.ak(" + ')');
        }
    }

    static final void queueRouteTo(Style style, Sprite sprite, int targetX, int targetY, Bounds bounds, byte guard) {
        try {
            int startX = sprite.pathX[0];
            int startY = sprite.pathY[0];
            int size = -919874483 * sprite.size;
            Tile tile = style.tiles[2115028565 * style.tileIndex];
            // The first path point and the target must both lie at least size in from each edge of
            // the tile: for size 1 on a width of 104, x may run from 1 to 102. Any point outside
            // ends the method with nothing queued.
            if (startX >= size && (startX < Tile.getWidth(tile, -920691729) - size && startY >= size)) {
                // A guard of 21 returns or throws at each check, so the route is built only for
                // other guard values.
                if (guard == 21) return;
                if (startY < tile.getHeight(-1618689043) - size) {
                    if (targetX >= size) {
                        if (guard == 21) throw new IllegalStateException();
                        if (targetX < Tile.getWidth(tile, -1368622563) - size) {
                            if (guard == 21) throw new IllegalStateException();
                            if (targetY >= size) {
                                if (guard == 21) throw new IllegalStateException();
                                if (targetY < tile.getHeight(-1955481609) - size) {
                                    Renderer renderer = client.renderer;
                                    // The target goes into the shared client.routeTarget object.
                                    // computeSteps reads it, fills client.stepXs and
                                    // client.stepYs, and returns how many steps it wrote.
                                    ModelLightning destination = client.routeTarget;
                                    destination.x = targetX * 565889611;
                                    destination.y = targetY * 1677895175;
                                    destination.sizeX = -2055351055;
                                    destination.sizeY = -2323205;
                                    int stepCount = renderer.computeSteps(startX, startY, size,
                                            destination, tile, true,
                                            client.stepXs, client.stepYs, -1552550640);
                                    if (stepCount < 1) {
                                        if (guard == 21) throw new IllegalStateException();
                                        return;
                                    }
                                    // Queues every step but the last: with stepCount 5, steps 0 to
                                    // 3 go to queueStep and step 4 is left out. A count below 1
                                    // queues nothing.
                                    for (int i = 0; i < stepCount - 1; i++) {
                                        if (guard == 21) return;
                                        sprite.queueStep(client.stepXs[i], client.stepYs[i], bounds, -645794364);
                                    }
                                    return;
                                }
                                if (guard == 21) throw new IllegalStateException();
                            }
                        }
                    }
                    return;
                }
                if (guard == 21) throw new IllegalStateException();
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.lg(" + ')');
        }
    }

    public static void resetStream(StreamBuffer streamBuffer, int guard) {
        if (streamBuffer == null) {
            streamBuffer.clearStream(guard);
            return;
        }
        try {
            streamBuffer.stream = null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.ae(" + ')');
        }
    }

    public final void enqueueEntry(GeometryUtils entry) {
        this.queue.addLast(entry);
        entry.size = entry.buffer.position * -2068854399;
        entry.buffer.position = 0;
        this.pendingBytes += entry.size * 1226371229;
    }

    void closeIfOpen() {
        if (null != this.stream) {
            this.stream.close(-1883200549);
            this.stream = null;
        }
    }

    void closeIfOpenAlt() {
        if (null != this.stream) {
            this.stream.close(-1883200549);
            this.stream = null;
        }
    }

    void closeIfOpenOther() {
        if (null != this.stream) {
            this.stream.close(-1883200549);
            this.stream = null;
        }
    }

    void dropStream() {
        this.stream = null;
    }

    Connection fetchStream() {
        return this.stream;
    }

    public static WorldMapArea getSoundSource(SoundHolder holder) {
        return holder.area;
    }

    Connection currentStream() {
        return this.stream;
    }

    Connection peekStream() {
        return this.stream;
    }

    void replaceStream(Connection stream) {
        this.stream = stream;
    }

    void attachStream(Connection stream) {
        this.stream = stream;
    }

    public static void flushQueue(StreamBuffer streamBuffer) throws IOException {
        // Same copy-and-send as flushPending, but with no guard and no exception wrapping. The
        // send happens as soon as the queue is empty or the head entry would overflow the space
        // left.
        if (streamBuffer.stream != null) {
            if (streamBuffer.pendingBytes * -630103807 > 0) {
                streamBuffer.buffer.position = 0;
                while (true) {
                    GeometryUtils entry = (GeometryUtils) Deques.peekFirst(streamBuffer.queue);
                    if (null == entry || entry.size * -1550750307 > streamBuffer.buffer.buffer.length - 2108391709 * streamBuffer.buffer.position) {
                        streamBuffer.stream.write(streamBuffer.buffer.buffer, 0, streamBuffer.buffer.position * 2108391709, 1991527531);
                        streamBuffer.position = 0;
                        return;
                    }
                    ByteBuffer.writeBytesTo(streamBuffer.buffer, entry.buffer.buffer, 0, entry.size * -1550750307, -1187258379);
                    streamBuffer.pendingBytes -= 1226371229 * entry.size;
                    entry.unlink();
                    entry.buffer.freeBufferChecked((byte) 35);
                    entry.returnToPoolChecked((short) 148);
                }
            }
        }
    }

    Connection getStreamChecked(int guard) {
        try {
            return this.stream;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.aj(" + ')');
        }
    }

    final void clearAll() {
        this.queue.clear();
        this.pendingBytes = 0;
    }

    void clearStream(int guard) {
        try {
            this.stream = null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.ae(" + ')');
        }
    }
}
