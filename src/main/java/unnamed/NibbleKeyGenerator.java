/*
 * Produces 8-byte keys whose 16 nibbles are a random permutation of 0 to 15, so each hex digit
 * appears exactly once per key. The random source is shared statically by all instances, and each
 * instance reuses one nibble buffer across calls.
 */
package unnamed;

public final class NibbleKeyGenerator
{
  private static CryptoRandom random = null;
  private byte[] nibbles;
  
  public NibbleKeyGenerator()
  {
    if (random == null) {
      random = new CryptoRandom();
    }
    this.nibbles = new byte[16];
  }
  
  public final byte[] generateKey()
  {
    fillNibbles();
    
    // Packs each pair of nibbles into one byte.
    byte[] key = new byte[8];
    for (int i = 0; i < key.length; i++) {
      // Example: nibbles 3 and 10 give 3*16+10 = 58. Pairs above 127 wrap to negative bytes, so 15
      // and 2 give 242, stored as -14.
      key[i] = ((byte)(this.nibbles[(i * 2)] * 16 + this.nibbles[(i * 2 + 1)]));
    }
    
    return key;
  }
  
  // Fills the buffer with 16 distinct random values in 0..15.
  private byte[] fillNibbles()
  {
    int i = 0;
    for (i = 0; i < this.nibbles.length; i++) {
      // Resetting to -1 stops values left from the previous key from blocking draws, because -1
      // never equals a nibble in 0..15.
      this.nibbles[i] = -1;
    }
    int randomCode = 0;
    for (i = 0; i < this.nibbles.length; i++)
    {
      byte nibble = 0;
      
      randomCode = random.nextInt();
      // Making the value non-negative keeps the remainder below in 0..15.
      randomCode = randomCode < 0 ? 0 - randomCode : randomCode;
      // Redraws until an unused value appears. The loop always ends because fewer than 16 values
      // are taken, though filling the last slot takes about 16 draws on average.
      for (;;)
      {
        nibble = (byte)(randomCode % 16);
        if (!containsNibble(nibble)) {
          break;
        }
        randomCode = random.nextInt();
        randomCode = randomCode < 0 ? 0 - randomCode : randomCode;
      }
      this.nibbles[i] = nibble;
    }
    return this.nibbles;
  }
  
  private boolean containsNibble(byte nibble)
  {
    for (int i = 0; i < this.nibbles.length; i++) {
      if (nibble == this.nibbles[i]) {
        return true;
      }
    }
    return false;
  }
}
