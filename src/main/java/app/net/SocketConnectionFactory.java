package app.net;

import java.io.IOException;

public class SocketConnectionFactory {

    public static SocketConnection create(String connectionName) throws IOException {

        int lastIndex = connectionName.lastIndexOf(':');
        // Splitting at the last ':' keeps earlier colons in the host; a non-numeric port throws
        // NumberFormatException.
        int port = Integer.parseInt(connectionName.substring(lastIndex + 1));
        // the host sits between a fixed nine-character prefix and the last ':'
        String address = connectionName.substring(9, lastIndex);
        return new SocketConnection(address, port);
    }
}
