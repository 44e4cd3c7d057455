package unnamed;

import com.jcraft.jzlib.Deflater;

/**
 * Hands ZStream's deflate work to JZlib's Deflater: the buffers and counts are copied into it
 * before each call and back after.
 */
public final class DeflateState {
    /**
     * Read only by ZStream.flushPending and readOutput, which nothing calls now: the Deflater keeps
     * its pending output to itself and writes it to outBuffer during deflate, so these keep their
     * defaults.
     */
    public int pending;
    public byte[] pendingBuf;
    public int pendingOut;
    public int wrap;
    private Deflater deflater = new Deflater();

    /**
     * A negative windowBits means raw deflate, with no zlib header or checksum.
     */
    public final int init(ZStream stream, int level, int windowBits) {
        return this.deflater.init(level, windowBits);
    }

    public final int deflate(ZStream stream, int flush) {
        this.deflater.setInput(stream.inBuffer, stream.inIndex, stream.availIn, false);
        this.deflater.setOutput(stream.outBuffer, stream.outIndex, stream.availOut);
        int result = this.deflater.deflate(flush);
        stream.inIndex = this.deflater.getNextInIndex();
        stream.availIn = this.deflater.getAvailIn();
        stream.outIndex = this.deflater.getNextOutIndex();
        stream.availOut = this.deflater.getAvailOut();
        stream.message = this.deflater.getMessage();
        return result;
    }

    public final int end() {
        return this.deflater.end();
    }
}
