/*
 * Holds a cipher key as its own copy of the given bytes, so later changes to the caller's array do
 * not reach it.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public final class KeyParameter implements CipherParameters {
	public byte[] key;
    public KeyParameter(byte[] keyBytes) {
        this(keyBytes, 0, keyBytes.length);
    }
    private KeyParameter(byte[] keyBytes, int offset, int len) {
        this.key = new byte[len]; 
        System.arraycopy(keyBytes, offset, this.key, 0, len);
    }
}
