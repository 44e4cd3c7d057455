package unnamed;

/**
 * Marks the objects a BlockCipher takes in init: a KeyParameter or a CipherPacket.
 */
public interface CipherParams {
}
