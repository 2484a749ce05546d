/*
 * Turns client requests into binary packets and passes each one to a PacketSink. Every send method
 * builds a fresh PacketBuffer tagged with its own opcode, writes its arguments through getDataOut
 * in a fixed order, then calls handler.send. The only state shared between calls is the lazily
 * created instance and its handler. Several methods decide whether a field is present from a mode
 * argument or from Bullet.splits. A few return without sending when GameScreen.demoMode or
 * Player.paused is set, or when the avatar cache already holds the answer.
 */
package app.ui;

/**
 * Builds one outgoing packet per call: an opcode byte given to PacketBuffer, then a fixed field
 * order, then a hand-off to the registered PacketSink. In every method except sendTripleText,
 * a write that throws is swallowed and the packet is still dispatched with whatever was written
 * before the failure. getInstance hands every packet to the KeyedConnection.
 */
public final class PacketSender {
    /**
     * The one shared object: created on the first getInstance call and never cleared by the shown
     * code.
     */
    private static PacketSender instance;
    /**
     * Destination for every finished buffer. It stays null until setHandler runs, so an object
     * made with new and used before that throws NullPointerException at handler.send, which sits
     * outside every try block except the one in sendTripleText.
     */
    private PacketSink handler;

    /**
     * The first call builds the object and installs the sink. Later calls return that same object,
     * whose sink setHandler can still replace. No lock guards the null check and the assignment.
     */
    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
            // Every packet goes out through the one keyed connection.
            instance.setHandler(KeyedConnection.getInstance());
        }
        return instance;
    }

    public final void sendTwoBytes(byte first, byte second) {
        // The body is exactly two bytes, first then second, so a reader must take them in that
        // order.
        PacketBuffer pkBuffer = new PacketBuffer((byte) 90);
        try {
            pkBuffer.getDataOut().writeByte(first);
            pkBuffer.getDataOut().writeByte(second);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void requestMaterialIcon(byte type, byte materialId, byte extra) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 126);
        try {
            pkBuffer.getDataOut().writeByte(type);
            pkBuffer.getDataOut().writeByte(materialId);
            // extra goes out only when type is 3 or 4, which makes a three-byte body; every other
            // type sends two bytes and drops extra.
            if (type == 3) {
                pkBuffer.getDataOut().writeByte(extra);
            }
            if (type == 4) {
                pkBuffer.getDataOut().writeByte(extra);
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void requestItemList(byte type, int page) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -14);
        try {
            pkBuffer.getDataOut().writeByte(type);
            // page is an int, but writeByte keeps only its low eight bits, so page 300 goes out as
            // 44 and page 256 as 0.
            pkBuffer.getDataOut().writeByte(page);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendFire(byte bulletType, short x, short y, short angle, byte force, byte force2, byte shootCount) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 22);
        try {
            pkBuffer.getDataOut().writeByte(bulletType);
            pkBuffer.getDataOut().writeShort(x);
            pkBuffer.getDataOut().writeShort(y);
            pkBuffer.getDataOut().writeShort(angle);
            pkBuffer.getDataOut().writeByte(force);
            // force2 is written only for pickup bullet types, so the reader must apply the same
            // Bullet.splits test to know whether shootCount is the 8th or the 9th byte of
            // the body.
            if (Bullet.splits(bulletType)) {
                pkBuffer.getDataOut().writeByte(force2);
            }
            // shootCount always ends the body. Counting from zero after the opcode, it sits at
            // offset 9 (a 10-byte body) when force2 was written and at offset 8 (9 bytes)
            // otherwise.
            pkBuffer.getDataOut().writeByte(shootCount);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendKick(int playerId) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 11);
        try {
            // DataOutput's writeInt writes four big-endian bytes, so id 258 becomes 00 00 01 02.
            pkBuffer.getDataOut().writeInt(playerId);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendName(String name) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 18);
        try {
            // writeUTF writes a two-byte length and then modified UTF-8. A null name, or one that
            // encodes to more than 65535 bytes, throws; the catch then lets the packet go out with
            // an empty body.
            pkBuffer.getDataOut().writeUTF(name);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendTwoStrings(String first, String second) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 81);
        try {
            // The strings go back to back, each with its own length prefix. If first fails to
            // encode, second is never written either.
            pkBuffer.getDataOut().writeUTF(first);
            pkBuffer.getDataOut().writeUTF(second);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendThreeStrings(String first, String second, String third) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 77);
        try {
            pkBuffer.getDataOut().writeUTF(first);
            // If second throws, the packet carries first only, because third is skipped with it.
            pkBuffer.getDataOut().writeUTF(second);
            pkBuffer.getDataOut().writeUTF(third);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendShort(short value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 117);
        try {
            // The body is a single big-endian two-byte value.
            pkBuffer.getDataOut().writeShort(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendShortPair(short first, short second) {
        // In demo mode or while the player is paused the call is dropped, not queued, and no
        // buffer is created.
        if (GameScreen.demoMode || Player.paused) {
            return;
        }
        PacketBuffer pkBuffer = new PacketBuffer((byte) 53);
        try {
            pkBuffer.getDataOut().writeShort(first);
            pkBuffer.getDataOut().writeShort(second);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendIntArray(int[] values) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 102);
        try {
            int i = 0;
            // The body is 4 * values.length bytes with no count prefix, so the receiver must know
            // how many ints to read. An empty array sends the opcode alone, and a null array
            // throws inside the try with the same result.
            while (i < values.length) {
                pkBuffer.getDataOut().writeInt(values[i]);
                ++i;
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendEmpty() {
        // The opcode alone is the whole message; no writes are made, so nothing can be swallowed.
        PacketBuffer pkBuffer = new PacketBuffer((byte) 15);
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendGuiProvider(byte provider) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 58);
        try {
            pkBuffer.getDataOut().writeByte(provider);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendOptionalByte(byte mode, byte value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -23);
        try {
            pkBuffer.getDataOut().writeByte(mode);
            // value follows only when mode is 1. Mode 1 gives a two-byte body and any other mode
            // gives one byte.
            if (mode == 1) {
                pkBuffer.getDataOut().writeByte(value);
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendConditionalPair(byte first, byte mode, byte value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -18);
        try {
            pkBuffer.getDataOut().writeByte(first);
            pkBuffer.getDataOut().writeByte(mode);
            // Here the trigger is 2, not 1. Mode 2 sends three bytes (first, mode, value) and
            // every other mode sends two.
            if (mode == 2) {
                pkBuffer.getDataOut().writeByte(value);
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendContribution(byte type, int amount) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -21);
        try {
            // Five-byte body: type, then amount as a big-endian int. For example, type 1 and
            // amount 500 give 01 00 00 01 F4.
            pkBuffer.getDataOut().writeByte(type);
            pkBuffer.getDataOut().writeInt(amount);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void requestPage(int page) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 30);
        try {
            // Only the low byte of page is sent, so page 257 reaches the receiver as 1.
            pkBuffer.getDataOut().writeByte(page);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendQuery(String query) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 9);
        try {
            pkBuffer.getDataOut().writeUTF(query);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendReady() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 29);
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendSelect(byte index) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 83);
        try {
            pkBuffer.getDataOut().writeByte(index);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendOptionalTriple(byte mode, byte first, byte second) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -12);
        try {
            pkBuffer.getDataOut().writeByte(mode);
            // Both trailing bytes depend on mode 1 together. Mode 1 sends three bytes; any other
            // mode sends only the mode byte.
            if (mode == 1) {
                pkBuffer.getDataOut().writeByte(first);
                pkBuffer.getDataOut().writeByte(second);
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendByteInt(byte type, int value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -25);
        try {
            // The type byte comes first and the int follows, five bytes in all.
            pkBuffer.getDataOut().writeByte(type);
            pkBuffer.getDataOut().writeInt(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendIntValue(int value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 32);
        try {
            pkBuffer.getDataOut().writeInt(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendStringMessage(String message) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 36);
        try {
            pkBuffer.getDataOut().writeUTF(message);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendPing() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 20);
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendFlag(byte flag) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 75);
        try {
            pkBuffer.getDataOut().writeByte(flag);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendRequestBoardList(byte boardId) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 7);
        try {
            pkBuffer.getDataOut().writeByte(boardId);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendIndexInt(int index) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 33);
        try {
            pkBuffer.getDataOut().writeInt(index);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendBuyGun(byte gunId, byte value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 74);
        try {
            // Two bytes, gunId before value.
            pkBuffer.getDataOut().writeByte(gunId);
            pkBuffer.getDataOut().writeByte(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendStringMessage2(String message) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 127);
        try {
            // The encoding matches sendStringMessage; only the opcode differs, so the receiver
            // tells the two apart by opcode alone.
            pkBuffer.getDataOut().writeUTF(message);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendChat(byte first, byte second, byte third) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 72);
        try {
            // Three bytes written in argument order.
            pkBuffer.getDataOut().writeByte(first);
            pkBuffer.getDataOut().writeByte(second);
            pkBuffer.getDataOut().writeByte(third);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendClose() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -6);
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendConditionalTriple(byte mode, byte first, byte second, byte third) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -3);
        try {
            pkBuffer.getDataOut().writeByte(mode);
            // All three trailing bytes ride on mode 1. Mode 1 sends a four-byte body and any other
            // mode sends one byte.
            if (mode == 1) {
                pkBuffer.getDataOut().writeByte(first);
                pkBuffer.getDataOut().writeByte(second);
                pkBuffer.getDataOut().writeByte(third);
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendUseItem(byte itemId) {
        // Demo mode drops the request before any buffer exists.
        if (GameScreen.demoMode) {
            return;
        }
        PacketBuffer pkBuffer = new PacketBuffer((byte) 26);
        try {
            pkBuffer.getDataOut().writeByte(itemId);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendByteByteString(byte first, byte second, String text) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 8);
        try {
            // Two bytes, then a length-prefixed string. If the string fails, the two bytes already
            // written still go out.
            pkBuffer.getDataOut().writeByte(first);
            pkBuffer.getDataOut().writeByte(second);
            pkBuffer.getDataOut().writeUTF(text);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendZeroInt(int value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 42);
        try {
            pkBuffer.getDataOut().writeInt(0);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendPlayerList(byte mode, byte count, int[] ids, byte[] values) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 17);
        try {
            pkBuffer.getDataOut().writeByte(mode);
            // The count and the id/value pairs are written only for mode 0; any other mode sends
            // the mode byte alone.
            if (mode == 0) {
                pkBuffer.getDataOut().writeByte(count);
                int i = 0;
                // count drives the loop, not the array lengths. With count 2 the body is 12 bytes:
                // mode, count, then two 5-byte pairs. A negative count writes no pairs, and arrays
                // shorter than count throw and keep only the pairs already written.
                while (i < count) {
                    pkBuffer.getDataOut().writeInt(ids[i]);
                    pkBuffer.getDataOut().writeByte(values[i]);
                    ++i;
                }
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendRefresh() {
        // In demo mode no refresh packet is produced.
        if (GameScreen.demoMode) {
            return;
        }
        PacketBuffer pkBuffer = new PacketBuffer((byte) 23);
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendGuiInt(byte gui, int value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -2);
        try {
            // Five bytes: the gui byte, then a big-endian int.
            pkBuffer.getDataOut().writeByte(gui);
            pkBuffer.getDataOut().writeInt(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendChooseGun(byte gunIndex) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 69);
        try {
            pkBuffer.getDataOut().writeByte(gunIndex);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendOptionalName(byte mode, String name) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 122);
        try {
            pkBuffer.getDataOut().writeByte(mode);
            // The name string is present only when mode is 1; other modes send the mode byte
            // alone.
            if (mode == 1) {
                pkBuffer.getDataOut().writeUTF(name);
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendByteValue(int value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 56);
        try {
            // Only the low eight bits of value survive, so 511 and 255 both go out as the byte
            // 0xFF.
            pkBuffer.getDataOut().writeByte(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendByteShort(byte type, short value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 118);
        try {
            pkBuffer.getDataOut().writeByte(type);
            // Three bytes: type, then a big-endian short.
            pkBuffer.getDataOut().writeShort(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendStart() {
        // In demo mode the start request is never sent.
        if (GameScreen.demoMode) {
            return;
        }
        PacketBuffer pkBuffer = new PacketBuffer((byte) 49);
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendWaitFire(byte bulletType, short x, short y, short angle, byte force, byte force2, byte shootCount) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 84);
        try {
            pkBuffer.getDataOut().writeByte(bulletType);
            pkBuffer.getDataOut().writeShort(x);
            pkBuffer.getDataOut().writeShort(y);
            pkBuffer.getDataOut().writeShort(angle);
            pkBuffer.getDataOut().writeByte(force);
            // The field layout and the Bullet.splits rule are the same as in sendFire; only the
            // opcode differs, so changes to one layout must be mirrored in the other.
            if (Bullet.splits(bulletType)) {
                pkBuffer.getDataOut().writeByte(force2);
            }
            pkBuffer.getDataOut().writeByte(shootCount);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendSimpleByte(byte value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 110);
        try {
            pkBuffer.getDataOut().writeByte(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendMixedRequest(byte mode, int[] ids, short value, byte extra) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 104);
        try {
            pkBuffer.getDataOut().writeByte(mode);
            // mode picks the layout. Mode 1 sends a count and that many ints, mode 0 sends value
            // and extra, and any other mode sends the mode byte alone. For example, mode 1 with
            // three ids gives 1+1+12 = 14 bytes, and mode 0 gives 1+2+1 = 4.
            if (mode == 1) {
                // The count is ids.length cut to its low byte, so it matches the number of ints
                // that follow only for up to 255 ids.
                pkBuffer.getDataOut().writeByte(ids.length);
                int i = 0;
                while (i < ids.length) {
                    pkBuffer.getDataOut().writeInt(ids[i]);
                    ++i;
                }
            }
            if (mode == 0) {
                pkBuffer.getDataOut().writeShort(value);
                pkBuffer.getDataOut().writeByte(extra);
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendIdInt(int id) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 34);
        try {
            pkBuffer.getDataOut().writeInt(id);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendRemoveBullets(byte count, int[] xs, int[] ys) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 79);
        try {
            // Each entry is eight bytes, x then y, so count 3 gives a 25-byte body. A negative
            // count writes no entries, and short arrays throw after the entries already written.
            pkBuffer.getDataOut().writeByte(count);
            int i = 0;
            while (i < count) {
                pkBuffer.getDataOut().writeInt(xs[i]);
                pkBuffer.getDataOut().writeInt(ys[i]);
                ++i;
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendLeave() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 71);
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendIntOnly(int value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 19);
        try {
            // The body is one big-endian int.
            pkBuffer.getDataOut().writeInt(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendByteOnly(byte value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 116);
        try {
            pkBuffer.getDataOut().writeByte(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendIntName(int id, String name) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 5);
        try {
            // The int id comes first and the length-prefixed name follows. A name that fails to
            // encode leaves only the four id bytes.
            pkBuffer.getDataOut().writeInt(id);
            pkBuffer.getDataOut().writeUTF(name);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendNoArgs() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -4);
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendText(String text) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 54);
        try {
            pkBuffer.getDataOut().writeUTF(text);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void requestBidImage(byte bid) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 120);
        try {
            // The body is a single byte.
            pkBuffer.getDataOut().writeByte(bid);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendCredentials(String first, String second) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 121);
        try {
            // Two length-prefixed strings, first before second. If first fails, neither string is
            // in the body.
            pkBuffer.getDataOut().writeUTF(first);
            pkBuffer.getDataOut().writeUTF(second);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendCancel() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -26);
        handler.send(pkBuffer);
    }

    public final void sendTripleText(String first, String second, String third) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 1);
        try {
            // send and close are inside the try with the writes, so any failed write also skips
            // both and no packet leaves; the caller sees no exception.
            pkBuffer.getDataOut().writeUTF(first);
            pkBuffer.getDataOut().writeUTF(second);
            pkBuffer.getDataOut().writeUTF(third);
            handler.send(pkBuffer);
            pkBuffer.close();
        } catch (Exception exception) {
        }
    }

    public final void sendCode(byte code) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -17);
        try {
            pkBuffer.getDataOut().writeByte(code);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void setHandler(PacketSink callback) {
        // Replaces the sink for every later send, including the one getInstance installed.
        handler = callback;
    }

    public final void sendSync() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 103);
        handler.send(pkBuffer);
    }

    public final void sendTarget(short itemId) {
        // Ids 0 and -1 stop here, before the cache lookup, so they reach neither the cache nor the
        // server.
        if (itemId == 0 || itemId == -1) {
            return;
        }
        // Already known locally: hand it over instead of asking the server
        if (AvatarCache.registry.contains(itemId)) {
            AppController.setIcon(itemId, AvatarCache.registry.find(itemId));
            return;
        }
        // Reached only on a cache miss; the two-byte id is the whole body.
        PacketBuffer pkBuffer = new PacketBuffer((byte) 115);
        try {
            pkBuffer.getDataOut().writeShort(itemId);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendEnd() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 99);
        handler.send(pkBuffer);
    }

    public final void sendPosition(short x, short y) {
        // Demo mode suppresses position updates entirely.
        if (GameScreen.demoMode) {
            return;
        }
        PacketBuffer pkBuffer = new PacketBuffer((byte) 21);
        try {
            // Four bytes: x then y, each a big-endian short.
            pkBuffer.getDataOut().writeShort(x);
            pkBuffer.getDataOut().writeShort(y);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendPlatform() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 114);
        try {
            // System.getProperty returns null when the property is not set. writeUTF then throws,
            // the catch swallows it, and the packet goes out with an empty body.
            pkBuffer.getDataOut().writeUTF(System.getProperty("microedition.platform"));
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendFlagBool(boolean flag) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 16);
        try {
            // writeBoolean writes one byte: 1 for true, 0 for false.
            pkBuffer.getDataOut().writeBoolean(flag);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendReset() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -4);
        handler.send(pkBuffer);
    }

    public final void sendFlagInt(boolean flag, int value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 78);
        try {
            // Five bytes: the boolean byte, then the int.
            pkBuffer.getDataOut().writeBoolean(flag);
            pkBuffer.getDataOut().writeInt(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendHeartbeat() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) -19);
        handler.send(pkBuffer);
    }

    public final void sendChangeGun(int[] guns) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 68);
        try {
            // Each int is cut to its low byte and no length prefix is written, so guns {1, 2, 300}
            // produce the body bytes 1, 2, 44.
            for (int i = 0; i < guns.length; ++i) {
                pkBuffer.getDataOut().writeByte(guns[i]);
            }
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
        // The log runs after send and close and prints the full ints. For {1, 2} it prints "[bv]
        // SendM changeGun lent=2 data= 1, 2," and then a newline.
        System.out.print("[bv] SendM changeGun lent=" + guns.length + " data=");
        int j = 0;
        while (j < guns.length) {
            System.out.print(" " + guns[j] + ",");
            ++j;
        }
        System.out.println();
    }

    public final void sendShortArray(short[] values) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 98);
        try {
            // Exactly the first five entries are sent, ten bytes in all, and later entries are
            // ignored. A shorter array throws after writing the entries it has, and those still go
            // out.
            pkBuffer.getDataOut().writeShort(values[0]);
            pkBuffer.getDataOut().writeShort(values[1]);
            pkBuffer.getDataOut().writeShort(values[2]);
            pkBuffer.getDataOut().writeShort(values[3]);
            pkBuffer.getDataOut().writeShort(values[4]);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
    }

    public final void sendQuit() {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 6);
        handler.send(pkBuffer);
        pkBuffer.close();
    }

    public final void sendSkip(byte value) {
        PacketBuffer pkBuffer = new PacketBuffer((byte) 28);
        try {
            // The body is the single value byte.
            pkBuffer.getDataOut().writeByte(value);
        } catch (Exception exception) {
        }
        handler.send(pkBuffer);
        pkBuffer.close();
    }
}
