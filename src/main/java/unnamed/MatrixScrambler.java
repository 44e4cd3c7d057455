/*
 * Derives a 16-byte value from a key of any nonzero length: the key's bytes are folded into a 4x4
 * byte matrix over twelve passes, each key byte then picks a row or column swap, and the matrix is
 * read out row by row. Working data sits in static fields shared by every call.
 */
package unnamed;

public final class MatrixScrambler {
  private static byte[] input;
  
  private static byte[][] state;
  
  /**
   * A null key fails with NullPointerException, and an empty key with ArithmeticException from the
   * modulo by zero in mix.
   */
  public static byte[] scramble(byte[] key) {
    input = key;
    state = new byte[4][4];
    return mix();
  }
  
  private static byte[] mix() {
    byte[] bytes = new byte[input.length];
    int counter = 0;
    while (counter < input.length) {
      bytes[counter] = input[counter];
      counter++;
    } 
    counter = 0;
    // folds the input bytes into the 4x4 state, twelve passes
    for (int round = 0; round < 12; round++) {
      for (int row = 0; row < 4; row++) {
        for (int col = 0; col < 4; col++) {
          // counter equals 16*round + 4*row + col, so counter % 4 is just col: column 0 always
          // takes XOR, column 1 AND, column 2 OR with the complement, column 3 XOR with the
          // complement.
          switch (counter % 4) {
            case 0:
              // The key index wraps with counter % length; with a 16-byte key, cell (row, col)
              // uses byte 4*row+col in every pass.
              state[row][col] = (byte)(state[row][col] ^ bytes[counter % bytes.length]);
              break;
            case 1:
              state[row][col] = (byte)(state[row][col] & bytes[counter % bytes.length]);
              break;
            case 2:
              state[row][col] = (byte)(state[row][col] | (bytes[counter % bytes.length] ^ 0xFFFFFFFF));
              break;
            case 3:
              state[row][col] = (byte)(state[row][col] ^ (bytes[counter % bytes.length] ^ 0xFFFFFFFF));
              break;
          } 
          counter++;
        } 
      } 
    } 
    state = permute();
    System.gc();
    bytes = new byte[16];
    counter = 0;
    for (int row = 0; row < 4; row++) {
      for (int col = 0; col < 4; col++) {
        bytes[counter++] = state[row][col];
      } 
    } 
    return bytes;
  }
  
  private static byte[][] permute() {
    byte[] bytes = new byte[input.length];
    int i = 0;
    while (i < input.length) {
      bytes[i] = input[i];
      i++;
    } 
    for (i = 0; i < bytes.length; i++) {
      int value = (bytes[i] < 0) ? (0 - bytes[i]) : bytes[i];
      // Bit 4 of the absolute value chooses rows or columns and its low four bits give two indexes
      // 0-3; e.g. 27 gives mode 1, first 3, second 2, swapping columns 3 and 2.
      int mode = value / 16 % 2;
      int first = value % 16 % 4;
      int second = value % 16 / 4;
      state = (mode == 0) ? swapRows(state, first, second) : swapColumns(state, first, second);
    } 
    return state;
  }
  
  /**
   * Swaps in place and returns the same array; equal indexes leave it unchanged.
   */
  private static byte[][] swapRows(byte[][] matrix, int first, int second) {
    for (int i = 0; i < 4; i++) {
      byte temp = matrix[first][i];
      matrix[first][i] = matrix[second][i];
      matrix[second][i] = temp;
    } 
    return matrix;
  }
  
  private static byte[][] swapColumns(byte[][] matrix, int first, int second) {
    for (int i = 0; i < 4; i++) {
      byte temp = matrix[i][first];
      matrix[i][first] = matrix[i][second];
      matrix[i][second] = temp;
    } 
    return matrix;
  }
}
