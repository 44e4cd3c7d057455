package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StoredEntry
{
  public String label;
  public long timestamp;
  public short flags;

  public StoredEntry()
  {
  }

  public StoredEntry(byte[] paramArrayOfByte)
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
    DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);
    try
    {
      this.label = localDataInputStream.readUTF();
      this.timestamp = localDataInputStream.readLong();
      this.flags = localDataInputStream.readShort();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  public final byte[] toBytes()
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try
    {
      localDataOutputStream.writeUTF(this.label);
      localDataOutputStream.writeLong(this.timestamp);
      localDataOutputStream.writeShort(this.flags);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localByteArrayOutputStream.toByteArray();
  }
}
