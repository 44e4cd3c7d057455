package unnamed;

/**
 * Holds a key and data bytes as public fields, with no behaviour.
 */
public final class CipherPacket implements CipherParams {
    public CipherParams key;
    public byte data[];

}
