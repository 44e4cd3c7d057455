package unnamed;

import com.jcraft.jzlib.Adler32;

/**
 * Adler-32 for ZStream, worked out by JZlib's Adler32.
 */
public final class Adler32Calc {
    /**
     * Returns the checksum adler carried on over len bytes of buf from index.
     */
    public static long update(long adler, byte[] buf, int index, int len) {
        Adler32 adler32 = new Adler32();
        adler32.reset(adler);
        adler32.update(buf, index, len);
        return adler32.getValue();
    }
}
