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

  public StoredRecord(byte[] bytes)
  {
    readFrom(bytes);
  }

  private void readFrom(byte[] bytes)
  {
    ByteArrayInputStream input = new ByteArrayInputStream(bytes);
    DataInputStream reader = new DataInputStream(input);
    try
    {
      this.text1 = reader.readUTF();
      this.text2 = reader.readUTF();
      this.text3 = reader.readUTF();
      reader.readLong();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
