package jobs;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A second player online beside the phone: a small client of the server stand-in's protocol (the
 * client's framing and chained key), which logs in and keeps every text it is sent.
 */
final class Peer implements AutoCloseable {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private byte[] key;
    private int readIndex, writeIndex;
    /** Each frame received: its command, then its body as text. */
    private final List<String> received = new ArrayList<>();

    private Peer() throws IOException {
        String address;
        try (InputStream file = new URL("http://" + System.getProperty("server.host") + "/srvip/peer").openStream()) {
            address = new String(file.readAllBytes(), StandardCharsets.US_ASCII);
        }
        socket = new Socket("127.0.0.1", Integer.parseInt(address.substring(address.indexOf(':') + 1)));
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    /** Logs in, then reads what the server sends until closed. */
    static Peer login(String user, String password) throws Exception {
        Peer peer = new Peer();
        peer.send(-27, new byte[0]);
        peer.in.readByte();
        byte[] body = new byte[peer.in.readUnsignedShort()];
        peer.in.readFully(body);
        byte[] raw = java.util.Arrays.copyOfRange(body, 1, 1 + body[0]);
        for (int i = 0; i < raw.length - 1; i++) {
            raw[i + 1] ^= raw[i];
        }
        peer.key = raw;
        peer.send(121, utf(user), utf(password));
        Thread reader = new Thread(peer::read, "peer");
        reader.setDaemon(true);
        reader.start();
        peer.waitFor(121, user);
        return peer;
    }

    static byte[] utf(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(text);
        return bytes.toByteArray();
    }

    static byte[] i32(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    synchronized void send(int command, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part);
        }
        out.writeByte(keyed(command, true));
        out.writeByte(keyed(body.size() >> 8, true));
        out.writeByte(keyed(body.size(), true));
        for (byte b : body.toByteArray()) {
            out.writeByte(keyed(b, true));
        }
        out.flush();
    }

    /** Waits for a frame of that command whose text holds the given part, and returns its text. */
    String waitFor(int command, String part) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            synchronized (received) {
                for (String frame : received) {
                    if (frame.startsWith(command + ":") && frame.contains(part)) {
                        return frame;
                    }
                }
            }
        }
        fail("the second player got no " + command + " with \"" + part + "\"; got " + received);
        return null;
    }

    private void read() {
        try {
            while (true) {
                int command = (byte) keyed(in.readByte(), false);
                byte[] body;
                if (command == 90) {
                    body = new byte[in.readInt()];
                    in.readFully(body);
                } else {
                    body = new byte[(keyed(in.readByte(), false) & 255) << 8 | keyed(in.readByte(), false) & 255];
                    in.readFully(body);
                    for (int i = 0; i < body.length; i++) {
                        body[i] = (byte) keyed(body[i], false);
                    }
                }
                synchronized (received) {
                    received.add(command + ":" + new String(body, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException closed) {
        }
    }

    private int keyed(int value, boolean write) {
        if (key == null) {
            return value;
        }
        int index = write ? writeIndex++ : readIndex++;
        writeIndex %= key.length;
        readIndex %= key.length;
        return value ^ key[index % key.length];
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
