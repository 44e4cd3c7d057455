/*
 * Runs bytes through Nibbler.substitute and keeps the unsubstituted input in data; encodeDefault
 * uses a fresh NibbleKeyGenerator key as that input.
 */
package unnamed;

public final class CryptoBuffer {
    public byte[] data;

    public final byte[] encodeDefault() {
        this.data = new NibbleKeyGenerator().generateKey();
        return new Nibbler().substitute(this.data);
    }

    public final byte[] encode(byte[] dataToEncode) {
        this.data = dataToEncode;

        return new Nibbler().substitute(dataToEncode);
    }
}
