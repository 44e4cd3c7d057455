/*
 * Holds the buffer positions and counters that a deflater or inflater state reads and advances, in
 * the manner of JZlib's stream object. Callers set inBuffer, inIndex and availIn for input and
 * outBuffer, outIndex and availOut for output. An init method must then create the state before
 * deflate, inflate, flushPending or readOutput is called. The end methods drop the state, and
 * calls made after that return Z_STREAM_ERROR. flushPending and readOutput use deflateState
 * without a null check.
 */
package unnamed;

import com.jcraft.jzlib.JZlib;

public final class ZStream
{
    public byte[] inBuffer;
    public int inIndex;
    public int availIn;
    public long totalIn;
    public byte[] outBuffer;
    public int outIndex;
    public int availOut;
    public long totalOut;
    public String message;
    public DeflateState deflateState;
    public InflateState inflateState;
    /**
     * Running Adler-32 value that readOutput updates through Adler32Calc.update.
     */
    public long checksum;
    public Adler32Calc adler32;
    
    public ZStream() {
        this.adler32 = new Adler32Calc();
    }
    
    public final int initInflater(final boolean nowrap) {
        return this.initInflaterWindow(JZlib.MAX_WBITS, nowrap);
    }
    
    private int initInflaterWindow(final int wbits, final boolean nowrap) {
        this.inflateState = new InflateState();
        // A negative window size, as zlib uses it, selects a raw stream without the zlib header
        // and trailer.
        return this.inflateState.init(this, nowrap ? (-wbits) : wbits);
    }
    
    /**
     * Returns Z_STREAM_ERROR if no inflater is active, either never initialised or already ended.
     */
    public final int inflate(final int flush) {
        if (this.inflateState == null) {
            return JZlib.Z_STREAM_ERROR;
        }
        return InflateState.inflate(this, flush);
    }
    
    public final int endInflater() {
        if (this.inflateState == null) {
            return JZlib.Z_STREAM_ERROR;
        }
        // The state is dropped after end, so a second endInflater returns Z_STREAM_ERROR instead
        // of ending twice.
        final int end = this.inflateState.end(this);
        this.inflateState = null;
        return end;
    }
    
    public final int initDeflater(final int level, final boolean nowrap) {
        return this.initDeflaterWindow(level, JZlib.MAX_WBITS, nowrap);
    }
    
    private int initDeflaterWindow(final int level, final int windowBits, final boolean nowrap) {
        this.deflateState = new DeflateState();
        return this.deflateState.init(this, level, nowrap ? (-windowBits) : windowBits);
    }
    
    public final int deflate(final int flush) {
        if (this.deflateState == null) {
            return JZlib.Z_STREAM_ERROR;
        }
        return this.deflateState.deflate(this, flush);
    }
    
    public final int endDeflater() {
        if (this.deflateState == null) {
            return JZlib.Z_STREAM_ERROR;
        }
        final int end = this.deflateState.end();
        this.deflateState = null;
        return end;
    }
    
    public final void flushPending() {
        // Copies min(pending, availOut) bytes. For example, with pending 10 and availOut 4, it
        // copies 4 bytes and leaves pending at 6 and availOut at 0.
        int len = this.deflateState.pending;
        if (len > this.availOut) {
            len = this.availOut;
        }
        if (len == 0) {
            return;
        }
        // This check only prints diagnostics. The arraycopy below still runs and throws
        // IndexOutOfBoundsException if the ranges do not fit.
        if (this.deflateState.pendingBuf.length <= this.deflateState.pendingOut || this.outBuffer.length <= this.outIndex || this.deflateState.pendingBuf.length < this.deflateState.pendingOut + len || this.outBuffer.length < this.outIndex + len) {
            System.out.println(new StringBuffer().append(this.deflateState.pendingBuf.length).append(", ").append(this.deflateState.pendingOut).append(", ").append(this.outBuffer.length).append(", ").append(this.outIndex).append(", ").append(len).toString());
            System.out.println(new StringBuffer().append("avail_out=").append(this.availOut).toString());
        }
        System.arraycopy(this.deflateState.pendingBuf, this.deflateState.pendingOut, this.outBuffer, this.outIndex, len);
        this.outIndex += len;
        this.deflateState.pendingOut += len;
        this.totalOut += len;
        this.availOut -= len;
        final DeflateState deflateState = this.deflateState;
        deflateState.pending -= len;
        // Once every pending byte has been written out, the read position returns to the start of
        // pendingBuf so it can be reused.
        if (this.deflateState.pending == 0) {
            this.deflateState.pendingOut = 0;
        }
    }
    
    /**
     * Moves up to size bytes of unread input into buffer at offset start and returns the count, or 0
     * when no input is available. Requires an active deflater. The checksum is updated only when
     * wrap is 0.
     */
    public final int readOutput(final byte[] buffer, final int start, final int size) {
        // For example, with availIn 100 and size 30, this copies 30 bytes, leaves availIn at 70
        // and advances inIndex and totalIn by 30.
        int len = this.availIn;
        if (len > size) {
            len = size;
        }
        if (len == 0) {
            return 0;
        }
        this.availIn -= len;
        if (this.deflateState.wrap == 0) {
            this.checksum = Adler32Calc.update(this.checksum, this.inBuffer, this.inIndex, len);
        }
        System.arraycopy(this.inBuffer, this.inIndex, buffer, start, len);
        this.inIndex += len;
        this.totalIn += len;
        return len;
    }
    
    public final void releaseBuffers() {
        // After this the stream no longer holds its buffers or checksum helper; adler32 is null
        // from here on.
        this.inBuffer = null;
        this.outBuffer = null;
        this.message = null;
        this.adler32 = null;
    }
}
