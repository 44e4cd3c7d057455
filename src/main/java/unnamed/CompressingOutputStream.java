/*
 * Deflates whatever is written into zlib data and passes it to the wrapped stream in chunks of up
 * to bufferSize bytes. Each write hands the caller's array to the ZStream and drains its output
 * through outBuffer. close runs a final Z_FINISH pass, releases the ZStream and then closes the
 * wrapped stream, so close must come after the last write.
 */
package unnamed;

import com.jcraft.jzlib.JZlib;

import java.io.IOException;
import java.io.OutputStream;

public final class CompressingOutputStream extends OutputStream
{
  public ZStream zstream = new ZStream();
  public int bufferSize = 512;
  public int flushMode = JZlib.Z_NO_FLUSH;
  /**
   * Sized from bufferSize, which is initialised on an earlier line; both loops treat this array as
   * exactly bufferSize long.
   */
  public byte[] outBuffer = new byte[this.bufferSize];
  public byte[] singleByte = new byte[1];
  public boolean deflating;
  public OutputStream out;

  public CompressingOutputStream(OutputStream out, int level)
  {
    this(out, level, false);
  }

  private CompressingOutputStream(OutputStream out, int level, boolean nowrap)
  {
    this.out = out;
    // With nowrap false, the output carries the zlib header and checksum.
    this.zstream.initDeflater(level, nowrap);
    this.deflating = true;
  }

  public final void write(int value)
    throws IOException
  {
    this.singleByte[0] = (byte)value;
    write(this.singleByte, 0, 1);
  }

  public final void write(byte[] buffer, int offset, int length)
    throws IOException
  {
    if (length == 0)
      return;
    this.zstream.inBuffer = buffer;
    this.zstream.inIndex = offset;
    this.zstream.availIn = length;
    do
    {
      this.zstream.outBuffer = this.outBuffer;
      this.zstream.outIndex = 0;
      this.zstream.availOut = this.bufferSize;
      int i;
      if (this.deflating)
        i = this.zstream.deflate(this.flushMode);
      else
        i = this.zstream.inflate(this.flushMode);
      if (i != JZlib.Z_OK)
        throw new ZStreamException((this.deflating ? "de" : "in") + "flating: " + this.zstream.message);
      // Writes only what this pass produced, which is bufferSize minus the space left; a pass that
      // leaves availOut at 412 sends 100 bytes. The loop repeats while input remains or the buffer
      // came back full, because a full buffer can mean more output is pending.
      this.out.write(this.outBuffer, 0, this.bufferSize - this.zstream.availOut);
    }
    while ((this.zstream.availIn > 0) || (this.zstream.availOut == 0));
  }

  private void finish()
    throws IOException
  {
    do
    {
      this.zstream.outBuffer = this.outBuffer;
      this.zstream.outIndex = 0;
      this.zstream.availOut = this.bufferSize;
      int i;
      if (this.deflating)
        i = this.zstream.deflate(JZlib.Z_FINISH);
      else
        i = this.zstream.inflate(JZlib.Z_FINISH);
      // Z_OK means output is still pending and Z_STREAM_END means the stream is done. The loop
      // stops once a pass leaves room in the buffer.
      if ((i != JZlib.Z_STREAM_END) && (i != JZlib.Z_OK))
        throw new ZStreamException((this.deflating ? "de" : "in") + "flating: " + this.zstream.message);
      if (this.bufferSize - this.zstream.availOut > 0)
        this.out.write(this.outBuffer, 0, this.bufferSize - this.zstream.availOut);
    }
    while ((this.zstream.availIn > 0) || (this.zstream.availOut == 0));
    flush();
  }

  private void end()
  {
    if (this.zstream == null)
      return;
    if (this.deflating)
      this.zstream.endDeflater();
    else
      this.zstream.endInflater();
    this.zstream.releaseBuffers();
    this.zstream = null;
  }

  public final void close()
    throws IOException
  {
    // A failure while finishing is dropped so that the ZStream is still released and the wrapped
    // stream is still closed.
    try
    {
      finish();
    }
    catch (IOException e)
    {
    }
    finally
    {
      end();
      this.out.close();
      this.out = null;
    }
  }

  public final void flush()
    throws IOException
  {
    this.out.flush();
  }
}
