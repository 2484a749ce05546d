/*
 * Wraps one TCP socket, opened on construction, and hands out data streams over it until close.
 */
package app.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SocketConnection {

    public Socket socket;

    /**
     * Package-private, so code outside app.net gets instances through SocketConnectionFactory; the
     * Socket constructor connects at once and throws IOException if it cannot.
     */
    SocketConnection(String address, int port) throws IOException {
        socket = new Socket(address, port);
    }

    public DataInputStream openDataInput() throws IOException {
        return new DataInputStream(socket.getInputStream());
    }

    public DataOutputStream openDataOutput() throws IOException {
        return new DataOutputStream(socket.getOutputStream());
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ex) {
            // Close failures are logged, not rethrown, so callers never see them.
            Logger.getLogger(SocketConnection.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
