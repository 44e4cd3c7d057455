/*
 * Wraps an InputStream and decompresses it on read through a ZStream, refilling a 512-byte input
 * buffer from the source whenever the ZStream has used it up. read keeps looping until some output
 * is produced or the data ends, and maps that end to -1.
 */
package unnamed;

import com.jcraft.jzlib.JZlib;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class InflaterStream extends FilterInputStream {
	public ZStream inflater = new ZStream();
	public int bufferSize = 512;
	public int flushMode = JZlib.Z_NO_FLUSH;
	public byte[] inputBuffer = new byte[bufferSize];
	public byte[] singleByte = new byte[1];
	public boolean deflating;
	public InputStream source = null;
	private boolean endOfInput = false;

	public InflaterStream(
			InputStream stream) {
		this(stream, false);
	}

	private InflaterStream(InputStream source,
			boolean feedEOF) {
		super(source);
		this.source = source;
		this.inflater.initInflater(feedEOF);
		this.deflating = false;
		this.inflater.inBuffer = this.inputBuffer;
		this.inflater.inIndex = 0;
		this.inflater.availIn = 0;
	}

	public final int read() throws IOException {
		if (this.read(this.singleByte, 0, 1) == -1) {
			return -1;
		}

		return this.singleByte[0] & 255;
	}

	public final int read(byte[] buffer, int offset, int length)
			throws IOException {
		if (length == 0) {
			return 0;
		}

		this.inflater.outBuffer = buffer;
		this.inflater.outIndex = offset;
		this.inflater.availOut = length;
		int n;
		do {
			// The buffer is refilled only after the ZStream has drained it; a -1 from the source
			// marks end of input with zero bytes available.
			if (this.inflater.availIn == 0 && !this.endOfInput) {
				this.inflater.inIndex = 0;
				this.inflater.availIn = this.source.read(this.inputBuffer, 0, this.bufferSize);
				if (this.inflater.availIn == -1) {
					this.inflater.availIn = 0;
					this.endOfInput = true;
				}
			}

			if (this.deflating) {
				n = this.inflater.deflate(this.flushMode);
			} else {
				n = this.inflater.inflate(this.flushMode);
			}

			// Once the source is exhausted, a buffer error means no more output can come, so it is
			// reported as end of stream.
			if (this.endOfInput && n == JZlib.Z_BUF_ERROR) {
				return -1;
			}

			if (n != JZlib.Z_OK && n != JZlib.Z_STREAM_END) {
				throw new ZStreamException(
						new StringBuffer().append(this.deflating ? "de" : "in")
								.append("flating: ").append(this.inflater.message)
								.toString());
			}

			// End is reported only if this call wrote nothing; otherwise the bytes produced are
			// returned and -1 comes on a later call.
			if ((this.endOfInput || n == JZlib.Z_STREAM_END)
					&& this.inflater.availOut == length) {
				return -1;
			}
		} while (this.inflater.availOut == length && n == JZlib.Z_OK);
		return length - this.inflater.availOut;
	}

	public final long skip(long count) throws IOException {
		int size = 512;
		if (count < 512) {
			size = (int) count;
		}

		// Skips at most 512 bytes per call by reading into a scratch buffer; a -1 from read
		// becomes 0.
		return Math.max(0L, this.read(new byte[size]));
	}

	public final void close() throws IOException {
		this.source.close();
	}
}
