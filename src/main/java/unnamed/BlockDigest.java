package unnamed;

/**
 * Feeds subclasses 4-byte words. finish appends 0x80 and zeros to the word boundary, then passes
 * the bit length separately.
 */
public abstract class BlockDigest {
    private byte[] buffer = new byte[4];
    private int bufferPos = 0;

    private long byteCount;

    public final void update(byte aByte) {
        buffer[bufferPos++] = aByte;

        if (bufferPos == buffer.length) {
            processWord(buffer, 0);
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

        // process whole words
        while (length > buffer.length) {
            processWord(message, offset);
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
        // the word.
        while (bufferPos != 0) {
            update((byte) 0);
        }

        processLength(bitLength);

        processBlock();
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

    public abstract void processWord(byte[] message, int offset);

    public abstract void processLength(long bitLength);

    public abstract void processBlock();

}
