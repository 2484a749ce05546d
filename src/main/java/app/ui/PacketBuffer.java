/*
 * Holds a command byte together with either a writer over a growing byte array or a reader over a
 * supplied byte array, depending on which constructor is used. The one-argument constructor sets
 * up writing through getDataOut, and getBytes returns what has been written so far. The
 * two-argument constructor sets up reading through getDataIn.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketBuffer {

    private ByteArrayOutputStream output = null;
    private DataOutputStream dataOut = null;
    private ByteArrayInputStream input = null;
    private DataInputStream dataIn = null;
    public byte command;

    /**
     * With no arguments, both stream pairs are null and command is 0.
     */
    public PacketBuffer() {
    }

    public final DataInputStream getDataIn() {
        return dataIn;
    }

    public final DataOutputStream getDataOut() {
        return dataOut;
    }

    /**
     * Only the stream pair that the constructor created is non-null, so each one is checked before
     * closing, and any IOException is dropped.
     */
    public final void close() {
        try {
            if (dataIn != null) {
                dataIn.close();
            }
            if (dataOut != null) {
                dataOut.close();
            }
        } catch (IOException ignored) {
        }
    }

    public final byte[] getBytes() {
        return output.toByteArray();
    }

    public PacketBuffer(byte packetType) {
        command = packetType;
        output = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(output);
    }

    public PacketBuffer(byte packetType, byte[] data) {
        command = packetType;
        input = new ByteArrayInputStream(data);
        dataIn = new DataInputStream(input);
    }
}
