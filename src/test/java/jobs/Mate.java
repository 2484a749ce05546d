package jobs;

import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import core.Session;

/**
 * A second player on the game server stand-in, as a small client of its protocol (framing and key
 * as the game's own connection): it logs in, then sends what a test tells it and notes what comes.
 */
final class Mate implements AutoCloseable {
    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private byte[] key;
    private int readIndex, writeIndex;
    /** Each frame received, in order: its command, then its body as text. */
    final List<String> seen = new CopyOnWriteArrayList<>();
    /** Passes each turn the battle gives it. */
    volatile boolean skipsTurns;
    final String name;

    /** Another player than the one the game logged in: alice, or bob when the game is alice. */
    static Mate other() throws Exception {
        return "alice".equals(Session.player.name) ? new Mate("bob", "bob123") : new Mate("alice", "alice123");
    }

    Mate(String user, String password) throws Exception {
        name = user;
        // the address file the game reads too
        try (InputStream address = new URL("http://" + System.getProperty("server.host") + "/srvip/mate").openStream()) {
            String host = new String(address.readAllBytes(), StandardCharsets.US_ASCII).trim();
            socket = new Socket("127.0.0.1", Integer.parseInt(host.substring(host.indexOf(':') + 1)));
        }
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = new BufferedOutputStream(socket.getOutputStream());
        out.write(new byte[] {-27, 0, 0});
        out.flush();
        in.readByte();
        byte[] body = new byte[in.readUnsignedShort()];
        in.readFully(body);
        key = Arrays.copyOfRange(body, 1, 1 + body[0]);
        for (int i = 0; i < key.length - 1; i++) {
            key[i + 1] ^= key[i];
        }
        Thread reader = new Thread(this::read, "mate");
        reader.setDaemon(true);
        reader.start();
        send(121, utf(user), utf(password));
    }

    /** Joins room (area, room) with no password. */
    void join(int area, int room) throws IOException {
        send(8, new byte[] {(byte) area, (byte) room}, utf(""));
    }

    boolean saw(int command) {
        return seen.stream().anyMatch(frame -> frame.startsWith(command + ":"));
    }

    /** Logs in and waits for the server to take the login. */
    static Mate login(String user, String password) throws Exception {
        Mate mate = new Mate(user, password);
        mate.waitFor(121, user);
        return mate;
    }

    /** Waits for a frame of that command whose text holds the given part, and returns its text. */
    String waitFor(int command, String part) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (String frame : seen) {
                if (frame.startsWith(command + ":") && frame.contains(part)) {
                    return frame;
                }
            }
        }
        fail("the second player got no " + command + " with \"" + part + "\"; got " + seen);
        return null;
    }

    synchronized void send(int command, byte[]... parts) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            all.write(part);
        }
        byte[] body = all.toByteArray();
        out.write(keyed(command));
        out.write(keyed(body.length >> 8));
        out.write(keyed(body.length));
        for (byte b : body) {
            out.write(keyed(b));
        }
        out.flush();
    }

    static byte[] utf(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(text);
        return bytes.toByteArray();
    }

    static byte[] number(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private void read() {
        try {
            for (;;) {
                int command = plain(in.readByte());
                byte[] body;
                if (command == 90) {
                    body = new byte[in.readInt()];
                    in.readFully(body);
                } else {
                    body = new byte[(plain(in.readByte()) & 255) << 8 | plain(in.readByte()) & 255];
                    in.readFully(body);
                    for (int i = 0; i < body.length; i++) {
                        body[i] = (byte) plain(body[i]);
                    }
                }
                seen.add(command + ":" + new String(body, StandardCharsets.UTF_8));
                if (command == 99 && skipsTurns) {
                    send(28);
                }
            }
        } catch (IOException closed) {
            // the test is over with this player
        }
    }

    private int keyed(int value) {
        int k = (value ^ key[writeIndex]) & 255;
        writeIndex = (writeIndex + 1) % key.length;
        return k;
    }

    private int plain(int value) {
        int p = (byte) (value ^ key[readIndex]);
        readIndex = (readIndex + 1) % key.length;
        return p;
    }
}
