/*
 * Computes a SHA-1 digest on top of BlockDigest: message bytes arrive as big-endian 32-bit words
 * through processWord, every sixteenth word triggers processBlock, and processLength stores the
 * 64-bit bit count in words 14 and 15 of the last block. digest runs the inherited finish, writes
 * the five chaining values as 20 big-endian bytes and resets the object for the next message.
 */
package unnamed;

public final class Sha1Digest extends BlockDigest {
  private int h0;
  
  private int h1;
  
  private int h2;
  
  private int h3;
  
  private int h4;
  
  /**
   * Holds the 16 input words of the current block plus room for the 64 expanded words computed in
   * processBlock.
   */
  private int[] words;
  
  private int wordCount;
  
  public Sha1Digest() {
    this.words = new int[80];
    reset();
  }
  
  public static int getDigestLength() {
    return 20;
  }
  
  public final void processWord(byte[] input, int offset) {
    // Masking each byte with 0xFF stops sign extension; bytes 01 02 03 04 pack to 0x01020304.
    this.words[this.wordCount++] = (input[offset] & 0xFF) << 24 | (input[offset + 1] & 0xFF) << 16 | (input[offset + 2] & 0xFF) << 8 | input[offset + 3] & 0xFF;
    if (this.wordCount == 16)
      processBlock(); 
  }
  
  private static void writeInt(int value, byte[] output, int offset) {
    output[offset++] = (byte)(value >>> 24);
    output[offset++] = (byte)(value >>> 16);
    output[offset++] = (byte)(value >>> 8);
    output[offset] = (byte)value;
  }
  
  public final void processLength(long bitLength) {
    // The length needs slots 14 and 15; if more than 14 words are already filled, the current
    // block is processed first and the length goes into the fresh zeroed block.
    if (this.wordCount > 14)
      processBlock(); 
    this.words[14] = (int)(bitLength >>> 32L);
    this.words[15] = (int)(bitLength & 0xFFFFFFFFFFFFFFFFL);
  }
  
  /**
   * Writes 20 bytes starting at offset, so output needs at least offset+20 bytes; the return value
   * is that byte count.
   */
  public final int digest(byte[] output, int offset) {
    finish();
    writeInt(this.h0, output, offset);
    writeInt(this.h1, output, offset + 4);
    writeInt(this.h2, output, offset + 8);
    writeInt(this.h3, output, offset + 12);
    writeInt(this.h4, output, offset + 16);
    reset();
    return 20;
  }
  
  public final void reset() {
    super.reset();
    // Standard SHA-1 initial chaining values.
    this.h0 = 1732584193;
    this.h1 = -271733879;
    this.h2 = -1732584194;
    this.h3 = 271733878;
    this.h4 = -1009589776;
    this.wordCount = 0;
    for (int index = 0; index != this.words.length; index++)
      this.words[index] = 0; 
  }
  
  /**
   * Each bit of x selects the matching bit of y when set and of z when clear.
   */
  private static int choose(int x, int y, int z) {
    return x & y | ((x ^ 0xFFFFFFFF) & z);
  }
  
  private static int parity(int x, int y, int z) {
    return x ^ y ^ z;
  }
  
  /**
   * Each result bit is set when at least two of the three input bits are set.
   */
  private static int majority(int x, int y, int z) {
    return x & y | x & z | y & z;
  }
  
  public final void processBlock() {
    int t = 16;
    while (t < 80) {
      // Expands the 16 input words to 80: each new word is the XOR of words t-3, t-8, t-14 and
      // t-16, rotated left by one.
      int i = this.words[t - 3] ^ this.words[t - 8] ^ this.words[t - 14] ^ this.words[t - 16];
      this.words[t] = i << 1 | i >>> 31;
      t++;
    } 
    int i = this.h0;
    int j = this.h1;
    int k = this.h2;
    int m = this.h3;
    int n = this.h4;
    int index = 0;
    int round;
    // Each pass does five of the 80 steps, rotating the roles of i, j, k, m and n instead of
    // moving values, so four passes make one 20-step stage; the stages use choose, parity,
    // majority and parity, each with its own constant.
    for (round = 0; round < 4; round++) {
      n += (i << 5 | i >>> 27) + choose(j, k, m) + this.words[index++] + 1518500249;
      j = j << 30 | j >>> 2;
      m += (n << 5 | n >>> 27) + choose(i, j, k) + this.words[index++] + 1518500249;
      i = i << 30 | i >>> 2;
      k += (m << 5 | m >>> 27) + choose(n, i, j) + this.words[index++] + 1518500249;
      n = n << 30 | n >>> 2;
      j += (k << 5 | k >>> 27) + choose(m, n, i) + this.words[index++] + 1518500249;
      m = m << 30 | m >>> 2;
      i += (j << 5 | j >>> 27) + choose(k, m, n) + this.words[index++] + 1518500249;
      k = k << 30 | k >>> 2;
    } 
    for (round = 0; round < 4; round++) {
      n += (i << 5 | i >>> 27) + parity(j, k, m) + this.words[index++] + 1859775393;
      j = j << 30 | j >>> 2;
      m += (n << 5 | n >>> 27) + parity(i, j, k) + this.words[index++] + 1859775393;
      i = i << 30 | i >>> 2;
      k += (m << 5 | m >>> 27) + parity(n, i, j) + this.words[index++] + 1859775393;
      n = n << 30 | n >>> 2;
      j += (k << 5 | k >>> 27) + parity(m, n, i) + this.words[index++] + 1859775393;
      m = m << 30 | m >>> 2;
      i += (j << 5 | j >>> 27) + parity(k, m, n) + this.words[index++] + 1859775393;
      k = k << 30 | k >>> 2;
    } 
    for (round = 0; round < 4; round++) {
      n += (i << 5 | i >>> 27) + majority(j, k, m) + this.words[index++] - 1894007588;
      j = j << 30 | j >>> 2;
      m += (n << 5 | n >>> 27) + majority(i, j, k) + this.words[index++] - 1894007588;
      i = i << 30 | i >>> 2;
      k += (m << 5 | m >>> 27) + majority(n, i, j) + this.words[index++] - 1894007588;
      n = n << 30 | n >>> 2;
      j += (k << 5 | k >>> 27) + majority(m, n, i) + this.words[index++] - 1894007588;
      m = m << 30 | m >>> 2;
      i += (j << 5 | j >>> 27) + majority(k, m, n) + this.words[index++] - 1894007588;
      k = k << 30 | k >>> 2;
    } 
    for (round = 0; round <= 3; round++) {
      n += (i << 5 | i >>> 27) + parity(j, k, m) + this.words[index++] - 899497514;
      j = j << 30 | j >>> 2;
      m += (n << 5 | n >>> 27) + parity(i, j, k) + this.words[index++] - 899497514;
      i = i << 30 | i >>> 2;
      k += (m << 5 | m >>> 27) + parity(n, i, j) + this.words[index++] - 899497514;
      n = n << 30 | n >>> 2;
      j += (k << 5 | k >>> 27) + parity(m, n, i) + this.words[index++] - 899497514;
      m = m << 30 | m >>> 2;
      i += (j << 5 | j >>> 27) + parity(k, m, n) + this.words[index++] - 899497514;
      k = k << 30 | k >>> 2;
    } 
    // Adds the block result into the chaining values; int overflow gives the addition modulo 2^32
    // that SHA-1 uses.
    this.h0 += i;
    this.h1 += j;
    this.h2 += k;
    this.h3 += m;
    this.h4 += n;
    // Only words 0-15 are cleared because words 16-79 are recomputed from them for every block.
    this.wordCount = 0;
    for (t = 0; t < 16; t++)
      this.words[t] = 0; 
  }
}
