/*
 * Holds one shared connection that queues outgoing packets to a worker and writes each as a
 * command byte, a two-byte length and the payload. When the encrypted flag is set, every byte is
 * XORed with a repeating key. Reads and writes each keep their own position in the key, so the
 * peer must apply the same key in the same byte order. Connecting runs on a separate thread
 * through a task given this object, and closing resets the key positions and streams.
 */
package app.ui;

import app.net.SocketConnection;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class KeyedConnection implements PacketSink {
    /**
     * Created eagerly and returned by getInstance; the private constructor keeps it the only
     * instance.
     */
    private static KeyedConnection instance = new KeyedConnection();
    public static boolean verbose = false;
    private final PacketQueueWorker sender = new PacketQueueWorker(this);
    private Thread connectThread;
    public boolean connecting;
    private SocketConnection socket;
    private DataOutputStream outputStream;
    public DataInputStream input;
    public byte[] key = null;
    /**
     * Position in the key for the next received byte, kept apart from writeIndex so each direction
     * advances independently.
     */
    private byte readIndex;

    public Thread readThread;
    public boolean stopped;

    private byte writeIndex;
    boolean encrypted;
    private int bytesSent;
    public ConnectionListener handler;
    public int bytesReceived;

    private KeyedConnection() {
        // Every command the server sends goes to the message handler.
        this.handler = new GameMessageHandler();
    }

    // XORs a received byte with the key, advancing the read position cyclically.
    static byte decodeByte(KeyedConnection connection, byte value) {
        byte[] keyBytes = connection.key;
        byte index = connection.readIndex;
        connection.readIndex++;
        // Masking with 255 treats both bytes as unsigned before the XOR, and the cast keeps the
        // low eight bits.
        value = (byte)(value & 255 ^ keyBytes[index] & 255);
        // Wraps the position: with a four-byte key, index 3 steps to 4, and 4 % 4 gives 0, so the
        // fifth byte uses key[0] again.
        if (connection.readIndex >= connection.key.length) {
            connection.readIndex = (byte)(connection.readIndex % connection.key.length);
        }

        return value;
    }

    static SocketConnection getSocket(KeyedConnection connection) {
        return connection.socket;
    }

    public static KeyedConnection getInstance() {
        return instance;
    }

    static void setOutputStream(KeyedConnection connection, DataOutputStream stream) {
        connection.outputStream = stream;
    }

    static void setConnection(KeyedConnection connection, SocketConnection socket) {
        connection.socket = socket;
    }

    static void dispatch(KeyedConnection connection, PacketBuffer pb) {
        connection.sendMessage(pb);
    }

    static PacketQueueWorker getSender(KeyedConnection connection) {
        return connection.sender;
    }

    /**
     * Synchronized so concurrent calls cannot interleave bytes on the stream or consume key
     * positions out of order.
     */
    private synchronized void sendMessage(PacketBuffer pb) {
        String message = "Send mesage command=" + pb.command;
        byte[] data = pb.getBytes();

        try {
            DataOutputStream dataOut;
            byte command;
            if (this.encrypted) {
                dataOut = this.outputStream;
                command = this.xorWithKey(pb.command);
            } else {
                dataOut = this.outputStream;
                command = pb.command;
            }

            dataOut.writeByte(command);
            int index = 0;
            if (data != null) {
                int length = data.length;
                if (this.encrypted) {
                    // The high and low length bytes go out separately so each passes through the
                    // key, in the same big-endian order writeShort would use.
                    dataOut.writeByte(this.xorWithKey((byte)(length >> 8)));
                    dataOut.writeByte(this.xorWithKey((byte)length));
                } else {
                    dataOut.writeShort(length);
                }

                if (this.encrypted) {
                    for(; index < data.length; ++index) {
                        // Each payload byte uses the next key position after the command and
                        // length bytes.
                        data[index] = this.xorWithKey(data[index]);
                    }
                }

                dataOut.write(data);
                // Counts the payload plus a fixed five bytes per message.
                this.bytesSent += data.length + 5;
            } else {
                // With no data, a zero length still completes the header.
                dataOut.writeShort(0);
                this.bytesSent += 5;
            }

            dataOut.flush();
        } catch (Exception e) {
        }
    }

    private void closeStreams() {
        // Clearing the key and both positions makes the next session start at key[0] in each
        // direction.
        this.key = null;
        this.readIndex = 0;
        this.writeIndex = 0;

        try {
            this.connecting = false;
            this.stopped = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }

            if (this.input != null) {
                this.input.close();
                this.input = null;
            }

            this.readThread = null;

            System.gc();
        } catch (Exception e) {
        }
    }

    static void closeStreamsOf(KeyedConnection connection) {
        connection.closeStreams();
    }

    // XORs an outgoing byte with the key, advancing the write position cyclically.
    private byte xorWithKey(byte value) {
        value = (byte)(value & 255 ^ this.key[this.writeIndex] & 255);
        ++this.writeIndex;
        if (this.writeIndex >= this.key.length) {
            this.writeIndex = (byte)(this.writeIndex % this.key.length);
        }

        return value;
    }

    @Override
    public final void send(PacketBuffer pb) {
        // Only queues the packet; the write happens later through the worker built with this
        // object.
        this.sender.enqueue(pb);
    }

    public final void connect(String host, int port) {
        // Ignored while an attempt is in progress or the stopped flag is set; each new connection
        // starts unencrypted.
        if (!this.connecting && !this.stopped) {
            this.encrypted = false;
            this.socket = null;
            this.connectThread = new Thread(new ConnectTask(this, host, port));
            this.connectThread.start();
        }
    }

    public final void disconnect() {
        this.closeStreams();
    }
}
