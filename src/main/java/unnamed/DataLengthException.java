package unnamed;

import org.bouncycastle.crypto.RuntimeCryptoException;

/**
 * Adds no behaviour; both constructors only forward to RuntimeCryptoException.
 */
public final class DataLengthException extends RuntimeCryptoException {

    public DataLengthException() {

    }

    public DataLengthException(String s) {
        super(s);
    }
}
