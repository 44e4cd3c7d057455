package unnamed;

import java.util.Random;

/**
 * Random-number generator built on top of java.util.Random and a message digest. When random bytes are requested, <tt>CryptoRandom</tt> feeds the digest with a running counter value and the previous block, and takes its output from the digest.
 */
public final class CryptoRandom extends Random {
    private long counter;
    private Sha1Digest digest;
    private byte[] block;
    private byte[] intBytes;
    private byte[] longBytes;
    
    static {
	// Runs once when the class loads; the instance is not kept.
	new CryptoRandom();
    }

    /**
     * Constructor.
     */
    public CryptoRandom() 
    {
	// Random's constructor can call the overridden setSeed before digest is assigned; passing 0
	// relies on setSeed ignoring a zero seed.
	super(0);
	this.counter = 1;
	this.digest = new Sha1Digest();
	this.block = new byte[Sha1Digest.getDigestLength()];
	this.intBytes = new byte[4];
	this.longBytes = new byte[8];
	// The clock value is only mixed into the digest; the counter still starts at 1.
	this.setSeed(System.currentTimeMillis());
	
    }

    /**
     * Updates the digest using the supplied bytes.
     * 
     * @param sourceBytes
     *            source of bytes to update the digest with.
     */
    private void absorb(final byte[] sourceBytes) {
	digest.update(sourceBytes, 0, sourceBytes.length);
    }

    /**
     * Fills an array with random bytes.
     */
    public final void fillRandomBytes(final byte[] outBytes) 
    {
	int currentIndex = 0;
	// Each call first finalizes everything absorbed so far into block, so all seeds and previous
	// calls affect the output.
	digest.digest(block, 0);
	for (int i = 0; i != outBytes.length; i++) 
	{
	    // When the current block is used up, the next one is derived from the counter and the
	    // previous block.
	    if (currentIndex == block.length) 
	    {
		final byte[] counterBytes = toBytes(counter);
		counter++;
		digest.update(counterBytes, 0, counterBytes.length);
		digest.update(block, 0, block.length);
		digest.digest(block, 0);
		currentIndex = 0;
	    }

	    outBytes[i] = block[currentIndex++];
	}

	// Absorbing the counter and last block after output makes the next call's first block differ
	// from this call's, even with no new seed.
	final byte[] counterBytes = toBytes(counter);
	counter++;
	digest.update(counterBytes, 0, counterBytes.length);
	digest.update(block, 0, block.length);
    }

    /**
     * Mixes the given seed into the digest. A zero seed is ignored.
     * 
     * @param value
     *            seed value to mix in.
     */
    public final void setSeed(long value) 
    {
	if (value != 0) 
	    absorb(toBytes(value));
	
    }

    /**
     * Generates an integer available within this generator's sequence.
     */
    public final int nextInt() 
    {
	fillRandomBytes(intBytes);

	int val = 0;
	// Big-endian: bytes 01 02 03 04 give 0x01020304.
	for (int i = 0; i < 4; i++)
	    val = (val << 8) + (intBytes[i] & 0xFF);

	return val;
    }

    /**
     * Generates a random number with the desired number of bits.
     */
    public final int next(final int numBits) 
    {
	// Rounds up to whole bytes. For example, 12 bits needs 2 bytes, and the result is then masked
	// down to 12 bits.
	final int numBytes = (numBits + 7) / 8;
	final byte[] bytes = new byte[numBytes];

	fillRandomBytes(bytes);

	int val = 0;
	for (int i = 0; i < numBytes; i++)
	    val = (val << 8) + (bytes[i] & 0xFF);

	// a shift by 32 wraps around in Java, so a full-width request keeps every bit
	final int mask = (numBits >= 32) ? -1 : (1 << numBits) - 1;
	return (val & mask);
    }

    /**
     * Converts a long value to a byte array, lowest byte first.
     */
    private byte[] toBytes(long value) 
    {
	// Writes into the shared longBytes buffer, so each returned array is overwritten by the next
	// call and must be used at once.
	for (int i = 0; i != 8; i++) 
	{
	    longBytes[i] = (byte) value;
	    value >>>= 8;
	}

	return longBytes;
    }
}
