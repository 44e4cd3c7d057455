package unnamed;

public interface BlockCipher {
	void init(boolean encrypting, CipherParams params)
			throws IllegalArgumentException;

	int getBlockSize();

	int processBlock(byte[] input, int inputOffset, byte[] output,
			int outputOffset) throws LabelledItem, IllegalStateException;

	void reset();
}
