/*
 * Holds one message with its contact, read and failed flags, timestamp and body, and converts it
 * to and from a record-store byte layout. serialize and the byte constructor must agree on field
 * order: UTF contact, boolean read, long timestamp, int body length, body bytes, boolean failed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public final class MessageRecord {
    public String contact;

    public boolean read;

    public MessageBody body;

    public boolean failed;
    public long timestamp;

    public MessageRecord() {
        body = new MessageBody();
        // Placeholder contact until one is set; read starts false and timestamp starts at 0 by
        // default.
        contact = new String("####");
        failed = false;
    }

    /**
     * On a short or broken record the exception is caught. Fields read before the failure keep
     * their values and later ones stay at their defaults, so body may be null.
     */
    public MessageRecord(byte[] record) {
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(
                    record);
            DataInputStream reader = new DataInputStream(
                    input);
            contact = reader.readUTF();
            read = reader.readBoolean();
            timestamp = reader.readLong();
            // The parameter is reused as the body buffer, sized by the length prefix that
            // serialize wrote.
            record = new byte[reader.readInt()];
            reader.read(record);
            body = new MessageBody(record);
            failed = reader.readBoolean();
        } catch (IOException ioexception) {
            System.out
                    .println("This input stream reaches the end before reading all the bytes.");

            ioexception.printStackTrace();
        }
    }

    public final String getContactName() {
        return ContactListStore.getInstance().getContactName(contact);
    }

    public final void setTimestamp(Date date) {
        timestamp = date.getTime();
    }

    /**
     * Returns a new Date on each call, so changing the result does not alter the record.
     */
    public final Date getTimestamp() {
        return new Date(timestamp);
    }

    public final byte[] serialize() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream writer = new DataOutputStream(
                output);
        try {
            writer.writeUTF(contact);
            writer.writeBoolean(read);
            writer.writeLong(timestamp);
            byte[] bodyBytes = body.toBytes();
            // The length prefix lets the reader size the body buffer and then reach the failed
            // flag after it.
            writer.writeInt(bodyBytes.length);
            writer.write(bodyBytes);
            writer.writeBoolean(failed);
        } catch (IOException ioexception) {
            System.out.println(ioexception);
            ioexception.printStackTrace();
        }
        return output.toByteArray();
    }

    public final String toString() {
        String s = new String("");
        s = s.concat((new StringBuffer()).append("联系人:").append(contact).append("\n")
                .toString());
        s = s.concat((new StringBuffer()).append("阅读状态:").append(
                read ? "已读" : "未读").append("\n").toString());
        s = s.concat((new StringBuffer()).append("创建时间:").append(
                Utils.formatDateTime(getTimestamp())).append("\n")
                .toString());
        return s;
    }
}
