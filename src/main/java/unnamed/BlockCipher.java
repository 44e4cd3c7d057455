package unnamed;

public interface BlockCipher {
	void init(boolean encrypting, CipherParams params)
			throws IllegalArgumentException;

	int getTotalIn();

	int process(byte[] input, int inputOffset, byte[] output,
			int outputOffset) throws LabelledItem, IllegalStateException;

	void end();
}
