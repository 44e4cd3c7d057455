/*
 * Wraps a BlockCipher whose block size must be 1 and uses it as a stream cipher: processBytes
 * feeds each byte through processBlock as its own one-byte block at the matching output position.
 * init passes its arguments straight to the wrapped cipher.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public final class StreamCipherAdapter {
    private BlockCipher cipher;

    public StreamCipherAdapter(BlockCipher inner) {
        if (inner.getBlockSize() != 1) {
            throw new IllegalArgumentException("block cipher block size != 1.");
        }

        this.cipher = inner;
    }

    public final void init(boolean forEncryption, CipherParameters params) {
        this.cipher.init(forEncryption, params);
    }

    public final void processBytes(byte[] input, int inOff, int len, byte[] out, int outOff) 
            throws DataLengthException {
        // Output room is checked before any byte is written, so a too-small buffer leaves out
        // untouched; e.g. outOff 4 and len 8 need out.length of at least 12.
        if (outOff + len > out.length) {
            throw new DataLengthException("output buffer too small in processBytes()");
        }

        for (int i = 0; i != len; i++) {
            this.cipher.processBlock(input, inOff + i, out, outOff + i);
        }
    }
}
