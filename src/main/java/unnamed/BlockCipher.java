/*
 * Declares a block cipher contract: init sets the direction and parameters, then processBlock
 * transforms one block-sized chunk per call.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public interface BlockCipher {
	void init(boolean encrypting, CipherParameters params)
			throws IllegalArgumentException;

	int getBlockSize();

	int processBlock(byte[] input, int inputOffset, byte[] output,
			int outputOffset) throws DataLengthException, IllegalStateException;

	void reset();
}
