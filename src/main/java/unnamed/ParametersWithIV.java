package unnamed;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Holds the cipher parameters and the IV bytes as public fields, with no behaviour.
 */
public final class ParametersWithIV implements CipherParameters {
    public CipherParameters parameters;
    public byte iv[];

}
