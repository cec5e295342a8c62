/*
 * Streams resource groups from a server over one Connection, with an urgent lane and a normal
 * lane, each request keyed by (indexId << 16) + groupId. Callers queue requests through enqueue or
 * its unlocked copies. A pump method, called repeatedly, sends queued requests as four-byte
 * packets while fewer than 200 per lane await replies, then reads each reply as an eight-byte
 * header followed by 512-byte blocks, every block after the first preceded by a marker byte. A
 * finished reply is checked against its CRC32 and passed to Archive.receive, except the (255, 255)
 * master index, which is kept in masterIndex and handed out to archives registered through
 * registerListener. Attaching a connection moves every request still awaiting a reply back into
 * its send queue, and several methods repeat the same steps with extra check arguments or as
 * static forms over a passed streamer, so a change to the wire handling has to be repeated in each
 * of them.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Keeps all queue, table, connection and receive state in instance fields that every method reads
 * and changes directly; only enqueue and prioritize synchronize on the instance, while the pump,
 * attach and unlocked request methods do no locking of their own.
 */
public class ResourceStreamer {

   /**
    * Changed on each checksum mismatch that drops the connection, and reset to zero after each
    * response that passes its checksum.
    */
   public int retryCount = 0;
   /**
    * Changed whenever a read, write or idle timeout drops the connection, and reset to zero
    * together with retryCount after a response passes its checksum.
    */
   public int errorCount = 0;
   /**
    * Null means no connection: every failure path closes and clears it, the pump methods then
    * return false while work remains, and the send methods do nothing until an attach method
    * supplies a new one.
    */
   Connection connection;
   // true while the request being received came from the urgent queue
   boolean urgent;
   /**
    * Normal requests in the order they will be sent; new requests go in through linkIntoRing,
    * requeued and prioritized ones through linkFirstNode, and the normal send loop always takes
    * peekFirst.
    */
   ChainList writeQueue;
   /**
    * Urgent requests not yet sent; the urgent send loop takes whichever entry ListUtil.first
    * returns, so this lane has no order set by this class.
    */
   NodeHashTable urgentWrites;
   /**
    * Never used as a plain number: reads multiply by 1350052665 and changes add or subtract
    * 484135689. Every counter below follows its own fixed pair in the same way, so new code must
    * read and change a counter only through the constants already used for it.
    */
   int urgentWriteCount;
   /**
    * Urgent requests already sent and awaiting a reply; the send loop stops while 200 are
    * outstanding, and a reply header is matched against this table before pendingResponses.
    */
   NodeHashTable urgentResponses;
   /**
    * Read through 2050000033; sending adds 1923506017 and completing or requeueing subtracts it.
    */
   int urgentResponseCount;
   /**
    * The completed (255, 255) reply, kept as received; its entries sit eight bytes apart after
    * HEADER_SIZE bytes, and the prefetch readers dereference it, so they may run only after it is
    * set.
    */
   ByteBuffer masterIndex;
   /**
    * Normal requests not yet sent, held by key so enqueue can promote one to the urgent lane and
    * prioritize can move one to the head of writeQueue.
    */
   NodeHashTable pendingWrites;
   /**
    * Read through -1274357739; enqueueing subtracts 2105133251 and sending or promoting subtracts
    * -2105133251.
    */
   int pendingWriteCount;
   /**
    * Normal requests sent and awaiting a reply, limited to 200 by the send loop; a normal enqueue
    * for a key found here is dropped.
    */
   NodeHashTable pendingResponses;
   /**
    * Read through 2003362371; sending subtracts 339936661, and completing or requeueing subtracts
    * -339936661.
    */
   int pendingResponseCount;
   /**
    * Lowest index so far among ordered optional archives; a non-optional archive at this index or
    * above is refused at registration.
    */
   int minOptionalIndex;
   /**
    * Request whose reply body is being received; null means the next bytes form an eight-byte
    * reply header.
    */
   StreamRequest currentRequest;
   /**
    * Eight bytes, the size of a reply header; its position carries a partly read header or marker
    * byte from one pump call to the next.
    */
   ByteBuffer headerBuffer;
   /**
    * Reply being assembled: a prefix written here, the streamed bytes after it, then the request's
    * padding bytes, which the stream never fills and the checksum skips.
    */
   ByteBuffer dataBuffer;
   /**
    * Bytes taken in the current 512-byte block, read through -1218851699; when it reads zero while
    * a request is active, a one-byte marker is due before more data.
    */
   int blockOffset;
   /**
    * Previous clock reading, stored through 6608554564537085445 and read through
    * 7245199905198616269 to get the time added to idleTime.
    */
   long lastTime;
   /**
    * Opcode byte of a normal request packet; urgent requests use REQUEST_URGENT.
    */
   static final int REQUEST_NORMAL = 0;
   /**
    * Archives that registered before masterIndex arrived, by registration index; slots are filled
    * only while masterIndex is null and are not cleared after delivery.
    */
   Archive[] listeners;
   /**
    * Time since bytes last arrived, read through -695875905; above 30000 the pump drops the
    * connection. Attaching and every read step with bytes available reset it.
    */
   int idleTime = 0;
   /**
    * Opcode byte of an urgent request packet; the server's reply is then matched through
    * urgentResponses.
    */
   static final int REQUEST_URGENT = 1;
   /**
    * Opcode byte for the logged-in state packet written by sendLoginState and the sendFlag
    * methods; STATE_LOGGED_OUT is written otherwise.
    */
   static final int STATE_LOGGED_IN = 2;
   static final int STATE_LOGGED_OUT = 3;
   /**
    * Length of the prefix stored in front of an uncompressed reply, and the offset of the first
    * entry in masterIndex; a compressed reply uses a nine-byte prefix instead.
    */
   static final int HEADER_SIZE = 5;
   /**
    * Size of each block in a reply body; a full block is followed by a marker byte before the next
    * block's data.
    */
   static final int BLOCK_SIZE = 512;
   /**
    * Highest index so far among non-optional archives; an ordered optional archive must register
    * above it.
    */
   int maxRegularIndex;
   /**
    * Shared by every response check and reset before each use, so no checksum state carries from
    * one reply to the next.
    */
   CRC32 checksum;
   /**
    * Zero means bytes are used as received; otherwise every header, marker and data byte is XORed
    * with it as it is read. A checksum mismatch picks a new nonzero key, which the next attach
    * announces.
    */
   byte xorKey;

   /**
    * Creates empty queues and key tables, an eight-byte header buffer and 256 listener slots, one
    * for each value of the unsigned-byte index a reply header can carry; xorKey starts at zero, so
    * nothing is XORed until a checksum mismatch picks a key.
    */
   public ResourceStreamer() {
      this.urgentWrites = new NodeHashTable(4096);
      this.urgentWriteCount = 0;
      this.urgentResponses = new NodeHashTable(32);
      this.urgentResponseCount = 0;
      this.writeQueue = new ChainList();
      this.pendingWrites = new NodeHashTable(4096);
      this.pendingWriteCount = 0;
      this.pendingResponses = new NodeHashTable(4096);
      this.pendingResponseCount = 0;
      this.headerBuffer = new ByteBuffer(8);
      this.blockOffset = 0;
      this.checksum = new CRC32();
      this.listeners = new Archive[256];
      // Starting values for the two registration bounds, stored in the same form the registration
      // methods read through 680976127 and -1854300211.
      this.maxRegularIndex = -573055231;
      this.minOptionalIndex = -1585405957;
      this.xorKey = 0;
   }

   /**
    * Writes the four-byte login-state packet: opcode STATE_LOGGED_IN or STATE_LOGGED_OUT, then
    * writeMedium6 of zero. Without a connection it does nothing; a failed write closes and drops
    * the connection. A logged-in call with check at 278159886 or above throws instead of sending.
    */
   public void sendLoginState(boolean loggedIn, int check) {
      try {
         if(this.connection == null) {
            return;
         }

         try {
            // A fresh four-byte packet per call, the same size as every request packet.
            ByteBuffer packet = new ByteBuffer(4);
            int opcode;
            if(loggedIn) {
               if(check >= 278159886) {
                  throw new IllegalStateException();
               }

               opcode = STATE_LOGGED_IN;
            } else {
               opcode = STATE_LOGGED_OUT;
            }

            // The opcode is the packet's first byte; the server tells state packets from requests
            // by this value alone, as requests use 0 and 1.
            packet.putByte(opcode, (short)-1983);
            packet.writeMedium6(0, 2141751090);
            // Exactly four bytes go out, the opcode and the value writeMedium6 placed after it.
            this.connection.write(packet.buffer, 0, 4, 858433438);
         } catch (IOException e) {
            try {
               // Errors from close are ignored so the connection is always dropped.
               this.connection.close(-1883200549);
            } catch (Exception ignored) {
               ;
            }

            // Recorded in errorCount before the connection is cleared; the next pump call then
            // returns false until an attach method supplies a connection.
            this.errorCount -= 1101389911;
            this.connection = null;
         }

      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrapper with a fixed location tag naming
         // this method.
         throw ErrorWrapper.wrap(e, "qy.at(" + ')');
      }
   }

   /**
    * Public entry for queueing one group; it passes straight to enqueue, which takes the instance
    * lock and applies the duplicate and promotion rules.
    */
   public void queueRequest(Archive archive, int indexId, int groupId, int crc, byte padding, boolean urgent) {
      this.enqueue(archive, indexId, groupId, crc, padding, urgent, -1600943359);
   }

   /**
    * Delivers one archive's entry from the master index table in masterIndex, which must already
    * be set. All callers here pass check -1. Another value makes the in-table path throw, and a
    * zero crc returns without delivery.
    */
   public static void deliverPrefetched(ResourceStreamer streamer, Archive archive, int index, byte check) {
      if(streamer == null) {
         streamer.readPrefetchChecked(archive, index, check);
         return;
      }

      try {
         // Each archive owns eight bytes in the table, a crc int then a revision int, starting
         // after HEADER_SIZE bytes; index 3 gives offset 5 + 3 * 8 = 29.
         int offset = HEADER_SIZE + index * 8;
         int crc = 0;
         int revision = 0;
         // Reads only when all eight bytes fit, so an index past the end leaves crc and revision
         // at zero. With a 37-byte table, index 3 (offset 29) fits because 29 <= 29, but index 4
         // (offset 37) does not.
         if(offset <= streamer.masterIndex.buffer.length - 8) {
            if(check != -1) {
               throw new IllegalStateException();
            }

            // Moves the table's read position to the entry, set through the same constant the pump
            // methods use for positions, so the two int reads take bytes offset to offset + 7.
            streamer.masterIndex.position = 1741769013 * offset;
            crc = ByteBuffer.readIntOf(streamer.masterIndex, 7638652);
            revision = ByteBuffer.readIntOf(streamer.masterIndex, 747412627);
         }

         // With check -1, a zero crc leads on to the revision test, and a zero crc with a nonzero
         // revision falls through to loadIndex.
         if(crc == 0) {
            if(check != -1) {
               return;
            }

            // Both values zero means the table holds no entry for this archive.
            if(revision == 0) {
               if(check != -1) {
                  throw new IllegalStateException();
               }

               // An optional archive is marked missing instead of failing.
               if(archive.optional) {
                  if(check != -1) {
                     throw new IllegalStateException();
                  }

                  archive.markMissing(1537917663);
                  return;
               }

               // A non-optional archive with no entry is an error that stops the caller.
               throw new RuntimeException("");
            }
         }

         // Any entry with a nonzero crc or revision goes to the archive as the crc and revision
         // its index must match.
         archive.loadIndex(crc, revision, (byte)119);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qy.ae(" + ')');
      }
   }

   /**
    * Same send/receive cycle and limits as pumpNetworkLimited. It returns true when idle or when
    * nothing more is readable, and false with no connection or after a failure.
    */
   public boolean pumpNetwork() {
      // Time since the previous call is capped at 200 before it is added to idleTime, so one long
      // stall between calls adds at most 200.
      long now = Clock.now((byte)15);
      int elapsed = (int)(now - this.lastTime * 7245199905198616269L);
      this.lastTime = 6608554564537085445L * now;
      if(elapsed > 200) {
         elapsed = 200;
      }

      this.idleTime += 857778495 * elapsed;
      // Nothing queued or awaiting a reply in either lane: report success without touching the
      // connection, even when there is none.
      if(0 == this.pendingResponseCount * 2003362371 && 2050000033 * this.urgentResponseCount == 0 && -1274357739 * this.pendingWriteCount == 0 && 0 == 1350052665 * this.urgentWriteCount) {
         return true;
      } else if(this.connection == null) {
         // Work remains but no connection exists, so the caller learns it must attach one.
         return false;
      } else {
         try {
            // No bytes for too long: thrown as IOException so the handler below closes the
            // connection and returns false.
            if(-695875905 * this.idleTime > 30000) {
               throw new IOException();
            }

            StreamRequest entry;
            ByteBuffer packet;
            // Urgent lane first: while fewer than 200 urgent requests await replies, send one
            // queued urgent request, move it into urgentResponses and shift one from the write
            // count to the response count.
            while(2050000033 * this.urgentResponseCount < 200 && 1350052665 * this.urgentWriteCount > 0) {
               entry = (StreamRequest)ListUtil.first(this.urgentWrites);
               packet = new ByteBuffer(4);
               packet.putByte(REQUEST_URGENT, (short)-14947);
               // The key, (indexId << 16) + groupId, is written after the opcode byte to fill the
               // four-byte packet.
               packet.writeMedium6((int)entry.key, 2143482656);
               this.connection.write(packet.buffer, 0, 4, -177424867);
               NodeHashTable.put(this.urgentResponses, entry, entry.key);
               this.urgentWriteCount -= 484135689;
               this.urgentResponseCount += 1923506017;
            }

            // Normal lane with the same limit of 200, taken in writeQueue order; removeFromQueue
            // unlinks the entry from the ring before it is stored as awaiting a reply.
            while(this.pendingResponseCount * 2003362371 < 200 && this.pendingWriteCount * -1274357739 > 0) {
               entry = (StreamRequest)this.writeQueue.peekFirst();
               packet = new ByteBuffer(4);
               packet.putByte(REQUEST_NORMAL, (short)-28387);
               packet.writeMedium6((int)entry.key, 2138823084);
               this.connection.write(packet.buffer, 0, 4, 1920191131);
               entry.removeFromQueue();
               NodeHashTable.put(this.pendingResponses, entry, entry.key);
               this.pendingWriteCount -= -2105133251;
               this.pendingResponseCount -= 339936661;
            }

            // At most 100 read steps per call; each step reads part of a header, one marker byte
            // or one data chunk, never more than available reports.
            for(int attempt = 0; attempt < 100; attempt++) {
               int available = this.connection.available(-1807232209);
               // A negative count is treated as a closed stream and handled like any other
               // IOException.
               if(available < 0) {
                  throw new IOException();
               }

               // Nothing to read now: return success with all partial state kept for the next
               // call.
               if(0 == available) {
                  return true;
               }

               // Any arriving byte resets the idle timer, so the 30000 limit measures silence, not
               // total wait.
               this.idleTime = 0;
               int headerLength = 0;
               // Picks what comes next: an eight-byte header when no reply is active, one marker
               // byte when a block has just filled, otherwise body data.
               if(null == this.currentRequest) {
                  headerLength = 8;
               } else if(0 == -1218851699 * this.blockOffset) {
                  headerLength = 1;
               }

               if(headerLength > 0) {
                  // Reads only the header bytes still missing, capped at what is available; a
                  // header split across calls resumes at headerBuffer's saved position.
                  int toRead = headerLength - this.headerBuffer.position * 2108391709;
                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.read(this.headerBuffer.buffer, this.headerBuffer.position * 2108391709, toRead, 1534386910);
                  // Only the bytes just read are XORed, starting at the saved position, so each
                  // byte of a split header is decoded exactly once.
                  if(this.xorKey != 0) {
                     for(int i = 0; i < toRead; i++) {
                        this.headerBuffer.buffer[i + this.headerBuffer.position * 2108391709] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += 1741769013 * toRead;
                  // Header still short: keep what arrived and wait for the next call.
                  if(this.headerBuffer.position * 2108391709 < headerLength) {
                     return true;
                  }

                  if(null == this.currentRequest) {
                     // Parsing starts from byte 0: index byte, two-byte group, compression byte
                     // and four-byte length, eight bytes in all.
                     this.headerBuffer.position = 0;
                     int indexId = this.headerBuffer.readUnsignedByte(959601955);
                     int groupId = this.headerBuffer.readUnsignedShort((byte)5);
                     int compression = this.headerBuffer.readUnsignedByte(524450887);
                     int length = ByteBuffer.readIntOf(this.headerBuffer, 676557960);
                     // Same key layout as enqueue; index 2 and group 7 give 131072 + 7 = 131079.
                     long key = (indexId << 16) + groupId;
                     // Urgent replies are matched first; the urgent flag set here stays for the
                     // whole reply and decides which response count drops when it completes.
                     StreamRequest request = (StreamRequest)this.urgentResponses.get(key);
                     this.urgent = true;
                     if(request == null) {
                        request = (StreamRequest)this.pendingResponses.get(key);
                        this.urgent = false;
                     }

                     // A reply for a key no request awaits cannot be placed, so the connection is
                     // dropped.
                     if(request == null) {
                        throw new IOException();
                     }

                     // An uncompressed reply keeps a five-byte prefix and a compressed one nine;
                     // everything after the locally written prefix, up to the unpadded length, is
                     // read from the stream.
                     int headerSize = 0 == compression?HEADER_SIZE:9;
                     // Rejects a negative length or a total size past Integer.MAX_VALUE, using
                     // long sums so the test itself cannot wrap; length 2147483640 with a
                     // nine-byte prefix and no padding sums to 2147483649 and is refused.
                     if(length < 0 || (long)length + headerSize + request.padding > Integer.MAX_VALUE || (long)length + headerSize + request.padding < 0L) {
                        throw new IOException();
                     }

                     this.currentRequest = request;
                     // Room for prefix, body and padding in one array; the padding tail is
                     // excluded from dataLength, so it is neither read into nor checksummed.
                     this.dataBuffer = new ByteBuffer(this.currentRequest.padding + (headerSize + length));
                     // The compression byte and length are stored first, so the stored bytes and
                     // the checksum over them start with this prefix.
                     this.dataBuffer.putByte(compression, (short)-9812);
                     this.dataBuffer.writeInt(length, 1292854965);
                     // The first block's count starts at a fixed nonzero value rather than zero,
                     // so no marker byte is expected before the first data chunk.
                     this.blockOffset = -734612952;
                     // Cleared so the next marker byte lands at headerBuffer's first byte.
                     this.headerBuffer.position = 0;
                  } else if(0 == -1218851699 * this.blockOffset) {
                     // A marker byte of 0xFF, read as -1 from a signed byte, opens the next block.
                     // Any other byte ends the reply without delivery, and because headerBuffer's
                     // position stays at one, that byte becomes the first byte of the next header.
                     if(-1 == this.headerBuffer.buffer[0]) {
                        // After the marker, the block count restarts at a fixed nonzero value so
                        // the next step reads data.
                        this.blockOffset = -1165568443;
                        this.headerBuffer.position = 0;
                     } else {
                        this.currentRequest = null;
                     }
                  }
               } else {
                  // Number of bytes the stream must supply, excluding the padding tail.
                  int dataLength = this.dataBuffer.buffer.length - this.currentRequest.padding;
                  // Takes the smallest of what is left in the block, in the reply and in the
                  // stream; with 300 left in the block, 120 in the reply and 80 available, 80
                  // bytes are read.
                  int toRead = BLOCK_SIZE - this.blockOffset * -1218851699;
                  if(toRead > dataLength - 2108391709 * this.dataBuffer.position) {
                     toRead = dataLength - this.dataBuffer.position * 2108391709;
                  }

                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.read(this.dataBuffer.buffer, 2108391709 * this.dataBuffer.position, toRead, 1534386910);
                  if(0 != this.xorKey) {
                     for(int i = 0; i < toRead; i++) {
                        this.dataBuffer.buffer[this.dataBuffer.position * 2108391709 + i] ^= this.xorKey;
                     }
                  }

                  this.dataBuffer.position += toRead * 1741769013;
                  this.blockOffset += -1165568443 * toRead;
                  // Every unpadded byte has arrived, so the reply is complete.
                  if(this.dataBuffer.position * 2108391709 == dataLength) {
                     // key of the master index (255, 255)
                     if(this.currentRequest.key == 16711935L) {
                        // The master index is kept without a checksum test, and the same array
                        // becomes masterIndex; dataBuffer is only set to null below, so
                        // masterIndex keeps these bytes.
                        this.masterIndex = this.dataBuffer;

                        // Delivers to every archive that registered while the table was missing;
                        // the slots are not cleared, so another master index reply would deliver
                        // to them again.
                        for(int index = 0; index < 256; index++) {
                           Archive archive = this.listeners[index];
                           if(null != archive) {
                              deliverPrefetched(this, archive, index, (byte)-1);
                           }
                        }
                     } else {
                        // Every other reply must match the crc stored when it was enqueued; the
                        // CRC covers the prefix and body but not the padding.
                        this.checksum.reset();
                        this.checksum.update(this.dataBuffer.buffer, 0, dataLength);
                        // The stored crc is read through 1340283107, paired with the -1220612917
                        // used when a request is created.
                        if((int)this.checksum.getValue() != 1340283107 * this.currentRequest.crc) {
                           // On a mismatch the connection is closed and dropped; the request stays
                           // in its response table, so the next attach queues it again.
                           try {
                              this.connection.close(-1883200549);
                           } catch (Exception ignored) {
                              ;
                           }

                           this.retryCount -= 1007308057;
                           this.connection = null;
                           // Math.random() * 255 + 1 lies from 1 up to but below 256, so the
                           // truncated key is never zero and the next attach always announces it.
                           this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        // A verified reply clears both failure counters before delivery.
                        this.retryCount = 0;
                        this.errorCount = 0;
                        // The group is the key's low 16 bits, and the index flag is true only when
                        // the key's index byte is 255, as the mask 16711680 covers exactly that
                        // byte.
                        Archive.receive(this.currentRequest.archive, (int)(this.currentRequest.key & 65535L), this.dataBuffer.buffer, 16711680L == (this.currentRequest.key & 16711680L), this.urgent, 1799083207);
                     }

                     // Unlinks the request from its response table; the urgent flag set when the
                     // header was matched selects which response count drops.
                     this.currentRequest.remove();
                     if(this.urgent) {
                        this.urgentResponseCount -= 1923506017;
                     } else {
                        this.pendingResponseCount -= -339936661;
                     }

                     // Reset so the next bytes are read as a fresh eight-byte header.
                     this.blockOffset = 0;
                     this.currentRequest = null;
                     this.dataBuffer = null;
                  } else {
                     // A block neither full nor ending the reply means the read was cut short by
                     // available, so nothing more is waiting; a full block resets the count so the
                     // next step reads its marker.
                     if(BLOCK_SIZE != -1218851699 * this.blockOffset) {
                        return true;
                     }

                     this.blockOffset = 0;
                  }
               }
            }

            // After 100 steps the rest is left for the next call, which keeps one call's work
            // bounded.
            return true;
         } catch (IOException e) {
            // Any read or write failure, idle timeout, unknown reply key or bad length ends here:
            // the connection is closed, errorCount updated and the connection dropped.
            try {
               this.connection.close(-1883200549);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount -= 1101389911;
            this.connection = null;
            return false;
         }
      }
   }

   /**
    * Runs the same send and receive cycle as pumpNetwork with the same limits of 200 outstanding
    * per lane and 100 read steps, returning true when idle or when no bytes remain and false
    * without a connection or after a failure.
    */
   public boolean pumpNetworkLimited() {
      long now = Clock.now((byte)15);
      int elapsed = (int)(now - this.lastTime * 7245199905198616269L);
      this.lastTime = 6608554564537085445L * now;
      if(elapsed > 200) {
         elapsed = 200;
      }

      // Same cap of 200 on the elapsed time as every pump method.
      this.idleTime += 857778495 * elapsed;
      // All four counts zero means no work, and success is reported even with no connection.
      if(0 == this.pendingResponseCount * 2003362371 && 2050000033 * this.urgentResponseCount == 0 && -1274357739 * this.pendingWriteCount == 0 && 0 == 1350052665 * this.urgentWriteCount) {
         return true;
      } else if(this.connection == null) {
         return false;
      } else {
         try {
            // The idle timeout goes through the IOException handler like any stream failure.
            if(-695875905 * this.idleTime > 30000) {
               throw new IOException();
            }

            StreamRequest entry;
            ByteBuffer packet;
            // Urgent requests always go out before normal ones in a call, and each lane stops at
            // 200 awaiting replies.
            while(2050000033 * this.urgentResponseCount < 200 && 1350052665 * this.urgentWriteCount > 0) {
               entry = (StreamRequest)ListUtil.first(this.urgentWrites);
               packet = new ByteBuffer(4);
               packet.putByte(REQUEST_URGENT, (short)-17760);
               packet.writeMedium6((int)entry.key, 2143832082);
               this.connection.write(packet.buffer, 0, 4, 1811603272);
               NodeHashTable.put(this.urgentResponses, entry, entry.key);
               this.urgentWriteCount -= 484135689;
               this.urgentResponseCount += 1923506017;
            }

            // Normal requests leave in writeQueue order and are unlinked from the ring as they are
            // sent.
            while(this.pendingResponseCount * 2003362371 < 200 && this.pendingWriteCount * -1274357739 > 0) {
               entry = (StreamRequest)this.writeQueue.peekFirst();
               packet = new ByteBuffer(4);
               packet.putByte(REQUEST_NORMAL, (short)-20917);
               packet.writeMedium6((int)entry.key, 2146149678);
               this.connection.write(packet.buffer, 0, 4, 1263059313);
               entry.removeFromQueue();
               NodeHashTable.put(this.pendingResponses, entry, entry.key);
               this.pendingWriteCount -= -2105133251;
               this.pendingResponseCount -= 339936661;
            }

            // Up to 100 read steps; the loop exits early when the stream has no bytes.
            for(int attempt = 0; attempt < 100; attempt++) {
               int available = this.connection.available(-1807232209);
               if(available < 0) {
                  throw new IOException();
               }

               if(0 == available) {
                  return true;
               }

               this.idleTime = 0;
               int headerLength = 0;
               // No active reply means a header is due; a zero block count with an active reply
               // means a marker byte is due.
               if(null == this.currentRequest) {
                  headerLength = 8;
               } else if(0 == -1218851699 * this.blockOffset) {
                  headerLength = 1;
               }

               if(headerLength > 0) {
                  // Continues a partial header from headerBuffer's saved position.
                  int toRead = headerLength - this.headerBuffer.position * 2108391709;
                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.read(this.headerBuffer.buffer, this.headerBuffer.position * 2108391709, toRead, 1534386910);
                  if(this.xorKey != 0) {
                     for(int i = 0; i < toRead; i++) {
                        this.headerBuffer.buffer[i + this.headerBuffer.position * 2108391709] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += 1741769013 * toRead;
                  // The header is parsed only once all its bytes have arrived.
                  if(this.headerBuffer.position * 2108391709 < headerLength) {
                     return true;
                  }

                  if(null == this.currentRequest) {
                     // Rewind to parse. The first four bytes give index, group and compression.
                     // readIntOf reads the 4-byte length.
                     this.headerBuffer.position = 0;
                     int indexId = this.headerBuffer.readUnsignedByte(2088601025);
                     int groupId = this.headerBuffer.readUnsignedShort((byte)5);
                     int compression = this.headerBuffer.readUnsignedByte(477539728);
                     int length = ByteBuffer.readIntOf(this.headerBuffer, -426550533);
                     // Key layout matches enqueue: the index byte in bits 16 to 23 and the group
                     // in the low 16 bits.
                     long key = (indexId << 16) + groupId;
                     // Urgent replies win when both lanes await the same key.
                     StreamRequest request = (StreamRequest)this.urgentResponses.get(key);
                     this.urgent = true;
                     if(request == null) {
                        request = (StreamRequest)this.pendingResponses.get(key);
                        this.urgent = false;
                     }

                     if(request == null) {
                        throw new IOException();
                     }

                     int headerSize = 0 == compression?HEADER_SIZE:9;
                     // Long arithmetic keeps the size test from wrapping before the comparison.
                     if(length < 0 || (long)length + headerSize + request.padding > Integer.MAX_VALUE || (long)length + headerSize + request.padding < 0L) {
                        throw new IOException();
                     }

                     this.currentRequest = request;
                     // The padding tail at the end stays unfilled by the stream.
                     this.dataBuffer = new ByteBuffer(this.currentRequest.padding + (headerSize + length));
                     this.dataBuffer.putByte(compression, (short)-25725);
                     this.dataBuffer.writeInt(length, 957452163);
                     // A nonzero start count means the first data chunk needs no marker byte.
                     this.blockOffset = -734612952;
                     this.headerBuffer.position = 0;
                  } else if(0 == this.blockOffset * -1218851699) {
                     // Only a 0xFF marker continues the reply; any other byte abandons it.
                     if(-1 == this.headerBuffer.buffer[0]) {
                        this.blockOffset = -1165568443;
                        this.headerBuffer.position = 0;
                     } else {
                        this.currentRequest = null;
                     }
                  }
               } else {
                  // Unpadded length is the target position for completion.
                  int dataLength = this.dataBuffer.buffer.length - this.currentRequest.padding;
                  // The read is bounded by the block, the reply and what the stream holds.
                  int toRead = BLOCK_SIZE - this.blockOffset * -1218851699;
                  if(toRead > dataLength - 2108391709 * this.dataBuffer.position) {
                     toRead = dataLength - this.dataBuffer.position * 2108391709;
                  }

                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.read(this.dataBuffer.buffer, 2108391709 * this.dataBuffer.position, toRead, 1534386910);
                  if(0 != this.xorKey) {
                     for(int i = 0; i < toRead; i++) {
                        this.dataBuffer.buffer[this.dataBuffer.position * 2108391709 + i] ^= this.xorKey;
                     }
                  }

                  this.dataBuffer.position += toRead * 1741769013;
                  this.blockOffset += -1165568443 * toRead;
                  // The position reaching the unpadded length completes the reply.
                  if(this.dataBuffer.position * 2108391709 == dataLength) {
                     // key of the master index (255, 255)
                     if(this.currentRequest.key == 16711935L) {
                        // The master index response is kept as masterIndex. Later registrations
                        // read their entries from it without another request.
                        this.masterIndex = this.dataBuffer;

                        // Each parked archive gets its table entry through deliverPrefetched with
                        // check -1.
                        for(int index = 0; index < 256; index++) {
                           Archive archive = this.listeners[index];
                           if(null != archive) {
                              deliverPrefetched(this, archive, index, (byte)-1);
                           }
                        }
                     } else {
                        this.checksum.reset();
                        this.checksum.update(this.dataBuffer.buffer, 0, dataLength);
                        // A checksum mismatch drops the connection and leaves the request to be
                        // asked for again after the next attach.
                        if((int)this.checksum.getValue() != 1340283107 * this.currentRequest.crc) {
                           try {
                              this.connection.close(-1883200549);
                           } catch (Exception ignored) {
                              ;
                           }

                           this.retryCount -= 1007308057;
                           this.connection = null;
                           // The new key is from 1 to 255, never zero.
                           this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        this.retryCount = 0;
                        this.errorCount = 0;
                        // Group and index flag come from the key as in pumpNetwork.
                        Archive.receive(this.currentRequest.archive, (int)(this.currentRequest.key & 65535L), this.dataBuffer.buffer, 16711680L == (this.currentRequest.key & 16711680L), this.urgent, 1799083207);
                     }

                     // The reply's request leaves its response table and the matching count drops.
                     this.currentRequest.remove();
                     if(this.urgent) {
                        this.urgentResponseCount -= 1923506017;
                     } else {
                        this.pendingResponseCount -= -339936661;
                     }

                     this.blockOffset = 0;
                     this.currentRequest = null;
                     this.dataBuffer = null;
                  } else {
                     // A short block means the stream ran dry in this step.
                     if(BLOCK_SIZE != -1218851699 * this.blockOffset) {
                        return true;
                     }

                     this.blockOffset = 0;
                  }
               }
            }

            return true;
         } catch (IOException e) {
            // Stream failures close the connection, update errorCount and report false.
            try {
               this.connection.close(-1883200549);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount -= 1101389911;
            this.connection = null;
            return false;
         }
      }
   }

   /**
    * Replaces the connection: closes any current one, writes the login state, discards partial
    * receive state and moves every request awaiting a reply back to its send queue. A nonzero XOR
    * key is then announced and the idle clock restarted. A check of 743318851 throws when a
    * connection exists and otherwise returns after the urgent lane, leaving normal requests
    * unmoved.
    */
   public void attachConnection(Connection connection, boolean loggedIn, int check) {
      try {
         if(this.connection != null) {
            if(check == 743318851) {
               throw new IllegalStateException();
            }

            try {
               this.connection.close(-1883200549);
            } catch (Exception ignored) {
               ;
            }

            this.connection = null;
         }

         this.connection = connection;
         // The login-state packet is the first thing written on the new connection; this check
         // value is below the 278159886 limit, so a logged-in state never throws here.
         this.sendLoginState(loggedIn, -2133597768);
         // Partial header, body and block state from the old connection cannot continue on the new
         // one, so all of it is discarded.
         this.headerBuffer.position = 0;
         this.currentRequest = null;
         this.dataBuffer = null;
         this.blockOffset = 0;

         // requeue every request still waiting for a response
         while(true) {
            // Each pass takes the first urgent request awaiting a reply and puts it back into
            // urgentWrites; the loop ends when first returns null.
            StreamRequest entry = (StreamRequest)ListUtil.first(this.urgentResponses);
            if(null == entry) {
               if(check == 743318851) {
                  return;
               }

               while(true) {
                  // Then every normal request awaiting a reply is moved back the same way.
                  StreamRequest pending = (StreamRequest)ListUtil.first(this.pendingResponses);
                  if(pending == null) {
                     if(check == 743318851) {
                        throw new IllegalStateException();
                     }

                     // Only a nonzero key is announced; xorKey stays zero until a checksum
                     // mismatch sets it.
                     if(0 != this.xorKey) {
                        if(check == 743318851) {
                           throw new IllegalStateException();
                        }

                        try {
                           // Four bytes: opcode 4, the key byte and a zero short.
                           ByteBuffer packet = new ByteBuffer(4);
                           packet.putByte(4, (short)-22130);
                           packet.putByte(this.xorKey, (short)-1965);
                           packet.writeShort(0, -1636442033);
                           this.connection.write(packet.buffer, 0, 4, 1489277291);
                        } catch (IOException e) {
                           try {
                              this.connection.close(-1883200549);
                           } catch (Exception ignored) {
                              ;
                           }

                           this.connection = null;
                           this.errorCount -= 1101389911;
                        }
                     }

                     // Restarts the idle clock so time spent disconnected does not count toward
                     // the 30000 limit.
                     this.idleTime = 0;
                     // Stored through the same constant the pump methods use, so the next pump
                     // call measures from the attach.
                     this.lastTime = Clock.now((byte)15) * 6608554564537085445L;
                     return;
                  }

                  // Requeued normal requests go to the head of writeQueue, so they are sent again
                  // before requests never sent.
                  this.writeQueue.linkFirstNode(pending);
                  // Stored back under their key so prioritize and enqueue can find them again.
                  NodeHashTable.put(this.pendingWrites, pending, pending.key);
                  this.pendingWriteCount -= 2105133251;
                  this.pendingResponseCount -= -339936661;
               }
            }

            // Urgent requests awaiting a reply return to urgentWrites, moving one from the
            // response count to the write count.
            NodeHashTable.put(this.urgentWrites, entry, entry.key);
            this.urgentWriteCount += 484135689;
            this.urgentResponseCount -= 1923506017;
         }

      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrapper with this method's location tag.
         throw ErrorWrapper.wrap(e, "qy.ag(" + ')');
      }
   }

   /**
    * Replaces the connection like attachConnection without its check argument: writes the login
    * state, clears receive state, requeues every request awaiting a reply, announces a nonzero XOR
    * key and restarts the idle clock.
    */
   public void attachConnectionQuick(Connection connection, boolean loggedIn) {
      if(this.connection != null) {
         try {
            this.connection.close(-1883200549);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

      this.connection = connection;
      // The check passed is below the 278159886 limit, so a logged-in state is written without
      // throwing.
      this.sendLoginState(loggedIn, -1451488113);
      // Partial receive state belongs to the old connection and is discarded.
      this.headerBuffer.position = 0;
      this.currentRequest = null;
      this.dataBuffer = null;
      this.blockOffset = 0;

      while(true) {
         // Urgent requests awaiting a reply are moved back one at a time until first returns null.
         StreamRequest entry = (StreamRequest)ListUtil.first(this.urgentResponses);
         if(null == entry) {
            while(true) {
               // Normal requests awaiting a reply come next.
               entry = (StreamRequest)ListUtil.first(this.pendingResponses);
               if(entry == null) {
                  // Announces a nonzero XOR key as opcode 4, the key byte and a zero short.
                  if(0 != this.xorKey) {
                     try {
                        ByteBuffer packet = new ByteBuffer(4);
                        packet.putByte(4, (short)-20507);
                        packet.putByte(this.xorKey, (short)-25151);
                        packet.writeShort(0, -1716395026);
                        this.connection.write(packet.buffer, 0, 4, 1712008147);
                     } catch (IOException e) {
                        try {
                           this.connection.close(-1883200549);
                        } catch (Exception ignored) {
                           ;
                        }

                        this.connection = null;
                        this.errorCount -= 1101389911;
                     }
                  }

                  // Idle clock restarts at attach time.
                  this.idleTime = 0;
                  this.lastTime = Clock.now((byte)15) * 6608554564537085445L;
                  return;
               }

               // Requeued normal requests are placed ahead of those never sent.
               this.writeQueue.linkFirstNode(entry);
               NodeHashTable.put(this.pendingWrites, entry, entry.key);
               this.pendingWriteCount -= 2105133251;
               this.pendingResponseCount -= -339936661;
            }
         }

         // Each urgent request moves from the response count to the write count.
         NodeHashTable.put(this.urgentWrites, entry, entry.key);
         this.urgentWriteCount += 484135689;
         this.urgentResponseCount -= 1923506017;
      }
   }

   /**
    * Writes the login-state packet like sendLoginState, without its check; does nothing without a
    * connection, and a failed write closes and drops it.
    */
   public void sendFlag(boolean loggedIn) {
      if(this.connection != null) {
         try {
            ByteBuffer packet = new ByteBuffer(4);
            // Opcode 2 for logged in and 3 otherwise, then writeMedium6 of zero in the rest of the
            // packet.
            packet.putByte(loggedIn?STATE_LOGGED_IN:STATE_LOGGED_OUT, (short)-1300);
            packet.writeMedium6(0, 2146798495);
            this.connection.write(packet.buffer, 0, 4, -180256108);
         } catch (IOException e) {
            try {
               this.connection.close(-1883200549);
            } catch (Exception ignored) {
               ;
            }

            // The connection is cleared before errorCount is updated, the reverse of
            // sendLoginState, with the same result.
            this.connection = null;
            this.errorCount -= 1101389911;
         }

      }
   }

   /**
    * Same login-state packet and failure handling as sendFlag.
    */
   public void sendFlagAlt(boolean loggedIn) {
      if(this.connection != null) {
         try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.putByte(loggedIn?STATE_LOGGED_IN:STATE_LOGGED_OUT, (short)-18744);
            packet.writeMedium6(0, 2146275391);
            // The whole four-byte packet is written in one call.
            this.connection.write(packet.buffer, 0, 4, 1388282507);
         } catch (IOException e) {
            try {
               this.connection.close(-1883200549);
            } catch (Exception ignored) {
               ;
            }

            this.connection = null;
            this.errorCount -= 1101389911;
         }

      }
   }

   /**
    * Another form of attachConnectionQuick with the same steps: replace the connection, send the
    * login state, requeue every request awaiting a reply, announce a nonzero XOR key and restart
    * the idle clock.
    */
   public void attachConnectionAlt(Connection connection, boolean loggedIn) {
      if(this.connection != null) {
         try {
            this.connection.close(-1883200549);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

      this.connection = connection;
      // The check passed is below sendLoginState's 278159886 limit.
      this.sendLoginState(loggedIn, 119026364);
      // Receive state is reset so the first bytes on the new connection are read as a header.
      this.headerBuffer.position = 0;
      this.currentRequest = null;
      this.dataBuffer = null;
      this.blockOffset = 0;

      while(true) {
         // Urgent requests awaiting a reply go back to urgentWrites until none remain.
         StreamRequest entry = (StreamRequest)ListUtil.first(this.urgentResponses);
         if(null == entry) {
            while(true) {
               // Normal requests awaiting a reply then go back to the head of writeQueue.
               entry = (StreamRequest)ListUtil.first(this.pendingResponses);
               if(entry == null) {
                  // The XOR key is announced only when nonzero.
                  if(0 != this.xorKey) {
                     try {
                        ByteBuffer packet = new ByteBuffer(4);
                        packet.putByte(4, (short)-14466);
                        packet.putByte(this.xorKey, (short)-5420);
                        packet.writeShort(0, -1536616391);
                        this.connection.write(packet.buffer, 0, 4, 1488060499);
                     } catch (IOException e) {
                        try {
                           this.connection.close(-1883200549);
                        } catch (Exception ignored) {
                           ;
                        }

                        this.connection = null;
                        this.errorCount -= 1101389911;
                     }
                  }

                  // Idle time and the clock restart from now.
                  this.idleTime = 0;
                  this.lastTime = Clock.now((byte)15) * 6608554564537085445L;
                  return;
               }

               // Linked at the head so they are resent first.
               this.writeQueue.linkFirstNode(entry);
               NodeHashTable.put(this.pendingWrites, entry, entry.key);
               this.pendingWriteCount -= 2105133251;
               this.pendingResponseCount -= -339936661;
            }
         }

         // Moves one urgent request from the response count to the write count.
         NodeHashTable.put(this.urgentWrites, entry, entry.key);
         this.urgentWriteCount += 484135689;
         this.urgentResponseCount -= 1923506017;
      }
   }

   /**
    * Same connection switch as attachConnectionQuick, with its own check value for sendLoginState.
    */
   public void attachConnectionSecondary(Connection connection, boolean loggedIn) {
      if(this.connection != null) {
         try {
            this.connection.close(-1883200549);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

      this.connection = connection;
      // The check passed is below the 278159886 limit, so this call never throws for a logged-in
      // state.
      this.sendLoginState(loggedIn, -1209237083);
      // Discards any partly received header or body.
      this.headerBuffer.position = 0;
      this.currentRequest = null;
      this.dataBuffer = null;
      this.blockOffset = 0;

      while(true) {
         // Requeues urgent requests awaiting replies first.
         StreamRequest entry = (StreamRequest)ListUtil.first(this.urgentResponses);
         if(entry == null) {
            while(true) {
               // Then requeues normal requests awaiting replies.
               entry = (StreamRequest)ListUtil.first(this.pendingResponses);
               if(null == entry) {
                  // Announces the XOR key only when one is set.
                  if(0 != this.xorKey) {
                     try {
                        ByteBuffer packet = new ByteBuffer(4);
                        packet.putByte(4, (short)-9650);
                        packet.putByte(this.xorKey, (short)-14864);
                        packet.writeShort(0, -1676960922);
                        this.connection.write(packet.buffer, 0, 4, 1866049452);
                     } catch (IOException e) {
                        try {
                           this.connection.close(-1883200549);
                        } catch (Exception ignored) {
                           ;
                        }

                        this.connection = null;
                        this.errorCount -= 1101389911;
                     }
                  }

                  // Restarts the idle measurement at attach time.
                  this.idleTime = 0;
                  this.lastTime = Clock.now((byte)15) * 6608554564537085445L;
                  return;
               }

               // Requeued normal requests take the head of writeQueue.
               this.writeQueue.linkFirstNode(entry);
               NodeHashTable.put(this.pendingWrites, entry, entry.key);
               this.pendingWriteCount -= 2105133251;
               this.pendingResponseCount -= -339936661;
            }
         }

         // Urgent request moves back to the write side of its lane.
         NodeHashTable.put(this.urgentWrites, entry, entry.key);
         this.urgentWriteCount += 484135689;
         this.urgentResponseCount -= 1923506017;
      }
   }

   /**
    * Same connection switch as attachConnectionQuick, with its own check value for sendLoginState.
    */
   public void attachConnectionTertiary(Connection connection, boolean loggedIn) {
      if(this.connection != null) {
         try {
            this.connection.close(-1883200549);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

      this.connection = connection;
      // The check passed is below the 278159886 limit, so a logged-in state is written.
      this.sendLoginState(loggedIn, -922581701);
      // Partial receive state from the old connection is dropped.
      this.headerBuffer.position = 0;
      this.currentRequest = null;
      this.dataBuffer = null;
      this.blockOffset = 0;

      while(true) {
         // Each urgent request awaiting a reply returns to urgentWrites.
         StreamRequest entry = (StreamRequest)ListUtil.first(this.urgentResponses);
         if(null == entry) {
            while(true) {
               // Each normal request awaiting a reply returns to the write queue.
               entry = (StreamRequest)ListUtil.first(this.pendingResponses);
               if(entry == null) {
                  // A set XOR key is announced on the new connection.
                  if(0 != this.xorKey) {
                     try {
                        ByteBuffer packet = new ByteBuffer(4);
                        packet.putByte(4, (short)-1514);
                        packet.putByte(this.xorKey, (short)-10818);
                        packet.writeShort(0, -2034549412);
                        this.connection.write(packet.buffer, 0, 4, 826793299);
                     } catch (IOException e) {
                        try {
                           this.connection.close(-1883200549);
                        } catch (Exception ignored) {
                           ;
                        }

                        this.connection = null;
                        this.errorCount -= 1101389911;
                     }
                  }

                  // Idle time restarts so the timeout counts from the attach.
                  this.idleTime = 0;
                  this.lastTime = Clock.now((byte)15) * 6608554564537085445L;
                  return;
               }

               // Requeued normal requests go ahead of ones never sent.
               this.writeQueue.linkFirstNode(entry);
               NodeHashTable.put(this.pendingWrites, entry, entry.key);
               this.pendingWriteCount -= 2105133251;
               this.pendingResponseCount -= -339936661;
            }
         }

         // Counts move from awaiting reply to waiting to send.
         NodeHashTable.put(this.urgentWrites, entry, entry.key);
         this.urgentWriteCount += 484135689;
         this.urgentResponseCount -= 1923506017;
      }
   }

   /**
    * Closes and drops the connection, ignoring close errors; queued and awaiting requests stay
    * where they are for the next attach. A check of -230462863 throws while a connection exists.
    */
   public void disconnect(int check) {
      try {
         if(null != this.connection) {
            if(check == -230462863) {
               throw new IllegalStateException();
            }

            try {
               this.connection.close(-1883200549);
            } catch (Exception ignored) {
               ;
            }

            this.connection = null;
         }

      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrapper with this method's location tag.
         throw ErrorWrapper.wrap(e, "qy.ay(" + ')');
      }
   }

   /**
    * Returns 0 unless the given group is the reply now being received; otherwise 1 plus
    * dataBuffer's position, read through -1722618313, divided by the reply's unpadded length.
    * Requests still queued or awaiting their header all give 0.
    */
   int loadProgressFor(int indexId, int groupId) {
      return null != this.currentRequest && this.currentRequest.key == ((indexId << 16) + groupId)?1 + -1722618313 * this.dataBuffer.position / (this.dataBuffer.buffer.length - this.currentRequest.padding):0;
   }

   /**
    * Same result as loadProgressFor: 0 unless this group is the reply in progress, otherwise 1
    * plus the scaled position over the unpadded length.
    */
   int loadProgress(int indexId, int groupId) {
      return null != this.currentRequest && this.currentRequest.key == ((indexId << 16) + groupId)?1 + -1722618313 * this.dataBuffer.position / (this.dataBuffer.buffer.length - this.currentRequest.padding):0;
   }

   /**
    * Same result as loadProgressFor, but while a reply is active a check of 1597805397 throws
    * whether or not the key matches.
    */
   int loadProgressChecked(int indexId, int groupId, int check) {
      try {
         // Key built the same way enqueue builds it, so a progress query matches the request it
         // queued.
         long key = (indexId << 16) + groupId;
         if(null != this.currentRequest) {
            if(check == 1597805397) {
               throw new IllegalStateException();
            }

            if(this.currentRequest.key == key) {
               // Integer division; the denominator excludes the padding tail, which the stream
               // never fills.
               return 1 + -1722618313 * this.dataBuffer.position / (this.dataBuffer.buffer.length - this.currentRequest.padding);
            }

            if(check == 1597805397) {
               throw new IllegalStateException();
            }
         }

         // No active reply, or a different one, gives 0.
         return 0;
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrapper with this method's location tag.
         throw ErrorWrapper.wrap(e, "qy.aw(" + ')');
      }
   }

   /**
    * Counts requests in the chosen lanes, both waiting to be sent and awaiting a reply; with both
    * flags false the result is 0.
    */
   public int countPending(boolean urgent, boolean normal) {
      int count = 0;
      if(urgent) {
         // Urgent lane: awaiting replies plus waiting to be sent, each read through its own
         // constant.
         count += 2050000033 * this.urgentResponseCount + this.urgentWriteCount * 1350052665;
      }

      if(normal) {
         // Normal lane counted the same way.
         count += 2003362371 * this.pendingResponseCount + -1274357739 * this.pendingWriteCount;
      }

      return count;
   }

   /**
    * Same count as countPending, except that asking for the normal lane with any check other than
    * 1631254210 throws.
    */
   public int countPendingChecked(boolean urgent, boolean normal, int check) {
      try {
         int count = 0;
         if(urgent) {
            count += 2050000033 * this.urgentResponseCount + this.urgentWriteCount * 1350052665;
         }

         if(normal) {
            if(check != 1631254210) {
               throw new IllegalStateException();
            }

            count += 2003362371 * this.pendingResponseCount + -1274357739 * this.pendingWriteCount;
         }

         return count;
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrapper with this method's location tag.
         throw ErrorWrapper.wrap(e, "qy.ap(" + ')');
      }
   }

   /**
    * Same count as countPending, with no check argument.
    */
   public int countAllPending(boolean urgent, boolean normal) {
      int count = 0;
      if(urgent) {
         count += 2050000033 * this.urgentResponseCount + this.urgentWriteCount * 1350052665;
      }

      if(normal) {
         count += 2003362371 * this.pendingResponseCount + -1274357739 * this.pendingWriteCount;
      }

      return count;
   }

   /**
    * Closes and drops the connection, ignoring close errors, without touching any queue; while
    * work remains the next pump call returns false.
    */
   public void closeConnection() {
      if(null != this.connection) {
         try {
            this.connection.close(-1883200549);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

   }

   /**
    * Static form of pumpNetworkWithLimit over the passed streamer, with the same steps and
    * results; a check of -1397510155 throws IllegalStateException at almost every branch and is
    * rethrown wrapped.
    */
   public static boolean pumpNetworkStatic(ResourceStreamer streamer, int check) {
      if(streamer == null) {
         return streamer.pumpNetworkWithLimit(check);
      } else {
         try {
            // Elapsed time is measured and capped at 200 as in the instance pump methods.
            long now = Clock.now((byte)15);
            int elapsed = (int)(now - streamer.lastTime * 7245199905198616269L);
            streamer.lastTime = 6608554564537085445L * now;
            if(elapsed > 200) {
               if(check == -1397510155) {
                  throw new IllegalStateException();
               }

               elapsed = 200;
            }

            streamer.idleTime += 857778495 * elapsed;
            // Nested form of the no-work test: true is returned only when all four counts are
            // zero.
            if(0 == streamer.pendingResponseCount * 2003362371) {
               if(check == -1397510155) {
                  throw new IllegalStateException();
               }

               if(2050000033 * streamer.urgentResponseCount == 0 && -1274357739 * streamer.pendingWriteCount == 0 && 0 == 1350052665 * streamer.urgentWriteCount) {
                  if(check == -1397510155) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }

            // Work remains without a connection, so the call fails.
            if(streamer.connection == null) {
               if(check == -1397510155) {
                  throw new IllegalStateException();
               }

               return false;
            } else {
               try {
                  // Idle timeout is handled as a stream failure.
                  if(-695875905 * streamer.idleTime > 30000) {
                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     throw new IOException();
                  }

                  StreamRequest entry;
                  ByteBuffer packet;
                  // The 200 limit is tested first and the empty-queue break second, which gives
                  // the same result as the combined condition in pumpNetwork.
                  while(2050000033 * streamer.urgentResponseCount < 200) {
                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     if(1350052665 * streamer.urgentWriteCount <= 0) {
                        break;
                     }

                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     // Sends one urgent request and moves it to the awaiting-reply table.
                     entry = (StreamRequest)ListUtil.first(streamer.urgentWrites);
                     packet = new ByteBuffer(4);
                     packet.putByte(REQUEST_URGENT, (short)-30973);
                     packet.writeMedium6((int)entry.key, 2146784013);
                     streamer.connection.write(packet.buffer, 0, 4, 154652065);
                     NodeHashTable.put(streamer.urgentResponses, entry, entry.key);
                     streamer.urgentWriteCount -= 484135689;
                     streamer.urgentResponseCount += 1923506017;
                  }

                  // The normal lane follows, also stopping at 200 awaiting replies.
                  while(streamer.pendingResponseCount * 2003362371 < 200) {
                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     if(streamer.pendingWriteCount * -1274357739 <= 0) {
                        break;
                     }

                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     // Normal requests leave in writeQueue order.
                     entry = (StreamRequest)streamer.writeQueue.peekFirst();
                     packet = new ByteBuffer(4);
                     packet.putByte(REQUEST_NORMAL, (short)-17832);
                     packet.writeMedium6((int)entry.key, 2145472173);
                     streamer.connection.write(packet.buffer, 0, 4, 1862515806);
                     entry.removeFromQueue();
                     NodeHashTable.put(streamer.pendingResponses, entry, entry.key);
                     streamer.pendingWriteCount -= -2105133251;
                     streamer.pendingResponseCount -= 339936661;
                  }

                  // At most 100 read steps per call.
                  for(int attempt = 0; attempt < 100; ++attempt) {
                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     // A negative count is a closed stream; zero ends the call with success.
                     int available = streamer.connection.available(-1807232209);
                     if(available < 0) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        throw new IOException();
                     }

                     if(available == 0) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        return true;
                     }

                     // Arriving bytes reset the idle timer.
                     streamer.idleTime = 0;
                     int headerLength = 0;
                     // Eight header bytes when no reply is active, one marker byte at a block
                     // boundary.
                     if(null == streamer.currentRequest) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        headerLength = 8;
                     } else if(0 == -1218851699 * streamer.blockOffset) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        headerLength = 1;
                     }

                     if(headerLength > 0) {
                        // Header reads resume at the saved position and stop at what is available.
                        int toRead = headerLength - streamer.headerBuffer.position * 2108391709;
                        if(toRead > available) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           toRead = available;
                        }

                        streamer.connection.read(streamer.headerBuffer.buffer, streamer.headerBuffer.position * 2108391709, toRead, 1534386910);
                        // Only newly read bytes are XORed.
                        if(streamer.xorKey != 0) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           for(int i = 0; i < toRead; ++i) {
                              streamer.headerBuffer.buffer[i + streamer.headerBuffer.position * 2108391709] ^= streamer.xorKey;
                           }
                        }

                        streamer.headerBuffer.position += 1741769013 * toRead;
                        // Short header waits for the next call.
                        if(streamer.headerBuffer.position * 2108391709 < headerLength) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           return true;
                        }

                        if(null == streamer.currentRequest) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           // Rewinds to parse index, group, compression and length.
                           streamer.headerBuffer.position = 0;
                           int indexId = streamer.headerBuffer.readUnsignedByte(-1394576895);
                           int groupId = streamer.headerBuffer.readUnsignedShort((byte)5);
                           int compression = streamer.headerBuffer.readUnsignedByte(-148534255);
                           int length = ByteBuffer.readIntOf(streamer.headerBuffer, 884923895);
                           // Key layout matches enqueue.
                           long key = (indexId << 16) + groupId;
                           // Urgent lane is searched first and the urgent flag records which lane
                           // matched.
                           StreamRequest request = (StreamRequest)streamer.urgentResponses.get(key);
                           streamer.urgent = true;
                           if(request == null) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              request = (StreamRequest)streamer.pendingResponses.get(key);
                              streamer.urgent = false;
                           }

                           // An unmatched reply key drops the connection.
                           if(request == null) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              throw new IOException();
                           }

                           int headerSize;
                           // Prefix of 5 bytes when uncompressed and 9 otherwise.
                           if(0 == compression) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              headerSize = HEADER_SIZE;
                           } else {
                              headerSize = 9;
                           }

                           // Long sums reject a negative length or a total past Integer.MAX_VALUE.
                           if(length < 0 || (long)length + headerSize + request.padding > Integer.MAX_VALUE || (long)length + headerSize + request.padding < 0L) {
                              throw new IOException();
                           }

                           streamer.currentRequest = request;
                           // Buffer covers prefix, body and padding; the padding is never filled
                           // from the stream.
                           streamer.dataBuffer = new ByteBuffer(streamer.currentRequest.padding + (headerSize + length));
                           streamer.dataBuffer.putByte(compression, (short)-29182);
                           streamer.dataBuffer.writeInt(length, 998359027);
                           // Nonzero start count so the first chunk is data, not a marker.
                           streamer.blockOffset = -734612952;
                           streamer.headerBuffer.position = 0;
                        } else if(0 == streamer.blockOffset * -1218851699) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           // Only a 0xFF marker continues the reply; any other byte drops it and
                           // starts the next header.
                           if(-1 == streamer.headerBuffer.buffer[0]) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              streamer.blockOffset = -1165568443;
                              streamer.headerBuffer.position = 0;
                           } else {
                              streamer.currentRequest = null;
                           }
                        }
                     } else {
                        // The padding tail is excluded from the bytes to receive.
                        int dataLength = streamer.dataBuffer.buffer.length - streamer.currentRequest.padding;
                        // Read size is the least of block space, reply remainder and available
                        // bytes.
                        int toRead = BLOCK_SIZE - streamer.blockOffset * -1218851699;
                        if(toRead > dataLength - 2108391709 * streamer.dataBuffer.position) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           toRead = dataLength - streamer.dataBuffer.position * 2108391709;
                        }

                        if(toRead > available) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           toRead = available;
                        }

                        // Data is read straight into place at the buffer's current position.
                        streamer.connection.read(streamer.dataBuffer.buffer, 2108391709 * streamer.dataBuffer.position, toRead, 1534386910);
                        if(0 != streamer.xorKey) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           for(int i = 0; i < toRead; ++i) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              streamer.dataBuffer.buffer[streamer.dataBuffer.position * 2108391709 + i] ^= streamer.xorKey;
                           }
                        }

                        streamer.dataBuffer.position += toRead * 1741769013;
                        streamer.blockOffset += -1165568443 * toRead;
                        // Completion once every unpadded byte is present.
                        if(streamer.dataBuffer.position * 2108391709 == dataLength) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           if(streamer.currentRequest.key == 16711935L) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              // The (255, 255) reply becomes masterIndex without a checksum test.
                              streamer.masterIndex = streamer.dataBuffer;

                              for(int index = 0; index < 256; ++index) {
                                 if(check == -1397510155) {
                                    throw new IllegalStateException();
                                 }

                                 Archive archive = streamer.listeners[index];
                                 if(null != archive) {
                                    if(check == -1397510155) {
                                       throw new IllegalStateException();
                                    }

                                    // Each parked archive gets its entry through deliverPrefetched
                                    // with check -1.
                                    deliverPrefetched(streamer, archive, index, (byte)-1);
                                 }
                              }
                           } else {
                              streamer.checksum.reset();
                              streamer.checksum.update(streamer.dataBuffer.buffer, 0, dataLength);
                              // Other replies must match the crc stored at enqueue time.
                              if((int)streamer.checksum.getValue() != 1340283107 * streamer.currentRequest.crc) {
                                 if(check == -1397510155) {
                                    throw new IllegalStateException();
                                 }

                                 try {
                                    streamer.connection.close(-1883200549);
                                 } catch (Exception ignored) {
                                    ;
                                 }

                                 streamer.retryCount -= 1007308057;
                                 streamer.connection = null;
                                 // New XOR key between 1 and 255, announced on the next attach.
                                 streamer.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                 return false;
                              }

                              streamer.retryCount = 0;
                              streamer.errorCount = 0;
                              // Group comes from the key's low 16 bits.
                              Archive archive = streamer.currentRequest.archive;
                              int groupId = (int)(streamer.currentRequest.key & 65535L);
                              byte[] data = streamer.dataBuffer.buffer;
                              boolean isIndex;
                              // The index flag is true only when the key's index byte is 255.
                              if(16711680L == (streamer.currentRequest.key & 16711680L)) {
                                 if(check == -1397510155) {
                                    throw new IllegalStateException();
                                 }

                                 isIndex = true;
                              } else {
                                 isIndex = false;
                              }

                              Archive.receive(archive, groupId, data, isIndex, streamer.urgent, 1799083207);
                           }

                           // The finished request leaves its response table and its lane's count
                           // drops.
                           streamer.currentRequest.remove();
                           if(streamer.urgent) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              streamer.urgentResponseCount -= 1923506017;
                           } else {
                              streamer.pendingResponseCount -= -339936661;
                           }

                           streamer.blockOffset = 0;
                           streamer.currentRequest = null;
                           streamer.dataBuffer = null;
                        } else {
                           // A short block means the stream ran dry; a full block resets the count
                           // for the marker.
                           if(BLOCK_SIZE != -1218851699 * streamer.blockOffset) {
                              return true;
                           }

                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           streamer.blockOffset = 0;
                        }
                     }
                  }

                  // After 100 steps the rest waits for the next call.
                  return true;
               } catch (IOException e) {
                  // Stream failures close the connection, update errorCount and return false.
                  try {
                     streamer.connection.close(-1883200549);
                  } catch (Exception ignored) {
                     ;
                  }

                  streamer.errorCount -= 1101389911;
                  streamer.connection = null;
                  return false;
               }
            }
         } catch (RuntimeException e) {
            // Runtime failures, including the check throws, are rethrown wrapped with a location
            // tag.
            throw ErrorWrapper.wrap(e, "qy.av(" + ')');
         }
      }
   }

   /**
    * Instance form of the cycle in pumpNetworkStatic, with the same limits and results; a check of
    * -1397510155 throws IllegalStateException at almost every branch and is rethrown wrapped.
    */
   public boolean pumpNetworkWithLimit(int check) {
      try {
         // Elapsed time since the last call, capped at 200, feeds idleTime.
         long now = Clock.now((byte)15);
         int elapsed = (int)(now - this.lastTime * 7245199905198616269L);
         this.lastTime = 6608554564537085445L * now;
         if(elapsed > 200) {
            if(check == -1397510155) {
               throw new IllegalStateException();
            }

            elapsed = 200;
         }

         this.idleTime += 857778495 * elapsed;
         // Success without a connection when all four counts are zero.
         if(0 == this.pendingResponseCount * 2003362371) {
            if(check == -1397510155) {
               throw new IllegalStateException();
            }

            if(2050000033 * this.urgentResponseCount == 0 && -1274357739 * this.pendingWriteCount == 0 && 0 == 1350052665 * this.urgentWriteCount) {
               if(check == -1397510155) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         // Work remains but no connection exists.
         if(this.connection == null) {
            if(check == -1397510155) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            try {
               // Silence past the idle limit is handled as a stream failure.
               if(-695875905 * this.idleTime > 30000) {
                  if(check == -1397510155) {
                     throw new IllegalStateException();
                  }

                  throw new IOException();
               }

               StreamRequest entry;
               ByteBuffer packet;
               // Urgent requests are sent until 200 await replies or none are queued.
               while(2050000033 * this.urgentResponseCount < 200) {
                  if(check == -1397510155) {
                     throw new IllegalStateException();
                  }

                  if(1350052665 * this.urgentWriteCount <= 0) {
                     break;
                  }

                  if(check == -1397510155) {
                     throw new IllegalStateException();
                  }

                  entry = (StreamRequest)ListUtil.first(this.urgentWrites);
                  packet = new ByteBuffer(4);
                  packet.putByte(REQUEST_URGENT, (short)-30973);
                  packet.writeMedium6((int)entry.key, 2146784013);
                  this.connection.write(packet.buffer, 0, 4, 154652065);
                  NodeHashTable.put(this.urgentResponses, entry, entry.key);
                  this.urgentWriteCount -= 484135689;
                  this.urgentResponseCount += 1923506017;
               }

               // Normal requests follow in writeQueue order under the same limit.
               while(this.pendingResponseCount * 2003362371 < 200) {
                  if(check == -1397510155) {
                     throw new IllegalStateException();
                  }

                  if(this.pendingWriteCount * -1274357739 <= 0) {
                     break;
                  }

                  if(check == -1397510155) {
                     throw new IllegalStateException();
                  }

                  entry = (StreamRequest)this.writeQueue.peekFirst();
                  packet = new ByteBuffer(4);
                  packet.putByte(REQUEST_NORMAL, (short)-17832);
                  packet.writeMedium6((int)entry.key, 2145472173);
                  this.connection.write(packet.buffer, 0, 4, 1862515806);
                  entry.removeFromQueue();
                  NodeHashTable.put(this.pendingResponses, entry, entry.key);
                  this.pendingWriteCount -= -2105133251;
                  this.pendingResponseCount -= 339936661;
               }

               // At most 100 read steps before returning.
               for(int attempt = 0; attempt < 100; ++attempt) {
                  if(check == -1397510155) {
                     throw new IllegalStateException();
                  }

                  // A negative count means a closed stream.
                  int available = this.connection.available(-1807232209);
                  if(available < 0) {
                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     throw new IOException();
                  }

                  if(available == 0) {
                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }

                  // Any arriving byte resets the idle timer.
                  this.idleTime = 0;
                  int headerLength = 0;
                  // Header of eight bytes when idle, one marker byte at a block boundary.
                  if(null == this.currentRequest) {
                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     headerLength = 8;
                  } else if(0 == -1218851699 * this.blockOffset) {
                     if(check == -1397510155) {
                        throw new IllegalStateException();
                     }

                     headerLength = 1;
                  }

                  if(headerLength > 0) {
                     // Header bytes still missing, capped at what is available.
                     int toRead = headerLength - this.headerBuffer.position * 2108391709;
                     if(toRead > available) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        toRead = available;
                     }

                     this.connection.read(this.headerBuffer.buffer, this.headerBuffer.position * 2108391709, toRead, 1534386910);
                     // XOR applies only to the bytes just read.
                     if(this.xorKey != 0) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        for(int i = 0; i < toRead; ++i) {
                           this.headerBuffer.buffer[i + this.headerBuffer.position * 2108391709] ^= this.xorKey;
                        }
                     }

                     this.headerBuffer.position += 1741769013 * toRead;
                     // Partial header is kept for the next call.
                     if(this.headerBuffer.position * 2108391709 < headerLength) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        return true;
                     }

                     if(null == this.currentRequest) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        // Parsing restarts at byte 0 of the eight-byte header.
                        this.headerBuffer.position = 0;
                        int indexId = this.headerBuffer.readUnsignedByte(-1394576895);
                        int groupId = this.headerBuffer.readUnsignedShort((byte)5);
                        int compression = this.headerBuffer.readUnsignedByte(-148534255);
                        int length = ByteBuffer.readIntOf(this.headerBuffer, 884923895);
                        long key = (indexId << 16) + groupId;
                        // Urgent replies are matched before normal ones.
                        StreamRequest request = (StreamRequest)this.urgentResponses.get(key);
                        this.urgent = true;
                        if(request == null) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           request = (StreamRequest)this.pendingResponses.get(key);
                           this.urgent = false;
                        }

                        // A reply no request awaits drops the connection.
                        if(request == null) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           throw new IOException();
                        }

                        int headerSize;
                        if(0 == compression) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           headerSize = HEADER_SIZE;
                        } else {
                           headerSize = 9;
                        }

                        // Size checks use long arithmetic so they cannot wrap.
                        if(length < 0 || (long)length + headerSize + request.padding > Integer.MAX_VALUE || (long)length + headerSize + request.padding < 0L) {
                           throw new IOException();
                        }

                        this.currentRequest = request;
                        // The array holds prefix, body and an unfilled padding tail.
                        this.dataBuffer = new ByteBuffer(this.currentRequest.padding + (headerSize + length));
                        this.dataBuffer.putByte(compression, (short)-29182);
                        this.dataBuffer.writeInt(length, 998359027);
                        // Nonzero start count, so the first data needs no marker.
                        this.blockOffset = -734612952;
                        this.headerBuffer.position = 0;
                     } else if(0 == this.blockOffset * -1218851699) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        // Anything other than a 0xFF marker ends the reply undelivered.
                        if(-1 == this.headerBuffer.buffer[0]) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           this.blockOffset = -1165568443;
                           this.headerBuffer.position = 0;
                        } else {
                           this.currentRequest = null;
                        }
                     }
                  } else {
                     // Target length without the padding tail.
                     int dataLength = this.dataBuffer.buffer.length - this.currentRequest.padding;
                     // Bounded by block space, reply remainder and available bytes.
                     int toRead = BLOCK_SIZE - this.blockOffset * -1218851699;
                     if(toRead > dataLength - 2108391709 * this.dataBuffer.position) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        toRead = dataLength - this.dataBuffer.position * 2108391709;
                     }

                     if(toRead > available) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        toRead = available;
                     }

                     this.connection.read(this.dataBuffer.buffer, 2108391709 * this.dataBuffer.position, toRead, 1534386910);
                     if(0 != this.xorKey) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        for(int i = 0; i < toRead; ++i) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           this.dataBuffer.buffer[this.dataBuffer.position * 2108391709 + i] ^= this.xorKey;
                        }
                     }

                     this.dataBuffer.position += toRead * 1741769013;
                     this.blockOffset += -1165568443 * toRead;
                     // Every unpadded byte has arrived.
                     if(this.dataBuffer.position * 2108391709 == dataLength) {
                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        if(this.currentRequest.key == 16711935L) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           // The master index reply is stored as masterIndex and not checksummed.
                           this.masterIndex = this.dataBuffer;

                           for(int index = 0; index < 256; ++index) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              Archive archive = this.listeners[index];
                              if(null != archive) {
                                 if(check == -1397510155) {
                                    throw new IllegalStateException();
                                 }

                                 // Delivers each parked archive's entry.
                                 deliverPrefetched(this, archive, index, (byte)-1);
                              }
                           }
                        } else {
                           this.checksum.reset();
                           this.checksum.update(this.dataBuffer.buffer, 0, dataLength);
                           // A mismatch drops the connection and picks a new XOR key.
                           if((int)this.checksum.getValue() != 1340283107 * this.currentRequest.crc) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              try {
                                 this.connection.close(-1883200549);
                              } catch (Exception ignored) {
                                 ;
                              }

                              this.retryCount -= 1007308057;
                              this.connection = null;
                              this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                              return false;
                           }

                           this.retryCount = 0;
                           this.errorCount = 0;
                           Archive archive = this.currentRequest.archive;
                           // Group is the key's low 16 bits.
                           int groupId = (int)(this.currentRequest.key & 65535L);
                           byte[] data = this.dataBuffer.buffer;
                           boolean isIndex;
                           // Index flag true only for index byte 255.
                           if(16711680L == (this.currentRequest.key & 16711680L)) {
                              if(check == -1397510155) {
                                 throw new IllegalStateException();
                              }

                              isIndex = true;
                           } else {
                              isIndex = false;
                           }

                           Archive.receive(archive, groupId, data, isIndex, this.urgent, 1799083207);
                        }

                        // Request leaves its response table and the lane's count drops.
                        this.currentRequest.remove();
                        if(this.urgent) {
                           if(check == -1397510155) {
                              throw new IllegalStateException();
                           }

                           this.urgentResponseCount -= 1923506017;
                        } else {
                           this.pendingResponseCount -= -339936661;
                        }

                        this.blockOffset = 0;
                        this.currentRequest = null;
                        this.dataBuffer = null;
                     } else {
                        // Short block means no more bytes waiting in this step.
                        if(BLOCK_SIZE != -1218851699 * this.blockOffset) {
                           return true;
                        }

                        if(check == -1397510155) {
                           throw new IllegalStateException();
                        }

                        this.blockOffset = 0;
                     }
                  }
               }

               return true;
            } catch (IOException e) {
               // Failures close the connection, update errorCount and return false.
               try {
                  this.connection.close(-1883200549);
               } catch (Exception ignored) {
                  ;
               }

               this.errorCount -= 1101389911;
               this.connection = null;
               return false;
            }
         }
      } catch (RuntimeException e) {
         // Runtime failures are rethrown wrapped with a location tag.
         throw ErrorWrapper.wrap(e, "qy.av(" + ')');
      }
   }

   /**
    * Static form of pumpNetwork over the passed streamer with no check argument: same limits of
    * 200 per lane and 100 read steps, true when idle or out of bytes, false without a connection
    * or after a failure.
    */
   public static boolean pumpNetworkStaticLimited(ResourceStreamer streamer) {
      if(streamer == null) {
         streamer.closeConnection();
      }

      // Elapsed time is capped at 200 before it adds to idleTime.
      long now = Clock.now((byte)15);
      int elapsed = (int)(now - streamer.lastTime * 7245199905198616269L);
      streamer.lastTime = 6608554564537085445L * now;
      if(elapsed > 200) {
         elapsed = 200;
      }

      streamer.idleTime += 857778495 * elapsed;
      // No work in either lane reports success at once.
      if(0 == streamer.pendingResponseCount * 2003362371 && 2050000033 * streamer.urgentResponseCount == 0 && -1274357739 * streamer.pendingWriteCount == 0 && 0 == 1350052665 * streamer.urgentWriteCount) {
         return true;
      } else if(streamer.connection == null) {
         return false;
      } else {
         try {
            // Idle timeout goes through the IOException handler.
            if(-695875905 * streamer.idleTime > 30000) {
               throw new IOException();
            }

            StreamRequest entry;
            ByteBuffer packet;
            // Urgent lane is served before the normal lane.
            while(2050000033 * streamer.urgentResponseCount < 200 && 1350052665 * streamer.urgentWriteCount > 0) {
               entry = (StreamRequest)ListUtil.first(streamer.urgentWrites);
               packet = new ByteBuffer(4);
               packet.putByte(REQUEST_URGENT, (short)-26075);
               packet.writeMedium6((int)entry.key, 2141064561);
               streamer.connection.write(packet.buffer, 0, 4, 1239369733);
               NodeHashTable.put(streamer.urgentResponses, entry, entry.key);
               streamer.urgentWriteCount -= 484135689;
               streamer.urgentResponseCount += 1923506017;
            }

            while(streamer.pendingResponseCount * 2003362371 < 200 && streamer.pendingWriteCount * -1274357739 > 0) {
               // Normal requests leave in writeQueue order and are unlinked as they go.
               entry = (StreamRequest)streamer.writeQueue.peekFirst();
               packet = new ByteBuffer(4);
               packet.putByte(REQUEST_NORMAL, (short)-24941);
               packet.writeMedium6((int)entry.key, 2143875675);
               streamer.connection.write(packet.buffer, 0, 4, 474962312);
               entry.removeFromQueue();
               NodeHashTable.put(streamer.pendingResponses, entry, entry.key);
               streamer.pendingWriteCount -= -2105133251;
               streamer.pendingResponseCount -= 339936661;
            }

            // Read loop bounded at 100 steps.
            for(int attempt = 0; attempt < 100; ++attempt) {
               int available = streamer.connection.available(-1807232209);
               if(available < 0) {
                  throw new IOException();
               }

               if(available == 0) {
                  return true;
               }

               // Bytes arrived, so the idle timer resets.
               streamer.idleTime = 0;
               int headerLength = 0;
               if(null == streamer.currentRequest) {
                  headerLength = 8;
               } else if(0 == -1218851699 * streamer.blockOffset) {
                  headerLength = 1;
               }

               if(headerLength > 0) {
                  // Header bytes resume at the saved position.
                  int toRead = headerLength - streamer.headerBuffer.position * 2108391709;
                  if(toRead > available) {
                     toRead = available;
                  }

                  streamer.connection.read(streamer.headerBuffer.buffer, streamer.headerBuffer.position * 2108391709, toRead, 1534386910);
                  if(streamer.xorKey != 0) {
                     for(int i = 0; i < toRead; ++i) {
                        streamer.headerBuffer.buffer[i + streamer.headerBuffer.position * 2108391709] ^= streamer.xorKey;
                     }
                  }

                  streamer.headerBuffer.position += 1741769013 * toRead;
                  if(streamer.headerBuffer.position * 2108391709 < headerLength) {
                     return true;
                  }

                  if(null == streamer.currentRequest) {
                     streamer.headerBuffer.position = 0;
                     int indexId = streamer.headerBuffer.readUnsignedByte(1287236879);
                     int groupId = streamer.headerBuffer.readUnsignedShort((byte)5);
                     int compression = streamer.headerBuffer.readUnsignedByte(-1062502263);
                     int length = ByteBuffer.readIntOf(streamer.headerBuffer, 1694011467);
                     // Same key layout as enqueue.
                     long key = (indexId << 16) + groupId;
                     // Urgent lane searched first; the flag records the lane.
                     StreamRequest request = (StreamRequest)streamer.urgentResponses.get(key);
                     streamer.urgent = true;
                     if(request == null) {
                        request = (StreamRequest)streamer.pendingResponses.get(key);
                        streamer.urgent = false;
                     }

                     if(request == null) {
                        throw new IOException();
                     }

                     int headerSize = 0 == compression?HEADER_SIZE:9;
                     // Rejects a negative length or an oversized total.
                     if(length < 0 || (long)length + headerSize + request.padding > Integer.MAX_VALUE || (long)length + headerSize + request.padding < 0L) {
                        throw new IOException();
                     }

                     streamer.currentRequest = request;
                     streamer.dataBuffer = new ByteBuffer(streamer.currentRequest.padding + (headerSize + length));
                     streamer.dataBuffer.putByte(compression, (short)-17040);
                     streamer.dataBuffer.writeInt(length, 1206198676);
                     // First block count starts nonzero so data comes before any marker.
                     streamer.blockOffset = -734612952;
                     streamer.headerBuffer.position = 0;
                  } else if(0 == streamer.blockOffset * -1218851699) {
                     // Only a 0xFF marker continues the reply.
                     if(-1 == streamer.headerBuffer.buffer[0]) {
                        streamer.blockOffset = -1165568443;
                        streamer.headerBuffer.position = 0;
                     } else {
                        streamer.currentRequest = null;
                     }
                  }
               } else {
                  int dataLength = streamer.dataBuffer.buffer.length - streamer.currentRequest.padding;
                  // Read size bounded by block, reply and available bytes.
                  int toRead = BLOCK_SIZE - streamer.blockOffset * -1218851699;
                  if(toRead > dataLength - 2108391709 * streamer.dataBuffer.position) {
                     toRead = dataLength - streamer.dataBuffer.position * 2108391709;
                  }

                  if(toRead > available) {
                     toRead = available;
                  }

                  streamer.connection.read(streamer.dataBuffer.buffer, 2108391709 * streamer.dataBuffer.position, toRead, 1534386910);
                  if(0 != streamer.xorKey) {
                     for(int i = 0; i < toRead; ++i) {
                        streamer.dataBuffer.buffer[streamer.dataBuffer.position * 2108391709 + i] ^= streamer.xorKey;
                     }
                  }

                  streamer.dataBuffer.position += toRead * 1741769013;
                  streamer.blockOffset += -1165568443 * toRead;
                  if(streamer.dataBuffer.position * 2108391709 == dataLength) {
                     // The (255, 255) reply is stored and handed to parked archives.
                     if(streamer.currentRequest.key == 16711935L) {
                        streamer.masterIndex = streamer.dataBuffer;

                        for(int index = 0; index < 256; ++index) {
                           Archive archive = streamer.listeners[index];
                           if(null != archive) {
                              deliverPrefetched(streamer, archive, index, (byte)-1);
                           }
                        }
                     } else {
                        streamer.checksum.reset();
                        streamer.checksum.update(streamer.dataBuffer.buffer, 0, dataLength);
                        // Other replies must pass the CRC32 test against their stored crc.
                        if((int)streamer.checksum.getValue() != 1340283107 * streamer.currentRequest.crc) {
                           try {
                              streamer.connection.close(-1883200549);
                           } catch (Exception ignored) {
                              ;
                           }

                           streamer.retryCount -= 1007308057;
                           streamer.connection = null;
                           // Replacement XOR key is from 1 to 255.
                           streamer.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        streamer.retryCount = 0;
                        streamer.errorCount = 0;
                        // Group from the low 16 bits; index flag true only for index byte 255.
                        Archive.receive(streamer.currentRequest.archive, (int)(streamer.currentRequest.key & 65535L), streamer.dataBuffer.buffer, 16711680L == (streamer.currentRequest.key & 16711680L), streamer.urgent, 1799083207);
                     }

                     // Finished request leaves its table and its lane's count drops.
                     streamer.currentRequest.remove();
                     if(streamer.urgent) {
                        streamer.urgentResponseCount -= 1923506017;
                     } else {
                        streamer.pendingResponseCount -= -339936661;
                     }

                     streamer.blockOffset = 0;
                     streamer.currentRequest = null;
                     streamer.dataBuffer = null;
                  } else {
                     // A short block means the stream is empty for now.
                     if(BLOCK_SIZE != -1218851699 * streamer.blockOffset) {
                        return true;
                     }

                     streamer.blockOffset = 0;
                  }
               }
            }

            return true;
         } catch (IOException e) {
            // Failures close the connection, update errorCount and return false.
            try {
               streamer.connection.close(-1883200549);
            } catch (Exception ignored) {
               ;
            }

            streamer.errorCount -= 1101389911;
            streamer.connection = null;
            return false;
         }
      }
   }

   /**
    * Static form of sendFlag: writes the login-state packet on the passed streamer's connection,
    * and a failed write closes and drops it.
    */
   public static void sendFlagStatic(ResourceStreamer streamer, boolean loggedIn) {
      if(streamer.connection != null) {
         try {
            ByteBuffer packet = new ByteBuffer(4);
            // Opcode 2 for logged in, 3 otherwise.
            packet.putByte(loggedIn?STATE_LOGGED_IN:STATE_LOGGED_OUT, (short)-12594);
            packet.writeMedium6(0, 2138012731);
            streamer.connection.write(packet.buffer, 0, 4, 748527431);
         } catch (IOException e) {
            try {
               streamer.connection.close(-1883200549);
            } catch (Exception ignored) {
               ;
            }

            // Connection cleared and errorCount updated, as in sendFlag.
            streamer.connection = null;
            streamer.errorCount -= 1101389911;
         }

      }
   }

   /**
    * Same progress value as loadProgressFor: 0 unless this group is the reply in progress.
    */
   int loadProgressOf(int indexId, int groupId) {
      return null != this.currentRequest && this.currentRequest.key == ((indexId << 16) + groupId)?1 + -1722618313 * this.dataBuffer.position / (this.dataBuffer.buffer.length - this.currentRequest.padding):0;
   }

   /**
    * Moves the unsent normal request for this key to the head of writeQueue so the next pump sends
    * it first; does nothing when pendingWrites has no entry for the key. Holds the instance lock,
    * like enqueue.
    */
   void prioritize(int indexId, int groupId, int check) {
      synchronized(this) {
         int guard = 762552045;
         try {
            // Looks up by the same key layout enqueue uses.
            StreamRequest entry = (StreamRequest)this.pendingWrites.get((indexId << 16) + groupId);
            if(null == entry) {
               if(guard <= 688079671) {
                  throw new IllegalStateException();
               }
            } else {
               // linkFirstNode places the entry at the head, where the normal send loop's
               // peekFirst finds it.
               this.writeQueue.linkFirstNode(entry);
            }
         } catch (RuntimeException e) {
            // Runtime failures are rethrown through ErrorWrapper with this method's location tag.
            throw ErrorWrapper.wrap(e, "qy.ak(" + ')');
         }
      }
   }

   /**
    * Does what prioritize does without taking the instance lock.
    */
   void prioritizeFast(int indexId, int groupId) {
      // Only pendingWrites is searched, so urgent requests and keys it does not hold are left
      // alone.
      StreamRequest entry = (StreamRequest)this.pendingWrites.get((indexId << 16) + groupId);
      if(null != entry) {
         this.writeQueue.linkFirstNode(entry);
      }
   }

   /**
    * Same as prioritizeFast.
    */
   void prioritizeLegacy(int indexId, int groupId) {
      // Same key layout as enqueue; a key built any other way finds nothing and changes no order.
      StreamRequest entry = (StreamRequest)this.pendingWrites.get((indexId << 16) + groupId);
      if(null != entry) {
         this.writeQueue.linkFirstNode(entry);
      }
   }

   /**
    * Applies enqueue's rules without the instance lock: leave a key already queued urgent or
    * awaiting an urgent reply, promote a queued normal request when urgent, drop a normal request
    * already awaiting a normal reply, and otherwise create a request in the chosen lane.
    */
   void requestIfAbsent(Archive archive, int indexId, int groupId, int crc, byte padding, boolean urgent) {
      long key = (indexId << 16) + groupId;
      // A key already on the urgent side, queued or sent, is left alone whatever the lane asked
      // for.
      if(null == this.urgentWrites.get(key)) {
         if(null == this.urgentResponses.get(key)) {
            StreamRequest entry = (StreamRequest)this.pendingWrites.get(key);
            if(null != entry) {
               if(urgent) {
                  // Promotion unlinks the entry from writeQueue and moves one count from the
                  // normal write side to the urgent one.
                  entry.removeFromQueue();
                  NodeHashTable.put(this.urgentWrites, entry, key);
                  this.pendingWriteCount -= -2105133251;
                  this.urgentWriteCount += 484135689;
               }

            } else if(urgent || null == this.pendingResponses.get(key)) {
               // An urgent request is created even while a normal reply for the key is awaited, so
               // both can be outstanding; the reply header matches the urgent one first.
               entry = new StreamRequest();
               entry.archive = archive;
               // Stored through -1220612917; the pump compares the checksum against 1340283107
               // times this value.
               entry.crc = crc * -1220612917;
               entry.padding = padding;
               if(urgent) {
                  NodeHashTable.put(this.urgentWrites, entry, key);
                  this.urgentWriteCount += 484135689;
               } else {
                  // New normal requests join the ring and the key table, which the send loop and
                  // prioritize read.
                  ChainList.linkIntoRing(this.writeQueue, entry);
                  NodeHashTable.put(this.pendingWrites, entry, key);
                  this.pendingWriteCount -= 2105133251;
               }

            }
         }
      }
   }

   /**
    * Same rules as requestIfAbsent, also without the instance lock.
    */
   void requestIfAbsentAlt(Archive archive, int indexId, int groupId, int crc, byte padding, boolean urgent) {
      // Key from the index in the high bits and the group in the low 16.
      long key = (indexId << 16) + groupId;
      if(null == this.urgentWrites.get(key)) {
         if(null == this.urgentResponses.get(key)) {
            StreamRequest entry = (StreamRequest)this.pendingWrites.get(key);
            if(null != entry) {
               if(urgent) {
                  // A queued normal request is promoted when the new call is urgent.
                  entry.removeFromQueue();
                  NodeHashTable.put(this.urgentWrites, entry, key);
                  this.pendingWriteCount -= -2105133251;
                  this.urgentWriteCount += 484135689;
               }

            } else if(urgent || null == this.pendingResponses.get(key)) {
               // Creates the request with the archive, crc and padding the reply will need.
               entry = new StreamRequest();
               entry.archive = archive;
               // Same crc constant as enqueue, so the checksum test reads it back correctly.
               entry.crc = crc * -1220612917;
               entry.padding = padding;
               if(urgent) {
                  NodeHashTable.put(this.urgentWrites, entry, key);
                  this.urgentWriteCount += 484135689;
               } else {
                  // Normal requests go to both writeQueue and pendingWrites.
                  ChainList.linkIntoRing(this.writeQueue, entry);
                  NodeHashTable.put(this.pendingWrites, entry, key);
                  this.pendingWriteCount -= 2105133251;
               }

            }
         }
      }
   }

   /**
    * Same rules as requestIfAbsent without locking.
    */
   void requestIfAbsentLegacy(Archive archive, int indexId, int groupId, int crc, byte padding, boolean urgent) {
      long key = (indexId << 16) + groupId;
      // Nothing is done while the key is queued or awaiting reply on the urgent side.
      if(null == this.urgentWrites.get(key)) {
         if(null == this.urgentResponses.get(key)) {
            StreamRequest entry = (StreamRequest)this.pendingWrites.get(key);
            if(null != entry) {
               if(urgent) {
                  // Moves a queued normal request into the urgent lane.
                  entry.removeFromQueue();
                  NodeHashTable.put(this.urgentWrites, entry, key);
                  this.pendingWriteCount -= -2105133251;
                  this.urgentWriteCount += 484135689;
               }

            } else if(urgent || null == this.pendingResponses.get(key)) {
               // A new request is made only when no matching request already covers the key.
               entry = new StreamRequest();
               entry.archive = archive;
               entry.crc = crc * -1220612917;
               entry.padding = padding;
               if(urgent) {
                  // Urgent requests wait in urgentWrites until the pump sends them.
                  NodeHashTable.put(this.urgentWrites, entry, key);
                  this.urgentWriteCount += 484135689;
               } else {
                  // Normal requests are linked into writeQueue and keyed in pendingWrites.
                  ChainList.linkIntoRing(this.writeQueue, entry);
                  NodeHashTable.put(this.pendingWrites, entry, key);
                  this.pendingWriteCount -= 2105133251;
               }

            }
         }
      }
   }

   /**
    * Same as prioritizeFast.
    */
   void prioritizePlain(int indexId, int groupId) {
      // Searches only requests not yet sent in the normal lane.
      StreamRequest entry = (StreamRequest)this.pendingWrites.get((indexId << 16) + groupId);
      if(null != entry) {
         this.writeQueue.linkFirstNode(entry);
      }
   }

   /**
    * Passes one archive's crc and revision from masterIndex to loadIndex; masterIndex must be set.
    * An entry past the table end or with both values zero marks an optional archive missing and
    * throws for any other.
    */
   void readPrefetchAlt(Archive archive, int index) {
      // Entries are eight bytes apart after HEADER_SIZE; with a 21-byte table, index 1 reads bytes
      // 13 to 20 and index 2, at offset 21, lies past the end.
      int offset = HEADER_SIZE + index * 8;
      int crc = 0;
      int revision = 0;
      if(offset <= this.masterIndex.buffer.length - 8) {
         this.masterIndex.position = 1741769013 * offset;
         crc = ByteBuffer.readIntOf(this.masterIndex, 598558583);
         revision = ByteBuffer.readIntOf(this.masterIndex, 1904566595);
      }

      // Both zero means no entry, including an index past the table.
      if(crc == 0 && revision == 0) {
         if(archive.optional) {
            archive.markMissing(1361081137);
         } else {
            throw new RuntimeException("");
         }
      } else {
         // A nonzero crc or revision is handed on as the archive's expected index crc and
         // revision.
         archive.loadIndex(crc, revision, (byte)40);
      }

   }

   /**
    * Instance form of deliverPrefetched's table walk; any check other than -1 throws for an entry
    * inside the table and returns early on a zero crc.
    */
   void readPrefetchChecked(Archive archive, int index, byte check) {
      try {
         // Eight bytes per archive starting after HEADER_SIZE bytes.
         int offset = HEADER_SIZE + index * 8;
         int crc = 0;
         int revision = 0;
         if(offset <= this.masterIndex.buffer.length - 8) {
            if(check != -1) {
               throw new IllegalStateException();
            }

            this.masterIndex.position = 1741769013 * offset;
            crc = ByteBuffer.readIntOf(this.masterIndex, 7638652);
            revision = ByteBuffer.readIntOf(this.masterIndex, 747412627);
         }

         // With check -1, only crc and revision both zero count as missing.
         if(crc == 0) {
            if(check != -1) {
               return;
            }

            if(revision == 0) {
               if(check != -1) {
                  throw new IllegalStateException();
               }

               // Missing optional archives are marked; missing required ones throw.
               if(archive.optional) {
                  if(check != -1) {
                     throw new IllegalStateException();
                  }

                  archive.markMissing(1537917663);
                  return;
               }

               throw new RuntimeException("");
            }
         }

         // Found entries go to loadIndex.
         archive.loadIndex(crc, revision, (byte)119);
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrapper with the location tag.
         throw ErrorWrapper.wrap(e, "qy.ae(" + ')');
      }
   }

   /**
    * Registers an archive at an index, keeping every non-optional index below every ordered
    * optional one, then delivers its master index entry at once or queues the master index request
    * and parks the archive. Once maxRegularIndex reads 5 and minOptionalIndex reads 10, a regular
    * archive at 12 throws, an ordered optional one at 3 throws, and a regular one at 7 is accepted
    * and raises the maximum to 7.
    */
   void registerListenerAlt(Archive archive, int index) {
      if(archive.optional) {
         // Unordered optional archives skip both bound checks and leave both bounds unchanged.
         if(!archive.unordered) {
            if(index <= this.maxRegularIndex * 680976127) {
               throw new RuntimeException("");
            }

            if(index < -1854300211 * this.minOptionalIndex) {
               this.minOptionalIndex = index * 1122264325;
            }
         }
      } else {
         if(index >= -1854300211 * this.minOptionalIndex) {
            throw new RuntimeException("");
         }

         if(index > this.maxRegularIndex * 680976127) {
            this.maxRegularIndex = 573055231 * index;
         }
      }

      // With the table already received, the entry is delivered now and the archive is not parked.
      if(this.masterIndex != null) {
         deliverPrefetched(this, archive, index, (byte)-1);
      } else {
         // Urgent request for group 255 with no archive and crc zero; enqueue ignores repeats
         // while this key is queued or awaiting its reply, so many registrations send it once.
         this.enqueue(null, IndexSettings.instance.masterIndexId * 468737477, 255, 0, (byte)0, true, -2094055326);
         // Parked so the master index reply can deliver to it.
         this.listeners[index] = archive;
      }

   }

   /**
    * Same registration rules and delivery as registerListenerAlt.
    */
   void registerListenerDirect(Archive archive, int index) {
      if(archive.optional) {
         if(!archive.unordered) {
            // An ordered optional archive must register above every regular index so far.
            if(index <= this.maxRegularIndex * 680976127) {
               throw new RuntimeException("");
            }

            if(index < -1854300211 * this.minOptionalIndex) {
               this.minOptionalIndex = index * 1122264325;
            }
         }
      } else {
         // A regular archive must register below every ordered optional index so far.
         if(index >= -1854300211 * this.minOptionalIndex) {
            throw new RuntimeException("");
         }

         if(index > this.maxRegularIndex * 680976127) {
            this.maxRegularIndex = 573055231 * index;
         }
      }

      // Delivers now when the master index is already held.
      if(this.masterIndex != null) {
         deliverPrefetched(this, archive, index, (byte)-1);
      } else {
         // Otherwise asks for the master index on the urgent lane and parks the archive.
         this.enqueue(null, IndexSettings.instance.masterIndexId * 468737477, 255, 0, (byte)0, true, -1579892904);
         this.listeners[index] = archive;
      }

   }

   /**
    * Static form of loadProgressFor over the passed streamer, with the same result.
    */
   public static int loadProgressStatic(ResourceStreamer streamer, int indexId, int groupId) {
      return null != streamer.currentRequest && streamer.currentRequest.key == ((indexId << 16) + groupId)?1 + -1722618313 * streamer.dataBuffer.position / (streamer.dataBuffer.buffer.length - streamer.currentRequest.padding):0;
   }

   /**
    * Same registration rules and delivery as registerListenerAlt, except that any check other than
    * 0 throws IllegalStateException at the branches it guards, rethrown wrapped.
    */
   void registerListener(Archive archive, int index, byte check) {
      try {
         if(archive.optional) {
            if(check != 0) {
               throw new IllegalStateException();
            }

            if(!archive.unordered) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               // An ordered optional index at or below the highest regular index is refused.
               if(index <= this.maxRegularIndex * 680976127) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               }

               if(index < -1854300211 * this.minOptionalIndex) {
                  this.minOptionalIndex = index * 1122264325;
               }
            }
         } else {
            // A regular index at or above the lowest ordered optional index is refused.
            if(index >= -1854300211 * this.minOptionalIndex) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            if(index > this.maxRegularIndex * 680976127) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               this.maxRegularIndex = 573055231 * index;
            }
         }

         // Master index present: deliver the entry and stop.
         if(this.masterIndex != null) {
            if(check != 0) {
               throw new IllegalStateException();
            }

            deliverPrefetched(this, archive, index, (byte)-1);
            return;
         }

         // Master index absent: queue its urgent request, which enqueue keeps to one, and park the
         // archive.
         this.enqueue(null, IndexSettings.instance.masterIndexId * 468737477, 255, 0, (byte)0, true, -1739525330);
         this.listeners[index] = archive;
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrapper with this method's location tag.
         throw ErrorWrapper.wrap(e, "qy.an(" + ')');
      }
   }

   /**
    * Queues one group request under the instance lock, keyed by (indexId << 16) + groupId. A key
    * already queued urgent or awaiting an urgent reply is left alone; a queued normal request is
    * promoted when urgent is true; a normal request for a key awaiting a normal reply is dropped;
    * anything else becomes a new StreamRequest holding the archive, crc and padding.
    */
   void enqueue(Archive archive, int indexId, int groupId, int crc, byte padding, boolean urgent, int check) {
      synchronized(this) {
         int guard = -1600943359;
         try {
            long key = (indexId << 16) + groupId;
            // A key already queued on the urgent lane needs nothing more.
            if(this.urgentWrites.get(key) != null) {
               if(guard >= -1526551496) {
                  throw new IllegalStateException();
               }
            } else if(null == this.urgentResponses.get(key)) {
               // Not sent yet in the normal lane: a candidate for promotion.
               StreamRequest entry = (StreamRequest)this.pendingWrites.get(key);
               if(null != entry) {
                  if(guard < -1526551496 && urgent) {
                     if(guard >= -1526551496) {
                        throw new IllegalStateException();
                     }

                     // Promotion unlinks the entry from writeQueue, stores it in urgentWrites and
                     // moves one count between the write sides.
                     entry.removeFromQueue();
                     NodeHashTable.put(this.urgentWrites, entry, key);
                     this.pendingWriteCount -= -2105133251;
                     this.urgentWriteCount += 484135689;
                  }
               } else {
                  if(!urgent) {
                     if(guard >= -1526551496) {
                        throw new IllegalStateException();
                     }

                     // A normal request whose reply is already awaited is dropped; urgent requests
                     // skip this test, so an urgent copy can be outstanding alongside it.
                     if(this.pendingResponses.get(key) != null) {
                        return;
                     }
                  }

                  // A fresh request carries what the pump needs when its reply arrives: the
                  // archive, the expected crc and the padding.
                  StreamRequest request = new StreamRequest();
                  request.archive = archive;
                  // Stored through -1220612917; the pump compares the checksum against 1340283107
                  // times this field.
                  request.crc = crc * -1220612917;
                  request.padding = padding;
                  if(urgent) {
                     // Urgent requests wait in urgentWrites until the pump sends them.
                     NodeHashTable.put(this.urgentWrites, request, key);
                     this.urgentWriteCount += 484135689;
                  } else {
                     // Normal requests join writeQueue for send order and pendingWrites for key
                     // lookup.
                     ChainList.linkIntoRing(this.writeQueue, request);
                     NodeHashTable.put(this.pendingWrites, request, key);
                     this.pendingWriteCount -= 2105133251;
                  }
               }
            }
         } catch (RuntimeException e) {
            // Runtime failures are rethrown through ErrorWrapper with this method's location tag.
            throw ErrorWrapper.wrap(e, "qy.aj(" + ')');
         }
      }
   }

   public static void releaseWidget(LocationElement locationElement) {
      if(locationElement == null) {
         locationElement.dispose();
      }
   }

   /**
    * Same table walk as readPrefetchAlt: reads the crc and revision at HEADER_SIZE + index * 8
    * when the eight bytes fit, then marks a missing optional archive, throws for a missing
    * required one, or passes the pair to loadIndex.
    */
   void readPrefetch(Archive archive, int index) {
      int offset = HEADER_SIZE + index * 8;
      int crc = 0;
      int revision = 0;
      // An index past the table end leaves both values zero and counts as missing.
      if(offset <= this.masterIndex.buffer.length - 8) {
         this.masterIndex.position = 1741769013 * offset;
         crc = ByteBuffer.readIntOf(this.masterIndex, 100863997);
         revision = ByteBuffer.readIntOf(this.masterIndex, -116105347);
      }

      // Only both values zero mean no entry.
      if(crc == 0 && revision == 0) {
         if(archive.optional) {
            archive.markMissing(1954405014);
         } else {
            throw new RuntimeException("");
         }
      } else {
         // Found entry goes to the archive's loadIndex.
         archive.loadIndex(crc, revision, (byte)42);
      }

   }

   /**
    * Same request rules as requestIfAbsent, without the instance lock.
    */
   void requestIfAbsentPlain(Archive archive, int indexId, int groupId, int crc, byte padding, boolean urgent) {
      long key = (indexId << 16) + groupId;
      // Keys already on the urgent side are left alone.
      if(null == this.urgentWrites.get(key)) {
         if(null == this.urgentResponses.get(key)) {
            StreamRequest entry = (StreamRequest)this.pendingWrites.get(key);
            if(null != entry) {
               if(urgent) {
                  // Urgent call promotes a queued normal request.
                  entry.removeFromQueue();
                  NodeHashTable.put(this.urgentWrites, entry, key);
                  this.pendingWriteCount -= -2105133251;
                  this.urgentWriteCount += 484135689;
               }

            } else if(urgent || null == this.pendingResponses.get(key)) {
               // New request when nothing covers the key yet, or when the call is urgent.
               entry = new StreamRequest();
               entry.archive = archive;
               // Same crc constant as enqueue, read back by the checksum test.
               entry.crc = crc * -1220612917;
               entry.padding = padding;
               if(urgent) {
                  NodeHashTable.put(this.urgentWrites, entry, key);
                  this.urgentWriteCount += 484135689;
               } else {
                  // Normal requests are linked into writeQueue and keyed in pendingWrites.
                  ChainList.linkIntoRing(this.writeQueue, entry);
                  NodeHashTable.put(this.pendingWrites, entry, key);
                  this.pendingWriteCount -= 2105133251;
               }

            }
         }
      }
   }
}
