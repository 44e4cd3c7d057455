package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class RecentContact
{
  public String number;
  public long timestamp;
  public short type;

  public RecentContact()
  {
  }

  public RecentContact(byte[] paramArrayOfByte)
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
    DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);
    try
    {
      this.number = localDataInputStream.readUTF();
      this.timestamp = localDataInputStream.readLong();
      this.type = localDataInputStream.readShort();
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
      localDataOutputStream.writeUTF(this.number);
      localDataOutputStream.writeLong(this.timestamp);
      localDataOutputStream.writeShort(this.type);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localByteArrayOutputStream.toByteArray();
  }
}
