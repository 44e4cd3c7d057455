/*
 * Reads title, message and code as modified-UTF-8 strings from a byte array, then one long that is
 * dropped; the no-argument constructor sets all three to empty strings.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class StatusInfo
{
  public String title;
  public String message;
  public String code;

  public StatusInfo()
  {
    this.title = "";
    this.message = "";
    this.code = "";
  }

  public StatusInfo(byte[] bytes)
  {
    readFrom(bytes);
  }

  private void readFrom(byte[] bytes)
  {
    ByteArrayInputStream input = new ByteArrayInputStream(bytes);
    DataInputStream reader = new DataInputStream(input);
    try
    {
      this.title = reader.readUTF();
      this.message = reader.readUTF();
      this.code = reader.readUTF();
      reader.readLong();
    }
    catch (IOException e)
    {
      // On a short or malformed array the stack trace is printed and any field not yet read stays
      // null.
      e.printStackTrace();
    }
  }
}
