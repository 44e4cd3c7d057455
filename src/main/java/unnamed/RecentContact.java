/*
 * A recent-contact entry of number, time and type, turned into bytes and back in one fixed order.
 */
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

  public RecentContact(byte[] bytes)
  {
    ByteArrayInputStream input = new ByteArrayInputStream(bytes);
    DataInputStream reader = new DataInputStream(input);
    try
    {
      // Fields are read in the order toBytes writes them; a short or damaged array prints the
      // error and leaves the remaining fields at their defaults.
      this.number = reader.readUTF();
      this.timestamp = reader.readLong();
      this.type = reader.readShort();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public final byte[] toBytes()
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    DataOutputStream writer = new DataOutputStream(output);
    try
    {
      // number must not be null, as writeUTF throws on it.
      writer.writeUTF(this.number);
      writer.writeLong(this.timestamp);
      writer.writeShort(this.type);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return output.toByteArray();
  }
}
