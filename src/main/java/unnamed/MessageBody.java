package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Body of a message: its format type (4 for the current one) and the encoded data. toBytes gives
 * a type byte followed by the data; these bytes are also the payload of the binary SMS.
 */
public final class MessageBody {
    public int type;
    public byte[] data;

    public MessageBody() {
        data = new byte[0];
    }

    public MessageBody(byte[] bytes) {
        DataInputStream reader = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            type = reader.readByte();
            data = new byte[reader.available()];
            reader.readFully(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final byte[] toBytes() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream writer = new DataOutputStream(output);
        try {
            writer.writeByte(type);
            writer.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }
}
