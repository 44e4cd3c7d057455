/*
 * Splits each input byte into its high and low nibble. Each nibble is replaced with the byte at
 * that index in row 0 of a 16 by 16 table, and the output is always 16 bytes.
 */
package unnamed;

public final class Nibbler
{

    public Nibbler()
    {
        table = new byte[16][16];
        for(int i = 0; i < table.length; i++)
            // substitution key bytes
            table[i] = new byte[] {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0
            };

    }

    // maps each nibble of the input to a byte of the substitution table
    public final byte[] substitute(byte data[])
    {
        byte result[] = new byte[16];
        int nibbles[] = new int[16];
        int i = 0;
        for(int j = 0; j < data.length; j++)
        {
            // Adding 256 to a negative byte gives its unsigned value: -1 becomes 255, which splits
            // into 15 and 15, while 58 splits into 3 and 10.
            int k = data[j] >= 0 ? 0 : 256;
            nibbles[i] = (data[j] + k) / 16;
            i++;
            nibbles[i] = (data[j] + k) % 16;
            i++;
        }

        // Only row 0 is read. Slots not filled by the input stay 0 and map to table[0][0].
        for(int j = 0; j < nibbles.length; j++)
            result[j] = table[0][nibbles[j]];

        return result;
    }

  

    public byte table[][];


}
