package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.BlowfishEngine;

/**
 * The Bouncy Castle Blowfish engine (8-byte blocks, 16-byte keys here) behind the project's
 * BlockCipher interface. It takes a KeyParameter.
 */
public final class BlowfishBlockCipher implements BlockCipher {
    private BlowfishEngine engine = new BlowfishEngine();

    public void init(boolean encrypting, CipherParameters params) throws IllegalArgumentException {
        this.engine.init(encrypting, new org.bouncycastle.crypto.params.KeyParameter(((KeyParameter) params).key));
    }

    public int getBlockSize() {
        return this.engine.getBlockSize();
    }

    public int processBlock(byte[] input, int inputOffset, byte[] output, int outputOffset) {
        return this.engine.processBlock(input, inputOffset, output, outputOffset);
    }

    public void reset() {
        this.engine.reset();
    }
}
