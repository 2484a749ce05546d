/*
 * Loads an archive of named entries from a resource stream or byte array and returns entries as
 * Sprite objects by exact name. Both constructors go through readIndex, which reads an entry
 * count, each name and length, then one block holding all entries back to back, XOR-decoding names
 * and data.
 */
package app.ui;

import app.monitor.Sprite;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceArchive {
	private int[] offsets;
	private int[] lengths;
	private byte[] data;
	private int count;
	private int keyLength;
	private String[] names;
	// XOR key applied to entry names and entry data
	private byte[] key = {80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82};

	public ResourceArchive(String resource) {
		InputStream stream = Sprite.openStream(resource);
		readIndex(new DataInputStream(stream));

		try {
			stream.close();
		} catch(IOException ignored) {}
	}

	public ResourceArchive(byte[] data) {
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		readIndex(new DataInputStream(stream));

		try {
			stream.close();
		} catch(IOException ignored) {}
	}

	private void readIndex(DataInputStream stream) {
		this.keyLength = this.key.length;

		try {
			this.count = stream.readUnsignedByte();
			this.names = new String[this.count];
			this.offsets = new int[this.count];
			this.lengths = new int[this.count];
			int dataSize = 0;

			for(int i = 0; i < this.count; ++i) {
				// Each name has a one-byte length prefix.
				byte[] nameBytes = new byte[stream.readByte()];
				stream.readFully(nameBytes);
				this.xorDecode(nameBytes);
				this.names[i] = new String(nameBytes);
				// Offsets are running sums of earlier lengths; for example, lengths 10 and 4 give
				// offsets 0 and 10 and a 14-byte data block.
				this.offsets[i] = dataSize;
				this.lengths[i] = stream.readUnsignedShort();
				dataSize += this.lengths[i];
			}

			this.data = new byte[dataSize];
			stream.readFully(this.data);
			this.xorDecode(this.data);
			stream.close();
		} catch(IOException ignored) {}

		try {
			stream.close();
		} catch(IOException ignored) {}
	}

	private void xorDecode(byte[] data) {
		for(int i = 0, length = data.length; i < length; ++i) {
			// The key index restarts at zero for each array, so names and data are each decoded
			// from the key's first byte.
			data[i] = (byte)(data[i] ^ this.key[i % this.keyLength]);
		}

	}

	public final Sprite getSprite(String name) {

		for(int i = 0; i < this.count; ++i) {
			// The first exact match is returned, or null if no name matches.
			if(this.names[i].compareTo(name) == 0) {
				return Sprite.create(this.data, this.offsets[i], this.lengths[i]);
			}
		}

		return null;
	}

	public final Sprite load(String name) {
		return getSprite(name);
	}

	public final Sprite loadSprite(String name) {
		return getSprite(name);
	}
}
