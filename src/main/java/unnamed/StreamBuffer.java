package unnamed;

import java.io.IOException;

public class StreamBuffer {

    int pendingFlag;
    int pendingBytes;
    Buffer buffer;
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
    Stream stream;
    public Listener listener;
    Deque queue = new Deque();

    Stream getStream() {
        return this.stream;
    }

    void closeStream() {
        if (null != this.stream) {
            this.stream.close(-1883200549);
            this.stream = null;
        }
    }

    final void flushPending(int guard) throws IOException {
        try {
            if (this.stream != null) {
                if (guard != -489061727) throw new IllegalStateException();
                if (this.pendingBytes * -630103807 > 0) {
                    if (guard != -489061727) return;
                    this.buffer.offset = 0;
                    while (true) {
                        GeometryUtils entry = (GeometryUtils) Deques.peekFirst(this.queue);
                        if (null == entry) {
                            if (guard != -489061727) return;
                            break;
                        }
                        if (-1550750307 * entry.size <= this.buffer.array.length - 2108391709 * this.buffer.offset) {
                            Buffer.writeBytes(this.buffer, entry.payload.array, 0, entry.size * -1550750307, -1187258379);
                            this.pendingBytes -= 1226371229 * entry.size;
                            entry.unlink();
                            entry.payload.release((byte) -44);
                            entry.recycle((short) 148);
                        } else {
                            break;
                        }
                    }
                    this.stream.write(this.buffer.array, 0, this.buffer.offset * 2108391709, 236947338);
                    this.position = 0;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.at(" + ')');
        }
    }

    public static int compareOrder(SortEntry first, SortEntry second) {
        return 1285081577 * first.order - second.order * 1285081577;
    }

    public final void enqueue(GeometryUtils entry, int guard) {
        try {
            this.queue.addLast(entry);
            entry.size = entry.payload.offset * -2068854399;
            entry.payload.offset = 0;
            this.pendingBytes += entry.size * 1226371229;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.ag(" + ')');
        }
    }

    void closeStreamChecked(byte guard) {
        try {
            if (null != this.stream) {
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
        this.buffer = new Buffer(5000);
        this.secondaryBuffer = new ChunkBuffer(40000);
        this.pendingHead = null;
        this.lastSize = 0;
        this.open = true;
        this.sequence = 0;
        this.position = 0;
        this.pendingFlag = 0;
    }

    final void clearQueue() {
        this.queue.clear();
        this.pendingBytes = 0;
    }

    void setStream(Stream stream) {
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
        entry.size = entry.payload.offset * -2068854399;
        entry.payload.offset = 0;
        streamBuffer.pendingBytes += entry.size * 1226371229;
    }

    void assignStream(Stream stream, int guard) {
        try {
            this.stream = stream;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "dl.ak(" + ')');
        }
    }

    static final void renderSprite(Style style, Sprite sprite, int targetX, int targetY, Bounds bounds, byte guard) {
        try {
            int startX = sprite.pathX[0];
            int startY = sprite.pathY[0];
            int size = -919874483 * sprite.size;
            Tile tile = style.tiles[2115028565 * style.tileIndex];
            if (startX >= size && (startX < Tile.getWidth(tile, -920691729) - size && startY >= size)) {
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
                                    ModelLightning lightning = client.lightning;
                                    lightning.x = targetX * 565889611;
                                    lightning.y = targetY * 1677895175;
                                    lightning.sizeX = -2055351055;
                                    lightning.sizeY = -2323205;
                                    int voxelCount = renderer.computeSteps(startX, startY, size,
                                            lightning, tile, true,
                                            client.stepXs, client.stepYs, -1552550640);
                                    if (voxelCount < 1) {
                                        if (guard == 21) throw new IllegalStateException();
                                        return;
                                    }
                                    for (int i = 0; i < voxelCount - 1; i++) {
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

    public static void resetStream(StreamBuffer streamBuffer, int signum) {
        if (streamBuffer == null) {
            streamBuffer.clearStream(signum);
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
        entry.size = entry.payload.offset * -475706857;
        entry.payload.offset = 0;
        this.pendingBytes += entry.size * -1256855509;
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

    Stream fetchStream() {
        return this.stream;
    }

    public static WorldMapArea getSoundSource(SoundHolder holder) {
        return holder.area;
    }

    Stream currentStream() {
        return this.stream;
    }

    Stream peekStream() {
        return this.stream;
    }

    void replaceStream(Stream stream) {
        this.stream = stream;
    }

    void attachStream(Stream stream) {
        this.stream = stream;
    }

    public static void flushQueue(StreamBuffer streamBuffer) throws IOException {
        if (streamBuffer.stream != null) {
            if (streamBuffer.pendingBytes * -630103807 > 0) {
                streamBuffer.buffer.offset = 0;
                while (true) {
                    GeometryUtils entry = (GeometryUtils) Deques.peekFirst(streamBuffer.queue);
                    if (null == entry || entry.size * -1550750307 > streamBuffer.buffer.array.length - 2108391709 * streamBuffer.buffer.offset) {
                        streamBuffer.stream.write(streamBuffer.buffer.array, 0, streamBuffer.buffer.offset * 2108391709, 1991527531);
                        streamBuffer.position = 0;
                        return;
                    }
                    Buffer.writeBytes(streamBuffer.buffer, entry.payload.array, 0, entry.size * -1550750307, -1187258379);
                    streamBuffer.pendingBytes -= 1226371229 * entry.size;
                    entry.unlink();
                    entry.payload.release((byte) 35);
                    entry.recycle((short) 148);
                }
            }
        }
    }

    Stream getStreamAt(int guard) {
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
