/*
 * Computes an MD5 digest. Input arrives as little-endian 32-bit words through processWord, which
 * buffers them in block and compresses each full 16-word block with processBlock into the four
 * chaining registers. processLength stores the 64-bit length in the last two words of the final
 * block. digest calls the inherited finish, writes the registers out little-endian and then
 * resets. All these methods share the buffer and registers, so one instance hashes one message at
 * a time and can be reused after digest or reset.
 */
package unnamed;

public final class Md5Digest extends BlockDigest {
    /**
     * Chaining registers A to D. processBlock adds each block's result into them, and digest emits
     * them in the order A, B, C, D.
     */
    private int regA;
    private int regB;
    private int regC;
    private int regD;

    /**
     * The current 16-word block. Words not yet filled stay zero because reset and processBlock
     * clear it.
     */
    private int[] block = new int[16];
    /**
     * Number of words buffered in block, from 0 to 16. Reaching 16 triggers processBlock, which
     * sets it back to 0.
     */
    private int wordCount;

    public Md5Digest() {
        reset();
    }

    public static int getDigestLength() {
        return 16;
    }

    public final void processWord(byte[] inputBuffer, int offset) {
        // Assembles four bytes little-endian, so bytes 01 02 03 04 become 0x04030201. Masking with
        // 0xFF stops a negative byte such as -1 from sign-extending into the higher bytes. The
        // caller must supply four readable bytes from offset.
        block[wordCount++] = (inputBuffer[offset] & 0xFF)
                | ((inputBuffer[offset + 1] & 0xFF) << 8)
                | ((inputBuffer[offset + 2] & 0xFF) << 16)
                | ((inputBuffer[offset + 3] & 0xFF) << 24);

        if (wordCount == 16) {
            processBlock();
        }
    }

    public final void processLength(long length) {
        // The length occupies words 14 and 15. If 15 words are already buffered, word 14 is taken,
        // so that block is compressed first and the length goes into a fresh zeroed block. With 14
        // or fewer words buffered, the length fits in the current block.
        if (wordCount > 14) {
            processBlock();
        }

        // The low 32 bits go to word 14 and the high 32 bits to word 15, matching the
        // little-endian word order. The >>> shift takes the top half without sign fill.
        block[14] = (int) (length & 0xFFFFFFFF);
        block[15] = (int) (length >>> 32);
    }

    /**
     * Writes value as four bytes, least significant first. Each byte cast keeps only the low 8
     * bits of its shifted value.
     */
    private static void writeLittleEndian(int value, byte[] outputBuffer, int offset) {
        outputBuffer[offset] = (byte) value;
        outputBuffer[offset + 1] = (byte) (value >>> 8);
        outputBuffer[offset + 2] = (byte) (value >>> 16);
        outputBuffer[offset + 3] = (byte) (value >>> 24);
    }

    /**
     * Needs 16 writable bytes from offset. Returns 16 and leaves the instance reset, ready for a
     * new message.
     */
    public final int digest(byte[] outputBuffer, int offset) {
        finish();

        writeLittleEndian(regA, outputBuffer, offset);
        writeLittleEndian(regB, outputBuffer, offset + 4);
        writeLittleEndian(regC, outputBuffer, offset + 8);
        writeLittleEndian(regD, outputBuffer, offset + 12);

        reset();
        return getDigestLength();
    }

    public final void reset() {
        super.reset();
        // These are the standard MD5 initial chaining values.
        regA = 0x67452301;
        regB = 0xEFCDAB89;
        regC = 0x98BADCFE;
        regD = 0x10325476;
        wordCount = 0;
        // Drops any partially buffered words, so a reset in the middle of a message starts
        // cleanly.
        for (int i = 0; i != block.length; i++) {
            block[i] = 0;
        }
    }

    private static int rotateLeft(int value, int shift) {
        // Callers here pass shifts between 4 and 23, so both shift counts stay within 1 to 31. For
        // example, rotateLeft(0x80000001, 1) gives 0x00000003.
        return (value << shift) | (value >>> (32 - shift));
    }

    private static int funcF(int x, int y, int z) {
        // Bitwise choice: each result bit comes from y where x has a 1 and from z where x has a 0.
        return (x & y) | ((~x) & z);
    }

    private static int funcG(int x, int y, int z) {
        // Bitwise choice keyed on z: bits come from x where z is 1 and from y where z is 0.
        return (x & z) | (y & (~z));
    }

    private static int funcH(int x, int y, int z) {
        // Bitwise parity of the three inputs.
        return x ^ y ^ z;
    }

    private static int funcI(int x, int y, int z) {
        return y ^ ((~z) | x);
    }

    // Runs the four MD5 rounds over the buffered 16-word block and clears it.
    public final void processBlock() {
        // Works on copies so the registers change only once, through the additions at the end.
        // Each step computes b + rotateLeft(a + f(b, c, d) + word + constant, shift), with the
        // roles of a, d, c and b rotating. All sums wrap modulo 2^32 as Java int arithmetic.
        int a = regA;
        int b = regB;
        int c = regC;
        int d = regD;

        // Round 1 uses funcF on words 0 to 15 in order, with shifts 7, 12, 17 and 22. The signed
        // decimals are MD5's 32-bit round constants written as Java ints.
        a = rotateLeft(a + funcF(b, c, d) + block[0] - 680876936, 7) + b;
        d = rotateLeft(d + funcF(a, b, c) + block[1] - 389564586, 12) + a;
        c = rotateLeft(c + funcF(d, a, b) + block[2] + 606105819, 17) + d;
        b = rotateLeft(b + funcF(c, d, a) + block[3] - 1044525330, 22) + c;
        a = rotateLeft(a + funcF(b, c, d) + block[4] - 176418897, 7) + b;
        d = rotateLeft(d + funcF(a, b, c) + block[5] + 1200080426, 12) + a;
        c = rotateLeft(c + funcF(d, a, b) + block[6] - 1473231341, 17) + d;
        b = rotateLeft(b + funcF(c, d, a) + block[7] - 45705983, 22) + c;
        a = rotateLeft(a + funcF(b, c, d) + block[8] + 1770035416, 7) + b;
        d = rotateLeft(d + funcF(a, b, c) + block[9] - 1958414417, 12) + a;
        c = rotateLeft(c + funcF(d, a, b) + block[10] - 42063, 17) + d;
        b = rotateLeft(b + funcF(c, d, a) + block[11] - 1990404162, 22) + c;
        a = rotateLeft(a + funcF(b, c, d) + block[12] + 1804603682, 7) + b;
        d = rotateLeft(d + funcF(a, b, c) + block[13] - 40341101, 12) + a;
        c = rotateLeft(c + funcF(d, a, b) + block[14] - 1502002290, 17) + d;
        b = rotateLeft(b + funcF(c, d, a) + block[15] + 1236535329, 22) + c;

        // Round 2 uses funcG and takes the words at (1 + 5i) mod 16, so 1, 6, 11, 0 and so on,
        // with shifts 5, 9, 14 and 20.
        a = rotateLeft(a + funcG(b, c, d) + block[1] - 165796510, 5) + b;
        d = rotateLeft(d + funcG(a, b, c) + block[6] - 1069501632, 9) + a;
        c = rotateLeft(c + funcG(d, a, b) + block[11] + 643717713, 14) + d;
        b = rotateLeft(b + funcG(c, d, a) + block[0] - 373897302, 20) + c;
        a = rotateLeft(a + funcG(b, c, d) + block[5] - 701558691, 5) + b;
        d = rotateLeft(d + funcG(a, b, c) + block[10] + 38016083, 9) + a;
        c = rotateLeft(c + funcG(d, a, b) + block[15] - 660478335, 14) + d;
        b = rotateLeft(b + funcG(c, d, a) + block[4] - 405537848, 20) + c;
        a = rotateLeft(a + funcG(b, c, d) + block[9] + 568446438, 5) + b;
        d = rotateLeft(d + funcG(a, b, c) + block[14] - 1019803690, 9) + a;
        c = rotateLeft(c + funcG(d, a, b) + block[3] - 187363961, 14) + d;
        b = rotateLeft(b + funcG(c, d, a) + block[8] + 1163531501, 20) + c;
        a = rotateLeft(a + funcG(b, c, d) + block[13] - 1444681467, 5) + b;
        d = rotateLeft(d + funcG(a, b, c) + block[2] - 51403784, 9) + a;
        c = rotateLeft(c + funcG(d, a, b) + block[7] + 1735328473, 14) + d;
        b = rotateLeft(b + funcG(c, d, a) + block[12] - 1926607734, 20) + c;

        // Round 3 uses funcH with the words at (5 + 3i) mod 16, so 5, 8, 11, 14 and so on, with
        // shifts 4, 11, 16 and 23.
        a = rotateLeft(a + funcH(b, c, d) + block[5] - 378558, 4) + b;
        d = rotateLeft(d + funcH(a, b, c) + block[8] - 2022574463, 11) + a;
        c = rotateLeft(c + funcH(d, a, b) + block[11] + 1839030562, 16) + d;
        b = rotateLeft(b + funcH(c, d, a) + block[14] - 35309556, 23) + c;
        a = rotateLeft(a + funcH(b, c, d) + block[1] - 1530992060, 4) + b;
        d = rotateLeft(d + funcH(a, b, c) + block[4] + 1272893353, 11) + a;
        c = rotateLeft(c + funcH(d, a, b) + block[7] - 155497632, 16) + d;
        b = rotateLeft(b + funcH(c, d, a) + block[10] - 1094730640, 23) + c;
        a = rotateLeft(a + funcH(b, c, d) + block[13] + 681279174, 4) + b;
        d = rotateLeft(d + funcH(a, b, c) + block[0] - 358537222, 11) + a;
        c = rotateLeft(c + funcH(d, a, b) + block[3] - 722521979, 16) + d;
        b = rotateLeft(b + funcH(c, d, a) + block[6] + 76029189, 23) + c;
        a = rotateLeft(a + funcH(b, c, d) + block[9] - 640364487, 4) + b;
        d = rotateLeft(d + funcH(a, b, c) + block[12] - 421815835, 11) + a;
        c = rotateLeft(c + funcH(d, a, b) + block[15] + 530742520, 16) + d;
        b = rotateLeft(b + funcH(c, d, a) + block[2] - 995338651, 23) + c;

        // Round 4 uses funcI with the words at 7i mod 16, so 0, 7, 14, 5 and so on, with shifts 6,
        // 10, 15 and 21.
        a = rotateLeft(a + funcI(b, c, d) + block[0] - 198630844, 6) + b;
        d = rotateLeft(d + funcI(a, b, c) + block[7] + 1126891415, 10) + a;
        c = rotateLeft(c + funcI(d, a, b) + block[14] - 1416354905, 15) + d;
        b = rotateLeft(b + funcI(c, d, a) + block[5] - 57434055, 21) + c;
        a = rotateLeft(a + funcI(b, c, d) + block[12] + 1700485571, 6) + b;
        d = rotateLeft(d + funcI(a, b, c) + block[3] - 1894986606, 10) + a;
        c = rotateLeft(c + funcI(d, a, b) + block[10] - 1051523, 15) + d;
        b = rotateLeft(b + funcI(c, d, a) + block[1] - 2054922799, 21) + c;
        a = rotateLeft(a + funcI(b, c, d) + block[8] + 1873313359, 6) + b;
        d = rotateLeft(d + funcI(a, b, c) + block[15] - 30611744, 10) + a;
        c = rotateLeft(c + funcI(d, a, b) + block[6] - 1560198380, 15) + d;
        b = rotateLeft(b + funcI(c, d, a) + block[13] + 1309151649, 21) + c;
        a = rotateLeft(a + funcI(b, c, d) + block[4] - 145523070, 6) + b;
        d = rotateLeft(d + funcI(a, b, c) + block[11] - 1120210379, 10) + a;
        c = rotateLeft(c + funcI(d, a, b) + block[2] + 718787259, 15) + d;
        b = rotateLeft(b + funcI(c, d, a) + block[9] - 343485551, 21) + c;

        // Feeds the block result forward by adding it into the chaining registers, again wrapping
        // on overflow.
        regA += a;
        regB += b;
        regC += c;
        regD += d;

        // Clearing the block and the count lets processWord start the next block and leaves every
        // unfilled word zero.
        wordCount = 0;
        for (int index = 0; index != block.length; index++) {
            block[index] = 0;
        }
    }
}
