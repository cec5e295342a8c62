/*
 * Keeps client variables keyed by integer id, each holding an Integer or a String, plus a per-id
 * persistence flag taken from config, and syncs the persistent ones with a per-profile file. The
 * constructor fills the flags and then loads the file. Setters update the map and, for persistent
 * ids, raise the dirty flag. The flush helpers call a saver once the data is dirty and the last
 * save is older than 60000 of Clock.now; each saver counts bytes, fills a buffer, writes it and
 * clears the flag. Also here: a script opcode handler that sets widget models or items from the
 * shared int stack, and a frame routine that draws actor overlays and stacks overhead text.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;

public class StringTable {
    /**
     * The version byte the writers emit. The readers reject any version above it.
     */
    static final int FORMAT_VERSION = 2;
    /**
     * Maps an id to an Integer or a String. The int getters fall back to -1 and the string getters
     * to "" when the id is missing or holds the other type, so a stored -1 or "" looks the same as
     * no entry.
     */
    Map values;
    public static final int MAX_VARS = 64;
    /**
     * Set after every save attempt. The flush checks scale it and compare it with Clock.now minus
     * 60000 to decide whether another save is due.
     */
    long lastFlushTime;
    /**
     * One flag per id, sized from the config file count. Only flagged ids are written, kept on
     * load and able to raise dirty. Setters index it directly, so their ids must lie in [0,
     * length).
     */
    boolean[] persistent;
    /**
     * Raised by the int setters for persistent ids and cleared by the savers and by a load that
     * reaches its end or fails part way. The flush helpers save only while it is set.
     */
    boolean dirty = false;
    static int cachedValue;

    /**
     * Posts VarClientStrChanged carrying only the id. Listeners must read the new value back from
     * this table, so callers put the value in the map first, as putString does.
     */
    public void onStrChanged(int id, String value) {
        ClientHolder.instance.getCallbacks().post(new VarClientStrChanged(id));
    }

    /**
     * Posts VarClientIntChanged with the id alone. setInt calls this after the map update, so a
     * listener that reads the id sees the new value.
     */
    public void onIntChanged(int id, int value) {
        ClientHolder.instance.getCallbacks().post(new VarClientIntChanged(id));
    }

    /**
     * Order matters: persistent must be filled before readFile runs, because the loader keeps an
     * entry only when its id is flagged here.
     */
    StringTable() {
        // Ids at or above this count get no flag. They are never saved or loaded, and the setters
        // that index persistent fail on them.
        int count = Registry.fileCount(Archives.config, 19, (byte)-100);
        this.values = new HashMap();
        this.persistent = new boolean[count];

        for(int id = 0; id < count; ++id) {
            VarClientType type = PlayerContext.getVarClientType(id, -1879411072);
            this.persistent[id] = type.persistent;
        }

        // Loading runs last, once every flag is known; a missing, empty or newer-version file
        // leaves the map empty.
        this.readFile((byte)23);
    }

    /**
     * Returns -1 both for an absent id and for an id that holds a String.
     */
    int getInt(int id) {
        Object value = this.values.get(id);
        return value instanceof Integer?(Integer)value:-1;
    }

    /**
     * Returns "" when the id is absent or holds an Integer.
     */
    String getStringValue(int id) {
        Object value = this.values.get(id);
        return value instanceof String?(String)value:"";
    }

    /**
     * Hands out the live map. Puts made through it skip the dirty flag and the change events.
     */
    public Map getValues() {
        return this.values;
    }

    /**
     * Same lookup as getInt, with -1 as the fallback.
     */
    int lookupInt(int id) {
        Object value = this.values.get(id);
        return value instanceof Integer?(Integer)value:-1;
    }

    /**
     * Same lookup as getInt, with -1 as the fallback.
     */
    int peekInt(int id) {
        Object value = this.values.get(id);
        return value instanceof Integer?(Integer)value:-1;
    }

    /**
     * Same lookup as getInt, with -1 as the fallback.
     */
    int readInt(int id) {
        Object value = this.values.get(id);
        return value instanceof Integer?(Integer)value:-1;
    }

    /**
     * Same as getStringValue, with "" as the fallback.
     */
    String readString(int id) {
        Object value = this.values.get(id);
        return value instanceof String?(String)value:"";
    }

    /**
     * With a String present, a check other than 43 throws IllegalStateException, which the catch
     * wraps. An absent or Integer entry returns "" whatever check is.
     */
    String getString(int id, byte check) {
        try {
            Object value = this.values.get(id);
            if(value instanceof String) {
                if(check != 43) {
                    throw new IllegalStateException();
                } else {
                    return (String)value;
                }
            } else {
                return "";
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.an(" + ')');
        }
    }

    // Writes every persistent value to the preferences file.
    public static void writeToFile(StringTable table, int check) {
        if (table == null) {
            table.saveSnapshotAlt(check);
        }
        // The outer catch only sees runtime failures outside the inner try, such as openStream
        // throwing. Failures while building or writing the buffer are absorbed below.
        try {
            // Opens the same profile file that readFile loads, so each save replaces what the next
            // start-up reads.
            DataFile file = table.openStream(true, 1188799351);

            // The labelled block lets the Exception path close the file and jump to the flag reset
            // below instead of leaving the method.
            save: {
                try {
                    // Starts at 3 for the header: one version byte and a two-byte entry count.
                    int size = 3;
                    int count = 0;

                    // The first pass only sizes and counts. The buffer needs its exact length
                    // before anything is written.
                    Iterator entries = table.values.entrySet().iterator();
                    while (entries.hasNext()) {
                        // A check at or below -7302276 throws here. The catch below closes the
                        // file, and dirty is still cleared.
                        if (check <= -7302276) {
                            throw new IllegalStateException();
                        }

                        Map.Entry entry = (Map.Entry)entries.next();
                        int id = (Integer)entry.getKey();
                        // Entries for non-persistent ids are skipped in both passes, so they add
                        // nothing to size or count.
                        if(table.persistent[id]) {
                            if (check <= -7302276) {
                                throw new IllegalStateException();
                            }

                            Object value = entry.getValue();
                            // Each entry costs a two-byte id and a one-byte kind tag before its
                            // value.
                            size += 3;
                            if(value instanceof Integer) {
                                if (check <= -7302276) {
                                    return;
                                }

                                // An Integer value adds 4 bytes. For example, two persistent ints
                                // and one string whose encodedLength is 6 give 3 + 2 × (3 + 4) +
                                // (3 + 6) = 26.
                                size += 4;
                            } else if(value instanceof String) {
                                if (check <= -7302276) {
                                    throw new IllegalStateException();
                                }

                                // encodedLength gives the byte count of the string as it is
                                // stored.
                                size += DataFile.encodedLength((String)value, -2022046365);
                            }

                            ++count;
                        }
                    }

                    // Sized from the first pass, so the second pass must write exactly the entries
                    // counted there. Both walk the same map, with no change to it in between.
                    ByteBuffer buffer = new ByteBuffer(size);
                    // The version byte comes first, and the readers check it before anything else.
                    buffer.putByte(FORMAT_VERSION, (short)-15420);
                    // The count written here tells the reader how many id, kind and value triples
                    // follow.
                    buffer.writeShort(count, -2026164095);
                    entries = table.values.entrySet().iterator();

                    while (entries.hasNext()) {
                        if (check <= -7302276) {
                            throw new IllegalStateException();
                        }

                        Map.Entry entry = (Map.Entry)entries.next();
                        int id = (Integer)entry.getKey();
                        if(table.persistent[id]) {
                            // The id is written first so the reader can drop entries whose id is
                            // out of range or not persistent.
                            buffer.writeShort(id, -1870326660);
                            Object value = entry.getValue();
                            Class valueClass = value.getClass();
                            Kind kind = null;
                            // Looks for the Kind whose valueClass is exactly the value's class, so
                            // a subclass does not match. With no match, kind stays null and
                            // kind.id throws into the Exception catch.
                            Kind[] kinds = Kind.all((byte)23);

                            for(int i = 0; i < kinds.length; ++i) {
                                Kind candidate = kinds[i];

                                if(valueClass == candidate.valueClass) {
                                    kind = candidate;
                                    break;
                                }
                            }

                            // Writes the kind tag that readFile resolves through Enums.findById
                            // before it reads the value.
                            buffer.putByte(kind.id * 50478497, (short)-6687);
                            // Kind.write appends the value in the encoding of its kind.
                            Kind.write(value, buffer, (byte)-71);
                        }
                    }

                    // Writes the filled part of the buffer in a single call.
                    file.write(buffer.buffer, 0, buffer.position * 2108391709, (byte)-26);
                } catch (Exception e) {
                    try {
                        DataFile.close(file, (byte)-23);
                    } catch (Exception closeError) {
                    }
                    break save;
                } catch (Throwable t) {
                    try {
                        DataFile.close(file, (byte)-49);
                    } catch (Exception closeError) {
                    }
                    throw t;
                }

                // A normal finish closes the file here, ignoring close errors.
                try {
                    DataFile.close(file, (byte)-123);
                } catch (Exception closeError) {
                }
            }

            // Runs after both a write and a swallowed failure, so a failed save also waits for a
            // new change before it is tried again.
            table.dirty = false;
            // Stamps the save time that the flush helpers compare against.
            table.lastFlushTime = Clock.now((byte) 15) * 1042131575710794099L;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ak(" + ')');
        }
    }

    /**
     * Applies a widget opcode. It returns 1 when the opcode is handled and 2 when it is not in the
     * handled set. A check other than 327716789 throws IllegalStateException at the first test
     * reached, and the catch wraps it.
     */
    static int handleOpcode(int opcode, ScriptEvent event, boolean dotted, int check) {
        try {
            Widget widget;
            // Opcodes of 2000 and above take their widget from the int stack and are then treated
            // as the opcode 1000 lower, so 2205 acts as 1205.
            if(opcode >= 2000) {
                if (check != 327716789) {
                    throw new IllegalStateException();
                }

                // The shift is applied before the dispatch below, so every case only tests values
                // in the 1200 range.
                opcode -= 1000;
                widget = Interfaces.loader.getWidget(IntStack.values[(StackState.size -= -1793120611) * 327716789], 1166994721);
            } else {
                // Below 2000, the dotted flag picks ScriptWidgets.dotted, and otherwise
                // ActiveWidgets.active is used.
                if(dotted) {
                    if (check != 327716789) {
                        throw new IllegalStateException();
                    }

                    widget = ScriptWidgets.dotted;
                } else {
                    widget = ActiveWidgets.active;
                }
            }

            // The widget is invalidated before any of its fields change, even when the opcode
            // turns out to be unknown and 2 is returned.
            WidgetUpdates.invalidate(widget, (byte)5);
            // 1200, 1205 and 1212 skip this whole block and fall through to the item code at the
            // end. Every other opcode is either matched below or returns 2.
            if (opcode != 1200) {
                if (check != 327716789) {
                    throw new IllegalStateException();
                }

                if(opcode != 1205) {
                    if (check != 327716789) {
                        throw new IllegalStateException();
                    }

                    if(1212 != opcode) {
                        if(1201 == opcode) {
                            // 1201 sets a model type and takes the model id from the int stack.
                            widget.modelType = 1154574418;
                            widget.modelId = IntStack.values[(StackState.size -= -1793120611) * 327716789] * -1314816461;
                            return 1;
                        }

                        if(opcode == 1202) {
                            if (check != 327716789) {
                                throw new IllegalStateException();
                            }

                            widget.modelType = -415622021;
                            // 1202 takes no stack operand; the model comes from the appearance of
                            // BitOps.localPlayer.
                            widget.modelId = BitOps.localPlayer.appearance.getCacheId((byte)0) * -1314816461;
                            return 1;
                        }

                        if(1207 == opcode) {
                            if (check != 327716789) {
                                throw new IllegalStateException();
                            }

                            // 1207 reads one operand and passes true to setPlayerModel only when
                            // it equals 1.
                            boolean flag = IntStack.values[(StackState.size -= -1793120611) * 327716789] == 1;
                            widget.setPlayerModel(BitOps.localPlayer.appearance, flag, -1685163476);
                            return 1;
                        }

                        if(1208 == opcode) {
                            // 1208 needs a widget appearance. Without one it throws a
                            // RuntimeException, which the catch wraps.
                            int kit = IntStack.values[(StackState.size -= -1793120611) * 327716789];
                            if(null == widget.appearance) {
                                if (check != 327716789) {
                                    throw new IllegalStateException();
                                }

                                throw new RuntimeException("");
                            } else {
                                PlayerAppearance.equipItemOf(widget.appearance, kit, 1250073373);
                                return 1;
                            }
                        }

                        if(1209 == opcode) {
                            if (check != 327716789) {
                                throw new IllegalStateException();
                            }

                            // 1209 reads two adjacent stack entries, the part first and then the
                            // colour, and also needs a widget appearance.
                            StackState.size -= 708726074;
                            int part = IntStack.values[StackState.size * 327716789];
                            int color = IntStack.values[1 + 327716789 * StackState.size];
                            if(widget.appearance == null) {
                                throw new RuntimeException("");
                            } else {
                                widget.appearance.setColor(part, color, 1665628438);
                                return 1;
                            }
                        }

                        if(opcode == 1210) {
                            if (check != 327716789) {
                                throw new IllegalStateException();
                            }

                            // 1210 reads a kit operand and fails the same way as 1208 when the
                            // widget has no appearance.
                            int kit = IntStack.values[(StackState.size -= -1793120611) * 327716789];
                            if(null == widget.appearance) {
                                if (check != 327716789) {
                                    throw new IllegalStateException();
                                }

                                throw new RuntimeException("");
                            } else {
                                // 1210 pairs the kit operand with the body type of the appearance
                                // of BitOps.localPlayer.
                                PlayerAppearance.resetGenderKitsOf(widget.appearance, BitOps.localPlayer.appearance.gender * -941255479, kit, -1704793879);
                                return 1;
                            }
                        }

                        if(opcode == 1214) {
                            // 1214 sets another model type, with the model id from the stack.
                            widget.modelType = 323330376;
                            widget.modelId = IntStack.values[(StackState.size -= -1793120611) * 327716789] * -1314816461;
                            return 1;
                        }

                        if(opcode == 1215) {
                            if (check != 327716789) {
                                throw new IllegalStateException();
                            }

                            // 1215 sets another model type, with the model id from the stack.
                            widget.modelType = -1246866063;
                            widget.modelId = IntStack.values[(StackState.size -= -1793120611) * 327716789] * -1314816461;
                            return 1;
                        }

                        // Any opcode not matched above returns 2.
                        return 2;
                    }

                    if (check != 327716789) {
                        throw new IllegalStateException();
                    }
                }
            }

            // 1200, 1205 and 1212 show an item in the widget
            StackState.size -= 708726074;
            // Two adjacent stack entries hold the item id and then its quantity.
            int itemId = IntStack.values[327716789 * StackState.size];
            int quantity = IntStack.values[1 + 327716789 * StackState.size];
            widget.itemId = 1664178957 * itemId;
            widget.itemQuantity = -1909037165 * quantity;
            // The item definition supplies the rotation, offset and zoom copied onto the widget
            // below.
            ItemDefinition item = ItemLoader.get(itemId, 172432352);
            widget.rotationX = -1892318899 * item.rotationX;
            widget.rotationZ = 1357613173 * item.rotationZ;
            widget.rotationY = 1714868007 * item.rotationY;
            widget.offsetX = item.offsetX * 2127673313;
            widget.offsetY = 1491904511 * item.offsetY;
            widget.zoom = item.zoom * -1257260919;
            // 1205 always uses quantity mode 0. 1200 and 1212 choose between the two other modes
            // below.
            if (opcode == 1205) {
                widget.itemQuantityMode = 0;
            } else {
                // 1212 takes the first mode regardless of stacking. 1200 takes it only when the
                // item is stackable and the second mode otherwise.
                boolean alwaysShow = opcode == 1212;
                boolean stackable = false;
                if(1515235515 * item.stackable == 1) {
                    if (check != 327716789) {
                        throw new IllegalStateException();
                    }

                    stackable = true;
                }

                if(alwaysShow | stackable) {
                    if (check != 327716789) {
                        throw new IllegalStateException();
                    }

                    widget.itemQuantityMode = 1927430291;
                } else {
                    widget.itemQuantityMode = -440106714;
                }
            }

            // Rescales zoom by the widget's original width when that is positive, or else by its
            // height. When neither is positive, the item's zoom is kept.
            if(widget.originalWidth * -209716257 > 0) {
                widget.zoom = 1874496800 * widget.zoom / (widget.originalWidth * -209716257) * 2012543961;
            } else if(widget.originalHeight * 1127299583 > 0) {
                if (check != 327716789) {
                    throw new IllegalStateException();
                }

                widget.zoom = 1874496800 * widget.zoom / (widget.originalHeight * 1127299583) * 2012543961;
            }

            // Reached only by the item opcodes.
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ai(" + ')');
        }
    }

    // Saves at most once a minute while there are unsaved changes.
    public static void flushIfDue(StringTable table, int check) {
        if (table == null) {
            table.saveSnapshot(check);
            return;
        }

        try {
            if(table.dirty) {
                if (check != 327716789) {
                    throw new IllegalStateException();
                }

                if(table.lastFlushTime * -1942066013856773189L < Clock.now((byte) 15) - 60000L) {
                    if (check != 327716789) {
                        return;
                    }

                    writeToFile(table, 2122356836);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ap(" + ')');
        }
    }

    public static int getIntFrom(StringTable table, int id) {
        if (table == null) {
            table.readInt(id);
        }
        Object value = table.values.get(id);
        return value instanceof Integer?(Integer)value:-1;
    }

    public static void putStringStatic(StringTable table, int id, String value, int mode) {
        if (table == null) {
            table.putString(id, value, id);
        }
        try {
            table.values.put(id, value);
            table.onStrChanged(id, value);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ag(" + ')');
        }
    }

    /**
     * Draws an overlay for every player and NPC slot, then lays out and draws the overhead text
     * entries. A check of 1 ends the call early, by return or IllegalStateException, at whichever
     * test it reaches first.
     */
    static final void drawEntries(Style style, int x, int y, int width, int height, byte check) {
        try {
            // The text pass below reads only the entries counted after this reset.
            client.overheadCount = 0;
            boolean hasTarget = false;
            int targetSlot = -1;
            int localSlot = -1;
            // Players fill slots 0 to playerCount − 1 and NPCs fill the slots after them.
            int playerCount = 1320060371 * client.playerList.count;
            int[] playerIds = client.playerList.ids;

            // With 3 players and 2 NPCs the slots run 0 to 4, and slot 3 maps to npcIndices
            // element 0.
            for(int slot = 0; slot < playerCount + IndexLists.size(style.npcIndices, -1968882929); ++slot) {
                if (check == 1) {
                    return;
                }

                Actor actor;
                if(slot < playerCount) {
                    if (check == 1) {
                        throw new IllegalStateException();
                    }

                    actor = style.players.get(playerIds[slot]);
                    // The target player is skipped here and drawn after the loop, so its overlay
                    // ends up above the others.
                    if(playerIds[slot] == 1466770191 * client.targetPlayerIndex) {
                        hasTarget = true;
                        targetSlot = slot;
                        continue;
                    }

                    // The local player is also deferred, and its slot is remembered for the draw
                    // after the loop.
                    if(BitOps.localPlayer == actor) {
                        if (check == 1) {
                            return;
                        }

                        localSlot = slot;
                        continue;
                    }
                } else {
                    // NPC slots are turned into indices into npcIndices by subtracting
                    // playerCount.
                    actor = style.npcs.get(style.npcIndices.elementAt(slot - playerCount));
                }

                OverlayRenderer.drawActorOverlay(style, actor, slot, x, y, width, height, -1324140438);
            }

            // the local player and the target are drawn last so they stay on top
            if(client.drawLocalPlayer) {
                // The local player is drawn only when drawLocalPlayer is set and the loop found
                // its slot.
                if (check != 1) {
                    if (-1 != localSlot) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        }

                        OverlayRenderer.drawActorOverlay(style, BitOps.localPlayer, localSlot, x, y, width, height, 687535200);
                    }
                } else {
                    throw new IllegalStateException();
                }
            }

            // The target is drawn after the local player, so the target is the topmost overlay.
            if(hasTarget) {
                if (check == 1) {
                    throw new IllegalStateException();
                }

                OverlayRenderer.drawActorOverlay(style, style.players.get(client.targetPlayerIndex * 1466770191), targetSlot, x, y, width, height, -1642184861);
            }

            // Each entry is a box centred on overheadX, with its baseline at overheadY, extending
            // halfWidth to each side and textHeight upward.
            for(int entry = 0; entry < client.overheadCount * 814091759; ++entry) {
                int textX = client.overheadX[entry];
                int textY = client.overheadY[entry];
                int halfWidth = client.overheadHalfWidth[entry];
                int textHeight = client.overheadHeight[entry];

                // move the text up until it no longer overlaps an earlier entry
                boolean moved = true;
                while (moved) {
                    if (check == 1) {
                        throw new IllegalStateException();
                    }

                    moved = false;

                    // Tests only entries with a lower index, so earlier entries keep their place
                    // and later ones move around them.
                    for(int other = 0; other < entry; ++other) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        }

                        // The five tests mean the boxes overlap with a 2-pixel margin and the
                        // other box's top lies above this baseline. Example: other at x 100, half
                        // 30, y 80, height 14 (top 66); this at x 110, half 20, y 75, height 14.
                        // Then 77 > 66, 61 < 82, 90 < 130, 130 > 70 and 66 < 75, so the baseline
                        // moves to 66. On the next pass 66 < 66 fails, so it stays.
                        if(textY + 2 > client.overheadY[other] - client.overheadHeight[other]) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            if(textY - textHeight < 2 + client.overheadY[other]) {
                                if (check == 1) {
                                    throw new IllegalStateException();
                                }

                                if(textX - halfWidth < client.overheadX[other] + client.overheadHalfWidth[other]) {
                                    if (check == 1) {
                                        return;
                                    }

                                    if(halfWidth + textX > client.overheadX[other] - client.overheadHalfWidth[other] && client.overheadY[other] - client.overheadHeight[other] < textY) {
                                        // Setting the baseline to the other box's top puts this
                                        // text directly above it. The outer loop repeats because
                                        // the move may create a new overlap with a different
                                        // earlier entry.
                                        textY = client.overheadY[other] - client.overheadHeight[other];
                                        moved = true;
                                    }
                                }
                            }
                        }
                    }
                }

                // The chosen x is kept in currentOverheadX, and every draw call below reads it
                // from there.
                client.currentOverheadX = client.overheadX[entry] * 1024916153;
                // The adjusted baseline is stored back, so later entries test against the moved
                // position.
                client.overheadY[entry] = textY;
                client.currentOverheadY = textY * 237478937;
                String text = client.overheadText[entry];
                // When this product is zero, colours and motion effects apply. Otherwise the else
                // branch draws plain text in a fixed colour.
                if(0 == 2100087115 * client.chatEffectsSetting) {
                    if (check == 1) {
                        throw new IllegalStateException();
                    }

                    // Default colour for codes that set none below, and for gradient codes once
                    // elapsed reaches 150.
                    int color = 16776960;
                    // Codes 0 to 5 index client.textColors directly.
                    if (client.overheadColor[entry] < 6) {
                        color = client.textColors[client.overheadColor[entry]];
                    }

                    // Codes 6, 7 and 8 switch between two colours every 10 cycles: cycle % 20
                    // below 10 picks the first.
                    if (client.overheadColor[entry] == 6) {
                        if (1759706017 * client.cycle % 20 < 10) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            color = 16711680;
                        } else {
                            color = 16776960;
                        }
                    }

                    // Same 10-cycle switching as code 6, with a different pair of colours.
                    if(7 == client.overheadColor[entry]) {
                        if (client.cycle * 1759706017 % 20 < 10) {
                            if (check == 1) {
                                return;
                            }

                            color = 255;
                        } else {
                            color = 65535;
                        }
                    }

                    // Same 10-cycle switching, with a third pair of colours.
                    if(client.overheadColor[entry] == 8) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        }

                        color = 1759706017 * client.cycle % 20 < 10?45056:8454016;
                    }

                    // Codes 9 to 11 fade over 150 cycles, where elapsed is 150 minus the cycles
                    // left, so elapsed grows as the entry ages.
                    if(9 == client.overheadColor[entry]) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        }

                        // For code 9 with elapsed 10, the first branch gives 16711680 + 1280 × 10
                        // = 16724480 (0xFF3200). With elapsed 60, the second gives 16776960 −
                        // 327680 × 10 = 13500160 (0xCDFF00).
                        int elapsed = 150 - client.overheadCyclesLeft[entry];
                        if(elapsed < 50) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            color = 16711680 + 1280 * elapsed;
                        } else if(elapsed < 100) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            color = 16776960 - 327680 * (elapsed - 50);
                        } else if(elapsed < 150) {
                            if (check == 1) {
                                return;
                            }

                            color = '\uff00' + (elapsed - 100) * 5;
                        }
                    }

                    if(10 == client.overheadColor[entry]) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        }

                        // For code 10, the first band adds 5 per cycle to the low byte. From
                        // elapsed 50, 327680 (0x50000) per cycle is taken from the high byte, and
                        // the last band trades the low byte against it.
                        int elapsed = 150 - client.overheadCyclesLeft[entry];
                        if(elapsed < 50) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            color = 16711680 + elapsed * 5;
                        } else if(elapsed < 100) {
                            color = 16711935 - 327680 * (elapsed - 50);
                        } else if(elapsed < 150) {
                            if (check == 1) {
                                return;
                            }

                            color = 255 - (elapsed - 100) * 5 + 327680 * (elapsed - 100);
                        }
                    }

                    if(client.overheadColor[entry] == 11) {
                        if (check == 1) {
                            return;
                        }

                        // For code 11, each cycle subtracts 327685 (0x50005). With elapsed 10 that
                        // gives 16777215 − 3276850 = 13500365 (0xCDFFCD).
                        int elapsed = 150 - client.overheadCyclesLeft[entry];
                        if(elapsed < 50) {
                            color = 16777215 - elapsed * 327685;
                        } else if(elapsed < 100) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            color = '\uff00' + 327685 * (elapsed - 50);
                        } else if(elapsed < 150) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            color = 16777215 - 327680 * (elapsed - 100);
                        }
                    }

                    // Per-character colours are built once, when the entry has none, and are
                    // reused on later frames until something clears them.
                    if(12 == client.overheadColor[entry]) {
                        if (check == 1) {
                            return;
                        }

                        if(null == client.overheadCharColors[entry]) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            int length = text.length();
                            client.overheadCharColors[entry] = new int[length];

                            for(int i = 0; i < length; ++i) {
                                if (check == 1) {
                                    throw new IllegalStateException();
                                }

                                // The index grows with the character's position. For example, i =
                                // 4 of length 8 gives (int)(64 × 0.5) = 32, and 32 << 10 | 896 |
                                // 64 = 33728.
                                client.overheadCharColors[entry][i] = Palette.hslToRgb[(int)(64.0F * ((float)i / length)) << 10 | 896 | 64];
                            }
                        }
                    }

                    // Effect 0 draws centred, static text, passing any per-character colours.
                    if(0 == client.overheadEffect[entry]) {
                        Fonts.main.drawCentered(text, x + client.currentOverheadX * -1259541623, y + client.currentOverheadY * -604800983, color, 0, client.overheadCharColors[entry]);
                    }

                    // Effects 1 and 2 pass the cycle to the wave draws so the text moves from
                    // frame to frame.
                    if(1 == client.overheadEffect[entry]) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        }

                        Fonts.main.drawCenteredWave(text, x + -1259541623 * client.currentOverheadX, y + -604800983 * client.currentOverheadY, color, 0, 1759706017 * client.cycle, client.overheadCharColors[entry]);
                    }

                    if(client.overheadEffect[entry] == 2) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        }

                        Fonts.main.drawCenteredWave2(text, x + client.currentOverheadX * -1259541623, y + -604800983 * client.currentOverheadY, color, 0, client.cycle * 1759706017, client.overheadCharColors[entry]);
                    }

                    // Effect 3 also passes elapsed, so the shake can depend on the entry's age.
                    if(3 == client.overheadEffect[entry]) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        }

                        Fonts.main.drawCenteredShake(text, x + -1259541623 * client.currentOverheadX, y + client.currentOverheadY * -604800983, color, 0, client.cycle * 1759706017, 150 - client.overheadCyclesLeft[entry], client.overheadCharColors[entry]);
                    }

                    // Effect 4 scrolls the text leftward through a window 100 wide centred on the
                    // entry. With a text width of 60 and elapsed 75, scroll is 75 × 160 / 150 =
                    // 80, so the text starts 30 left of centre. At elapsed 150 it has left the
                    // window.
                    if(client.overheadEffect[entry] == 4) {
                        int scroll = (150 - client.overheadCyclesLeft[entry]) * (Fonts.main.stringWidth(text) + 100) / 150;
                        Rasterizer.setClip(x + -1259541623 * client.currentOverheadX - 50, y, x + client.currentOverheadX * -1259541623 + 50, y + height);
                        TextDrawing.drawString(Fonts.main, text, x + -1259541623 * client.currentOverheadX + 50 - scroll, y + -604800983 * client.currentOverheadY, color, 0, client.overheadCharColors[entry]);
                        // Restores the full drawing area after every clipped effect, so later
                        // entries are not cut off.
                        Rasterizer.restoreClip(x, y, x + width, y + height);
                    }

                    if(client.overheadEffect[entry] == 5) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        }

                        // Effect 5 slides the text through a band: elapsed 10 gives offset −15, 25
                        // to 125 gives 0, and 140 gives +15.
                        int elapsed = 150 - client.overheadCyclesLeft[entry];
                        int offsetY = 0;
                        if(elapsed < 25) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            offsetY = elapsed - 25;
                        } else if(elapsed > 125) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }

                            offsetY = elapsed - 125;
                        }

                        // The clip runs from one pixel above the font's ascent to 5 below the
                        // baseline, so offset text outside that band is hidden.
                        Rasterizer.setClip(x, y + -604800983 * client.currentOverheadY - Fonts.main.ascent - 1, x + width, y + client.currentOverheadY * -604800983 + 5);
                        Fonts.main.drawCentered(text, x + -1259541623 * client.currentOverheadX, y + -604800983 * client.currentOverheadY + offsetY, color, 0, client.overheadCharColors[entry]);
                        Rasterizer.restoreClip(x, y, x + width, y + height);
                    }
                } else {
                    // With chat effects off, every entry is drawn plainly in one fixed colour, and
                    // per-character colours are ignored.
                    Fonts.main.drawCenteredPlain(text, x + -1259541623 * client.currentOverheadX, y + -604800983 * client.currentOverheadY, 16776960, 0);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.jt(" + ')');
        }
    }

    /**
     * Opens the same profile file as openStream.
     */
    DataFile openFile(boolean forWrite) {
        return FileStore.open("2", Profile.active.name, forWrite, (byte)61);
    }

    public static int getIndex(IndexedNode node) {
        return node.index * 2063023149;
    }

    /**
     * The value is stored before the persistence test, so a check of −749429014 throws only after
     * the map has changed. The event is posted only when no exception was thrown.
     */
    void setInt(int id, int value, int check) {
        try {
            this.values.put(id, value);
            if(this.persistent[id]) {
                if (check == -749429014) {
                    throw new IllegalStateException();
                }

                this.dirty = true;
            }

            this.onIntChanged(id, value);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.av(" + ')');
        }
    }

    // Loads the persistent values from the preferences file.
    void readFile(byte check) {
        // Runtime failures from opening the file reach the outer catch and are wrapped. Parsing
        // failures are absorbed below.
        try {
            DataFile file = this.openStream(false, -1128546127);

            // Three exits: empty (close, dirty unchanged), badVersion (close and return, dirty
            // unchanged), and load (its normal end or an Exception), which clears dirty.
            empty: {
                badVersion: {
                    load: {
                        try {
                            // The whole file is read into memory before any parsing.
                            byte[] data = new byte[(int)file.length((byte) 5)];

                            int read;
                            // read may return fewer bytes than asked, so the loop advances by each
                            // count until the array is full.
                            for(int offset = 0; offset < data.length; offset += read) {
                                read = file.read(data, offset, data.length - offset, (byte)64);
                                if(read == -1) {
                                    if (check == 0) {
                                        throw new IllegalStateException();
                                    }

                                    // A short file ends in EOFException. The Exception catch
                                    // treats it as a failed load: it closes the file and clears
                                    // dirty.
                                    throw new EOFException();
                                }
                            }

                            ByteBuffer buffer = new ByteBuffer(data);
                            // A file with no bytes leaves the map as it is.
                            if(buffer.buffer.length - 2108391709 * buffer.position < 1) {
                                if (check == 0) {
                                    throw new IllegalStateException();
                                }

                                break empty;
                            }

                            int version = buffer.readUnsignedByte(1280349883);
                            if(version < 0) {
                                break badVersion;
                            }

                            if (check == 0) {
                                throw new IllegalStateException();
                            }

                            // A file whose version is newer than FORMAT_VERSION is not parsed at
                            // all, so nothing is loaded from it.
                            if(version > FORMAT_VERSION) {
                                break badVersion;
                            }

                            // The current format stores a kind tag with each entry, so ints and
                            // strings can both come back.
                            if(version >= FORMAT_VERSION) {
                                int count = buffer.readUnsignedShort((byte)5);

                                for(int i = 0; i < count; ++i) {
                                    if (check == 0) {
                                        return;
                                    }

                                    int id = buffer.readUnsignedShort((byte)5);
                                    int kindId = buffer.readUnsignedByte(-1607843679);
                                    // The kind tag picks the reader through Enums.findById. The
                                    // value is read before the id is checked, so skipped entries
                                    // still consume their bytes and the next entry stays aligned.
                                    Object value = Kind.read((Kind) Enums.findById(Kind.all((byte) 30), kindId, (byte)1), buffer, -228349196);
                                    // Ids beyond the flag array, or ones not flagged, are dropped.
                                    // A file written under a larger config cannot index past
                                    // persistent.
                                    if(id >= 0 && id < this.persistent.length) {
                                        if (check == 0) {
                                            return;
                                        }

                                        if(this.persistent[id]) {
                                            if (check == 0) {
                                                throw new IllegalStateException();
                                            }

                                            this.values.put(id, value);
                                        }
                                    }
                                }
                            } else {
                                // Older files hold int entries only, each a short id and a value
                                // read by readIntOf, followed by a block of string
                                // entries.
                                int count = buffer.readUnsignedShort((byte)5);

                                for(int i = 0; i < count; ++i) {
                                    int id = buffer.readUnsignedShort((byte)5);
                                    int value = ByteBuffer.readIntOf(buffer, 732063694);
                                    if(id >= 0) {
                                        if (check == 0) {
                                            throw new IllegalStateException();
                                        }

                                        if(id < this.persistent.length && this.persistent[id]) {
                                            if (check == 0) {
                                                throw new IllegalStateException();
                                            }

                                            this.values.put(id, value);
                                        }
                                    }
                                }

                                // older files also hold string entries, which are skipped
                                int stringCount = buffer.readUnsignedShort((byte)5);

                                for(int i = 0; i < stringCount; ++i) {
                                    buffer.readUnsignedShort((byte)5);
                                    buffer.readStringNul(1890794719);
                                }
                            }
                        } catch (Exception e) {
                            try {
                                DataFile.close(file, (byte)-57);
                            } catch (Exception closeError) {
                            }
                            break load;
                        } catch (Throwable t) {
                            try {
                                DataFile.close(file, (byte)-2);
                            } catch (Exception closeError) {
                            }
                            throw t;
                        }

                        try {
                            DataFile.close(file, (byte)-85);
                        } catch (Exception closeError) {
                        }
                    }

                    // After a load, the map matches the file, so there is nothing to save.
                    this.dirty = false;
                    return;
                }

                // The version-rejection path closes the file and returns without touching dirty.
                try {
                    DataFile.close(file, (byte)-118);
                } catch (Exception closeError) {
                }
                return;
            }

            // The empty-file path closes the file and then falls through to the end of the method.
            try {
                DataFile.close(file, (byte)-68);
            } catch (Exception closeError) {
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.aw(" + ')');
        }
    }

    /**
     * Calls TextParsing.parseInt with start and true, and wraps runtime failures.
     */
    public static int parseSignedInt(CharSequence sequence, int start, int end) {
        try {
            return TextParsing.parseInt(sequence, start, true, -557898551);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ae(" + ')');
        }
    }

    public static void saveNow(StringTable table) {
        if (table == null) {
            table.flushStaleNow();
        }

        // Same two-pass save as writeToFile, without the check tests or the outer wrapping, so an
        // openStream failure propagates unwrapped.
        DataFile file = table.openStream(true, 338110233);

        save: {
            try {
                int size = 3;
                int count = 0;

                Iterator entries = table.values.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry)entries.next();
                    int id = (Integer)entry.getKey();
                    if(table.persistent[id]) {
                        Object value = entry.getValue();
                        size += 3;
                        if(value instanceof Integer) {
                            size += 4;
                        } else if(value instanceof String) {
                            size += DataFile.encodedLength((String)value, -1880358352);
                        }

                        ++count;
                    }
                }

                ByteBuffer buffer = new ByteBuffer(size);
                buffer.putByte(FORMAT_VERSION, (short)-26043);
                buffer.writeShort(count, -2004230535);
                entries = table.values.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry)entries.next();
                    int id = (Integer)entry.getKey();
                    if(table.persistent[id]) {
                        buffer.writeShort(id, -1632706824);
                        Object value = entry.getValue();
                        Class valueClass = value.getClass();
                        Kind kind = null;
                        Kind[] kinds = Kind.all((byte) -42);

                        for(int i = 0; i < kinds.length; ++i) {
                            Kind candidate = kinds[i];

                            if(valueClass == candidate.valueClass) {
                                kind = candidate;
                                break;
                            }
                        }

                        buffer.putByte(kind.id * 50478497, (short)-21497);
                        Kind.write(value, buffer, (byte) 27);
                    }
                }

                file.write(buffer.buffer, 0, buffer.position * 2108391709, (byte)-70);
            } catch (Exception e) {
                try {
                    DataFile.close(file, (byte)-3);
                } catch (Exception closeError) {
                }
                break save;
            } catch (Throwable t) {
                try {
                    DataFile.close(file, (byte)-119);
                } catch (Exception closeError) {
                }
                throw t;
            }

            try {
                DataFile.close(file, (byte)-45);
            } catch (Exception closeError) {
            }
        }

        // Cleared after both success and swallowed failure, as in writeToFile.
        table.dirty = false;
        table.lastFlushTime = Clock.now((byte) 15) * 1042131575710794099L;
    }

    /**
     * Loads and saves all open the file named "2" under the active profile's name, and forWrite
     * picks the mode.
     */
    DataFile openStream(boolean forWrite, int check) {
        try {
            return FileStore.open("2", Profile.active.name, forWrite, (byte)61);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.aj(" + ')');
        }
    }

    /**
     * Uses the same sizing pass as writeToFile. It writes the version and count through
     * writeComplementByte and writeShortOffset, each id through writeMixedInt, and each kind as
     * serialId through writeComplementByte.
     */
    void saveSnapshot(int check) {
        try {
            DataFile file = this.openStream(true, 1188799351);

            save: {
                try {
                    int size = 3;
                    int count = 0;

                    Iterator entries = this.values.entrySet().iterator();
                    while (entries.hasNext()) {
                        if (check <= -7302276) {
                            throw new IllegalStateException();
                        }

                        Map.Entry entry = (Map.Entry)entries.next();
                        int id = (Integer)entry.getKey();
                        if(this.persistent[id]) {
                            if (check <= -7302276) {
                                throw new IllegalStateException();
                            }

                            Object value = entry.getValue();
                            size += 3;
                            if(value instanceof Integer) {
                                if (check <= -7302276) {
                                    return;
                                }

                                size += 4;
                            } else if(value instanceof String) {
                                if (check <= -7302276) {
                                    throw new IllegalStateException();
                                }

                                size += DataFile.encodedLength((String)value, -2022046365);
                            }

                            ++count;
                        }
                    }

                    ByteBuffer buffer = new ByteBuffer(size);
                    buffer.writeComplementByte(FORMAT_VERSION, (short)-15420);
                    buffer.writeShortOffset(count, -2026164095);
                    entries = this.values.entrySet().iterator();

                    while (entries.hasNext()) {
                        if (check <= -7302276) {
                            throw new IllegalStateException();
                        }

                        Map.Entry entry = (Map.Entry)entries.next();
                        int id = (Integer)entry.getKey();
                        if(this.persistent[id]) {
                            buffer.writeMixedInt(id);
                            Object value = entry.getValue();
                            Class valueClass = value.getClass();
                            Kind kind = null;
                            Kind[] kinds = Kind.all((byte) 23);

                            for(int i = 0; i < kinds.length; ++i) {
                                Kind candidate = kinds[i];

                                if(valueClass == candidate.valueClass) {
                                    kind = candidate;
                                    break;
                                }
                            }

                            buffer.writeComplementByte(kind.serialId * 50478497, (short)-6687);
                            Kind.write(value, buffer, (byte)-71);
                        }
                    }

                    file.write(buffer.buffer, 0, buffer.position * 2108391709, (byte)-26);
                } catch (Exception e) {
                    try {
                        DataFile.close(file, (byte)-23);
                    } catch (Exception closeError) {
                    }
                    break save;
                } catch (Throwable t) {
                    try {
                        DataFile.close(file, (byte)-49);
                    } catch (Exception closeError) {
                    }
                    throw t;
                }

                try {
                    DataFile.close(file, (byte)-123);
                } catch (Exception closeError) {
                }
            }

            this.dirty = false;
            this.lastFlushTime = Clock.now((byte) 15) * 1042131575710794099L;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ak(" + ')');
        }
    }

    /**
     * Writes the version and count through writeComplementByte and writeShortOffset, like
     * saveSnapshot. The entries use writeShort, id and putByte as in writeToFile.
     */
    void saveSnapshotAlt(int check) {
        try {
            DataFile file = this.openStream(true, 1188799351);

            save: {
                try {
                    int size = 3;
                    int count = 0;

                    Iterator entries = this.values.entrySet().iterator();
                    while (entries.hasNext()) {
                        if (check <= -7302276) {
                            throw new IllegalStateException();
                        }

                        Map.Entry entry = (Map.Entry)entries.next();
                        int id = (Integer)entry.getKey();
                        if(this.persistent[id]) {
                            if (check <= -7302276) {
                                throw new IllegalStateException();
                            }

                            Object value = entry.getValue();
                            size += 3;
                            if(value instanceof Integer) {
                                if (check <= -7302276) {
                                    return;
                                }

                                size += 4;
                            } else if(value instanceof String) {
                                if (check <= -7302276) {
                                    throw new IllegalStateException();
                                }

                                size += DataFile.encodedLength((String)value, -2022046365);
                            }

                            ++count;
                        }
                    }

                    ByteBuffer buffer = new ByteBuffer(size);
                    buffer.writeComplementByte(FORMAT_VERSION, (short)-15420);
                    buffer.writeShortOffset(count, -2026164095);
                    entries = this.values.entrySet().iterator();

                    while (entries.hasNext()) {
                        if (check <= -7302276) {
                            throw new IllegalStateException();
                        }

                        Map.Entry entry = (Map.Entry)entries.next();
                        int id = (Integer)entry.getKey();
                        if(this.persistent[id]) {
                            buffer.writeShort(id, -1870326660);
                            Object value = entry.getValue();
                            Class valueClass = value.getClass();
                            Kind kind = null;
                            Kind[] kinds = Kind.all((byte) 23);

                            for(int i = 0; i < kinds.length; ++i) {
                                Kind candidate = kinds[i];

                                if(valueClass == candidate.valueClass) {
                                    kind = candidate;
                                    break;
                                }
                            }

                            buffer.putByte(kind.id * 50478497, (short)-6687);
                            Kind.write(value, buffer, (byte)-71);
                        }
                    }

                    file.write(buffer.buffer, 0, buffer.position * 2108391709, (byte)-26);
                } catch (Exception e) {
                    try {
                        DataFile.close(file, (byte)-23);
                    } catch (Exception closeError) {
                    }
                    break save;
                } catch (Throwable t) {
                    try {
                        DataFile.close(file, (byte)-49);
                    } catch (Exception closeError) {
                    }
                    throw t;
                }

                try {
                    DataFile.close(file, (byte)-123);
                } catch (Exception closeError) {
                }
            }

            this.dirty = false;
            this.lastFlushTime = Clock.now((byte) 15) * 1042131575710794099L;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ak(" + ')');
        }
    }

    static final int COLOUR_MASK = 0x00ffffff;

    /**
     * An Integer present with check not equal to 1 throws, and the catch wraps it. An absent or
     * String entry returns −1 whatever check is.
     */
    int getIntChecked(int id, byte check) {
        try {
            Object value = this.values.get(id);
            if(value instanceof Integer) {
                if (check != 1) {
                    throw new IllegalStateException();
                } else {
                    return (Integer)value;
                }
            } else {
                return -1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.at(" + ')');
        }
    }

    /**
     * Saves when dirty and the scaled lastFlushTime is below Clock.now minus 60000. For example, a
     * scaled value of 100000 with now at 170000 gives 100000 < 110000, so it writes.
     */
    void flushStaleIfDirty() {
        if(this.dirty && this.lastFlushTime * -1942066013856773189L < Clock.now((byte) 15) - 60000L) {
            writeToFile(this, 141939197);
        }
    }

    /**
     * Like setInt, but it posts no change event.
     */
    public static void storeIntStatic(StringTable table, int id, int value) {
        table.values.put(id, value);
        if (table.persistent[id]) {
            table.dirty = true;
        }
    }

    /**
     * Neither marks dirty nor posts an event. A persistent string changed here is saved only when
     * some other change marks the table dirty.
     */
    void setString(int id, String value) {
        this.values.put(id, value);
    }

    /**
     * Marks dirty for persistent ids but posts no event.
     */
    void setIntMarkDirty(int id, int value) {
        this.values.put(id, value);
        if(this.persistent[id]) {
            this.dirty = true;
        }
    }

    public static void pruneNonPersistentStatic(StringTable table) {
        if (table == null) {
            table.flushStaleIfDirty();
        }

        // Drops values of ids below persistent.length that are not flagged. Ids at or above the
        // length stay.
        for(int id = 0; id < table.persistent.length; ++id) {
            if(!table.persistent[id]) {
                table.values.remove(Integer.valueOf(id));
            }
        }
    }

    /**
     * Same stale-and-dirty test as flushStaleIfDirty.
     */
    void flushStaleNow() {
        if(this.dirty && this.lastFlushTime * -1942066013856773189L < Clock.now((byte) 15) - 60000L) {
            writeToFile(this, 104823714);
        }
    }

    boolean isDirty(byte check) {
        try {
            return this.dirty;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ay(" + ')');
        }
    }

    /**
     * Removes non-persistent values with ids below persistent.length, and leaves any larger ids in
     * the map.
     */
    void pruneNonPersistent() {
        for(int id = 0; id < this.persistent.length; ++id) {
            if(!this.persistent[id]) {
                this.values.remove(Integer.valueOf(id));
            }
        }
    }

    /**
     * A check other than 1406454795 throws on the first loop pass, before anything is removed. A
     * zero-length flag array never throws.
     */
    void clearNonPersistent(int check) {
        try {
            for(int id = 0; id < this.persistent.length; ++id) {
                if (check != 1406454795) {
                    throw new IllegalStateException();
                }

                if(!this.persistent[id]) {
                    if (check != 1406454795) {
                        throw new IllegalStateException();
                    }

                    this.values.remove(Integer.valueOf(id));
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ae(" + ')');
        }
    }

    boolean hasChanges() {
        return this.dirty;
    }

    /**
     * No null test. A null table throws NullPointerException.
     */
    public static int peekIntFrom(StringTable table, int id) {
        Object value = table.values.get(id);
        return value instanceof Integer?(Integer)value:-1;
    }

    /**
     * Marks dirty for persistent ids and posts no event.
     */
    void storeInt(int id, int value) {
        this.values.put(id, value);
        if(this.persistent[id]) {
            this.dirty = true;
        }
    }

    /**
     * Same parse and the same three exits as readFile, without the check tests or wrapping. The
     * range and persistence tests are folded into single conditions.
     */
    void readFileQuiet() {
        DataFile file = this.openStream(false, -1234888413);

        empty: {
            badVersion: {
                load: {
                    try {
                        byte[] data = new byte[(int)file.length((byte) -33)];

                        int read;
                        for(int offset = 0; offset < data.length; offset += read) {
                            read = file.read(data, offset, data.length - offset, (byte)72);
                            if(read == -1) {
                                throw new EOFException();
                            }
                        }

                        ByteBuffer buffer = new ByteBuffer(data);
                        if(buffer.buffer.length - 2108391709 * buffer.position < 1) {
                            break empty;
                        }

                        int version = buffer.readUnsignedByte(-355782913);
                        if(version < 0 || version > FORMAT_VERSION) {
                            break badVersion;
                        }

                        if(version >= FORMAT_VERSION) {
                            int count = buffer.readUnsignedShort((byte)5);

                            for(int i = 0; i < count; ++i) {
                                int id = buffer.readUnsignedShort((byte)5);
                                int kindId = buffer.readUnsignedByte(1088623934);
                                Object value = Kind.read((Kind) Enums.findById(Kind.all((byte) -11), kindId, (byte)1), buffer, -745769991);
                                // Out-of-range or unflagged ids are dropped after their value has
                                // been read, which keeps the buffer aligned.
                                if(id >= 0 && id < this.persistent.length && this.persistent[id]) {
                                    this.values.put(id, value);
                                }
                            }
                        } else {
                            int count = buffer.readUnsignedShort((byte)5);

                            for(int i = 0; i < count; ++i) {
                                int id = buffer.readUnsignedShort((byte)5);
                                int value = ByteBuffer.readIntOf(buffer, 477583113);
                                // Older files give ints only, and ids are filtered the same way as
                                // in the current format.
                                if(id >= 0 && id < this.persistent.length && this.persistent[id]) {
                                    this.values.put(id, value);
                                }
                            }

                            // older files also hold string entries, which are skipped
                            int stringCount = buffer.readUnsignedShort((byte)5);

                            for(int i = 0; i < stringCount; ++i) {
                                buffer.readUnsignedShort((byte)5);
                                buffer.readStringNul(1355374643);
                            }
                        }
                    } catch (Exception e) {
                        try {
                            DataFile.close(file, (byte)-122);
                        } catch (Exception closeError) {
                        }
                        break load;
                    } catch (Throwable t) {
                        try {
                            DataFile.close(file, (byte)-25);
                        } catch (Exception closeError) {
                        }
                        throw t;
                    }

                    try {
                        DataFile.close(file, (byte)-38);
                    } catch (Exception closeError) {
                    }
                }

                this.dirty = false;
                return;
            }

            try {
                DataFile.close(file, (byte)-18);
            } catch (Exception closeError) {
            }
            return;
        }

        try {
            DataFile.close(file, (byte)-97);
        } catch (Exception closeError) {
        }
    }

    /**
     * Posts the string event but never marks dirty, even for persistent ids.
     */
    void putString(int id, String value, int check) {
        try {
            this.values.put(id, value);
            this.onStrChanged(id, value);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dj.ag(" + ')');
        }
    }

    /**
     * Same format and two passes as writeToFile, without the check tests or wrapping.
     */
    void writeBuffer() {
        DataFile file = this.openStream(true, 2060052282);

        save: {
            try {
                int size = 3;
                int count = 0;

                Iterator entries = this.values.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry)entries.next();
                    int id = (Integer)entry.getKey();
                    if(this.persistent[id]) {
                        Object value = entry.getValue();
                        size += 3;
                        if(value instanceof Integer) {
                            size += 4;
                        } else if(value instanceof String) {
                            size += DataFile.encodedLength((String)value, -2039636480);
                        }

                        ++count;
                    }
                }

                ByteBuffer buffer = new ByteBuffer(size);
                buffer.putByte(FORMAT_VERSION, (short)-11592);
                buffer.writeShort(count, -2140343891);
                entries = this.values.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry)entries.next();
                    int id = (Integer)entry.getKey();
                    if(this.persistent[id]) {
                        buffer.writeShort(id, -1347302266);
                        Object value = entry.getValue();
                        Class valueClass = value.getClass();
                        Kind kind = null;
                        Kind[] kinds = Kind.all((byte) 62);

                        for(int i = 0; i < kinds.length; ++i) {
                            Kind candidate = kinds[i];

                            if(valueClass == candidate.valueClass) {
                                kind = candidate;
                                break;
                            }
                        }

                        buffer.putByte(kind.id * 50478497, (short)-16846);
                        Kind.write(value, buffer, (byte)-26);
                    }
                }

                file.write(buffer.buffer, 0, buffer.position * 2108391709, (byte)-29);
            } catch (Exception e) {
                try {
                    DataFile.close(file, (byte)-50);
                } catch (Exception closeError) {
                }
                break save;
            } catch (Throwable t) {
                try {
                    DataFile.close(file, (byte)-115);
                } catch (Exception closeError) {
                }
                throw t;
            }

            try {
                DataFile.close(file, (byte)-8);
            } catch (Exception closeError) {
            }
        }

        this.dirty = false;
        this.lastFlushTime = Clock.now((byte) 15) * 1042131575710794099L;
    }

    /**
     * Another copy of the writeToFile format, differing only in the pass-through arguments.
     */
    void writeBufferAlt() {
        DataFile file = this.openStream(true, 647630662);

        save: {
            try {
                int size = 3;
                int count = 0;

                Iterator entries = this.values.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry)entries.next();
                    int id = (Integer)entry.getKey();
                    if(this.persistent[id]) {
                        Object value = entry.getValue();
                        size += 3;
                        if(value instanceof Integer) {
                            size += 4;
                        } else if(value instanceof String) {
                            size += DataFile.encodedLength((String)value, 2048592229);
                        }

                        ++count;
                    }
                }

                ByteBuffer buffer = new ByteBuffer(size);
                buffer.putByte(FORMAT_VERSION, (short)-30090);
                buffer.writeShort(count, -1965453158);
                entries = this.values.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry)entries.next();
                    int id = (Integer)entry.getKey();
                    if(this.persistent[id]) {
                        buffer.writeShort(id, -1214220669);
                        Object value = entry.getValue();
                        Class valueClass = value.getClass();
                        Kind kind = null;
                        Kind[] kinds = Kind.all((byte) 8);

                        for(int i = 0; i < kinds.length; ++i) {
                            Kind candidate = kinds[i];

                            if(valueClass == candidate.valueClass) {
                                kind = candidate;
                                break;
                            }
                        }

                        buffer.putByte(kind.id * 50478497, (short)-1371);
                        Kind.write(value, buffer, (byte)-56);
                    }
                }

                file.write(buffer.buffer, 0, buffer.position * 2108391709, (byte)-115);
            } catch (Exception e) {
                try {
                    DataFile.close(file, (byte)-76);
                } catch (Exception closeError) {
                }
                break save;
            } catch (Throwable t) {
                try {
                    DataFile.close(file, (byte)-80);
                } catch (Exception closeError) {
                }
                throw t;
            }

            try {
                DataFile.close(file, (byte)-52);
            } catch (Exception closeError) {
            }
        }

        this.dirty = false;
        this.lastFlushTime = Clock.now((byte) 15) * 1042131575710794099L;
    }

    /**
     * Same stale-and-dirty test, delegating to writeToFile.
     */
    void flushStaleCheck() {
        if(this.dirty && this.lastFlushTime * -1942066013856773189L < Clock.now((byte) 15) - 60000L) {
            writeToFile(this, 189735020);
        }
    }

    /**
     * Same stale-and-dirty test, delegating to writeToFile.
     */
    void flushIfStale() {
        if(this.dirty && this.lastFlushTime * -1942066013856773189L < Clock.now((byte) 15) - 60000L) {
            writeToFile(this, 1961155964);
        }
    }

    /**
     * Same stale-and-dirty test, delegating to writeToFile.
     */
    void flushStaleEntries() {
        if(this.dirty && this.lastFlushTime * -1942066013856773189L < Clock.now((byte) 15) - 60000L) {
            writeToFile(this, 104823714);
        }
    }
}
