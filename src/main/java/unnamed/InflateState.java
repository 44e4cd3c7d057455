package unnamed;

import com.jcraft.jzlib.Inflater;

/**
 * Hands ZStream's inflate work to JZlib's Inflater: the buffers and counts are copied into it
 * before each call and back after.
 */
public final class InflateState {
    private Inflater inflater = new Inflater();

    /**
     * A negative windowBits means raw inflate, with no zlib header or checksum.
     */
    public final int init(ZStream stream, int windowBits) {
        return this.inflater.init(windowBits);
    }

    public static int inflate(ZStream stream, int flush) {
        Inflater inflater = stream.inflateState.inflater;
        inflater.setInput(stream.inBuffer, stream.inIndex, stream.availIn, false);
        inflater.setOutput(stream.outBuffer, stream.outIndex, stream.availOut);
        int result = inflater.inflate(flush);
        stream.inIndex = inflater.getNextInIndex();
        stream.availIn = inflater.getAvailIn();
        stream.outIndex = inflater.getNextOutIndex();
        stream.availOut = inflater.getAvailOut();
        stream.message = inflater.getMessage();
        return result;
    }

    public final int end(ZStream stream) {
        return this.inflater.end();
    }
}
