package unnamed;

/**
 * Blowfish in 8-bit CFB mode with a zero IV. init only keeps the key; each encrypt or decrypt
 * starts afresh from it, so the output has the length of the input.
 */
public final class CipherState {
    private StreamCipherAdapter cipher = new StreamCipherAdapter(new CfbCipher(new BlowfishBlockCipher(), 8));
    private byte[] key;

    public final void init(byte[] key) {
        this.key = key;
    }

    public final byte[] encrypt(byte[] data) {
        return this.process(true, data);
    }

    public final byte[] decrypt(byte[] data) {
        return this.process(false, data);
    }

    private byte[] process(boolean forEncryption, byte[] data) {
        this.cipher.init(forEncryption, new KeyParameter(this.key));
        byte[] result = new byte[data.length];
        this.cipher.processBytes(data, 0, data.length, result, 0);
        return result;
    }
}
