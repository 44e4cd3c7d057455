package unnamed;

public final class KeyDeriver {
    /**
     * A 16-byte key from the 9-byte field that MessageCodec writes for the name. decode gets the
     * name back as that field's text, which gives the same 9 bytes and so the same key.
     */
    public static byte[] deriveKey(String name) {
        return MatrixScrambler.scramble(ByteConversion.toFixedBytes(name, 9));
    }
}
