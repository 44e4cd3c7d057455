package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class StoredRecord
{
  public String text1;
  public String text2;
  public String text3;

  public StoredRecord()
  {
    this.text1 = "";
    this.text2 = "";
    this.text3 = "";
  }

  public StoredRecord(byte[] paramArrayOfByte)
  {
    readFrom(paramArrayOfByte);
  }

  private void readFrom(byte[] paramArrayOfByte)
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
    DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);
    try
    {
      this.text1 = localDataInputStream.readUTF();
      this.text2 = localDataInputStream.readUTF();
      this.text3 = localDataInputStream.readUTF();
      localDataInputStream.readLong();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
}
