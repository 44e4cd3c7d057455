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
    public final byte[] substitute(byte abyte0[])
    {
        byte abyte1[] = new byte[16];
        int ai[] = new int[16];
        int i = 0;
        for(int j = 0; j < abyte0.length; j++)
        {
            int k = abyte0[j] >= 0 ? 0 : 256;
            ai[i] = (abyte0[j] + k) / 16;
            i++;
            ai[i] = (abyte0[j] + k) % 16;
            i++;
        }

        for(int j = 0; j < ai.length; j++)
            abyte1[j] = table[0][ai[j]];

        return abyte1;
    }

  

    public byte table[][];


}
