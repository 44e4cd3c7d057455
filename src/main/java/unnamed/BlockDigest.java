package unnamed;

/**
 * Feeds subclasses 4-byte blocks. finish appends 0x80 and zeros to the block boundary, then passes
 * the bit length separately.
 */
public abstract class BlockDigest {
    private byte[] buffer = new byte[4];
    private int bufferPos = 0;

    private long byteCount;

    public final void update(byte aByte) {
        buffer[bufferPos++] = aByte;

        if (bufferPos == buffer.length) {
            processBlock(buffer, 0);
            bufferPos = 0;
        }

        byteCount++;
    }

    public final void update(byte[] message, int offset, int length) {
        // process any bytes in the buffer
        while ((bufferPos != 0) && (length > 0)) {
            update(message[offset]);
            offset++;
            length--;
        }

        // process whole blocks
        while (length > buffer.length) {
            processBlock(message, offset);
            offset += buffer.length;
            length -= buffer.length;
            byteCount += buffer.length;
        }

        // process the remainder of the data
        while (length > 0) {
            update(message[offset]);
            offset++;
            length--;
        }
    }

    public final void finish() {
        // Taken before padding, which also increments byteCount. Example: 5 bytes gives 40 bits.
        long bitLength = byteCount << 3;

        update((byte) 0x80);

        // Example: 5 bytes leave bufferPos 1. 0x80 makes it 2, and two zeros complete and process
        // the block.
        while (bufferPos != 0) {
            update((byte) 0);
        }

        processLength(bitLength);

        finalizeDigest();
    }

    /**
     * Clears only this buffer and count. Subclass digest state is untouched.
     */
    public void reset() {
        byteCount = 0;
        bufferPos = 0;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }

    public abstract void processBlock(byte[] message, int offset);

    public abstract void processLength(long bitLength);

    public abstract void finalizeDigest();

}
