package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * Stand-in for the game server: one client's connection, framed as the client frames it: a
 * command byte, a two-byte length and the body. The client opens with an empty command -27; the
 * answer -27 carries the key, and from then on every byte is XORed with the chained key, read and
 * write positions apart. Command 90 from the server carries a four-byte length and a plain body,
 * only its command byte keyed.
 */
final class Link {

    static final int KEY = -27, LONG = 90;

    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private byte[] key;
    private int readIndex, writeIndex;

    Link(Socket socket) throws IOException {
        this.socket = socket;
        // Buffered, so a frame goes out in one piece at flush rather than a packet a byte.
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    /** The next frame from the client: its command, then its body. */
    Frame read() throws IOException {
        int command = unkey(in.readByte());
        int length = key == null ? in.readUnsignedShort() : (unkey(in.readByte()) & 255) << 8 | unkey(in.readByte()) & 255;
        byte[] body = new byte[length];
        in.readFully(body);
        for (int i = 0; i < length; i++) {
            body[i] = (byte) unkey(body[i]);
        }
        return new Frame(command, body);
    }

    /** Sends the key as the answer to the client's first frame, then keys everything after it. */
    void sendKey() throws IOException {
        byte[] raw = new byte[8];
        new SecureRandom().nextBytes(raw);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(raw.length);
        body.write(raw);
        send(KEY, body.toByteArray());
        for (int i = 0; i < raw.length - 1; i++) {
            raw[i + 1] = (byte) (raw[i] ^ raw[i + 1]);
        }
        key = raw;
    }

    synchronized void send(int command, byte[] body) throws IOException {
        out.writeByte(enkey(command));
        if (command == LONG && key != null) {
            out.writeInt(body.length);
            out.write(body);
        } else {
            out.writeByte(enkey(body.length >> 8));
            out.writeByte(enkey(body.length));
            for (byte b : body) {
                out.writeByte(enkey(b));
            }
        }
        out.flush();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private int unkey(byte value) {
        if (key == null) {
            return value;
        }
        byte plain = (byte) (value ^ key[readIndex]);
        readIndex = (readIndex + 1) % key.length;
        return plain;
    }

    private int enkey(int value) {
        if (key == null) {
            return value;
        }
        int keyed = value ^ key[writeIndex];
        writeIndex = (writeIndex + 1) % key.length;
        return keyed;
    }

    /** A frame read from the client. */
    static final class Frame {
        final int command;
        final DataInputStream body;

        Frame(int command, byte[] body) {
            this.command = command;
            this.body = new DataInputStream(new java.io.ByteArrayInputStream(body));
        }
    }
}
