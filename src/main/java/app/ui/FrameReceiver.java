/*
 * Runs a receive loop that reads a command byte, a length and a payload from the connection,
 * decodes them once a key is set, and passes each packet to the connection's handler. A key packet
 * instead installs a chained key and turns decoding on, which changes how every later packet is
 * read. The loop stops when connecting is cleared or a read fails; if connecting is still set, the
 * handler is told and the streams are closed.
 */
package app.ui;

import java.io.IOException;
import java.util.Arrays;

final class FrameReceiver implements Runnable {

	private KeyedConnection connection;

	
	FrameReceiver(KeyedConnection connection) {
		this.connection = connection;
	}

	private void readKeyPacket(PacketBuffer packet) throws IOException {
		byte length = packet.getDataIn().readByte();
		byte[] key = new byte[length];
		connection.key = key;

		for(int index = 0; index < length; ++index) {
			connection.key[index] = packet.getDataIn().readByte();
		}

		// each key byte is chained with the byte before it
		for(int index = 0; index < connection.key.length - 1; ++index) {
			connection.key[index + 1] = (byte)(connection.key[index] ^ connection.key[index + 1]);
		}

		connection.encrypted = true;
	}

	@Override
	public final void run() {
		try {
			int length;
			int read;
			byte[] data;
			do {
				// Checked once per packet, so a read that is blocked ends only when the stream
				// fails.
				if(!connection.connecting) {
					break;
				}

				byte command = connection.input.readByte();
				if(connection.encrypted) {
					command = KeyedConnection.decodeByte(connection, command);
				}

				// command 90 carries a 4-byte length, all others a 2-byte length
				if(command == 90) {
					int size = connection.input.readInt();
					if(size < 0) {
						throw new IOException("Invalid packet length: " + size);
					}

					// the buffer grows with the bytes actually received
					data = new byte[Math.min(size, 8192)];
					length = 0;
					// Stops at the full size or at end of stream; for a size of 20000 the buffer
					// goes 8192, 16384, then 20000.
					for(read = 0; read != -1 && length < size; ) {
						if(length == data.length) {
							data = Arrays.copyOf(data, (int)Math.min((long)size, (long)data.length * 2));
						}
						read = connection.input.read(data, length, data.length - length);
						if(read > 0) {
							length += read;
						}
					}

					// Trims the buffer when the stream ended before the full size arrived.
					if(length < data.length) {
						data = Arrays.copyOf(data, length);
					}

					connection.bytesReceived += length + 5;
				} else {
					if(connection.encrypted) {
						byte high = connection.input.readByte();
						byte low = connection.input.readByte();
						// The two length bytes are decoded separately; a high byte of 1 and a low
						// byte of 44 give 300.
						length = (KeyedConnection.decodeByte(connection, high) & 255) << 8 | KeyedConnection.decodeByte(connection, low) & 255;
					} else {
						length = connection.input.readUnsignedShort();
					}

					data = new byte[length];
					read = 0;
					int offset;
					for(offset = 0; read != -1 && offset < length; ) {
						read = connection.input.read(data, offset, length - offset);
						if(read > 0) {
							offset += read;
						}
					}

					connection.bytesReceived += offset + 5;
					if(connection.encrypted) {
						// Decodes all length bytes, including any left unfilled when the stream
						// ended early.
						for(int index = 0; index < length; ++index) {
							data[index] = KeyedConnection.decodeByte(connection, data[index]);
						}
					}
				}

				PacketBuffer packet = new PacketBuffer(command, data);

				try {
					// command -27 delivers a new key
					if(packet.command == -27) {
						readKeyPacket(packet);
					} else {
						connection.handler.onMessage(packet);
					}
				} catch (Exception e) {
					;
				}
			} while(true);
		} catch (Exception e) {
			;
		}

		if(connection.connecting) {
			ConnectionListener handler = connection.handler;
			if(handler != null) {
				handler.onDisconnected();
			}

			if(KeyedConnection.getSocket(connection) != null) {
				KeyedConnection.closeStreamsOf(connection);
			}
		}
	}
}
