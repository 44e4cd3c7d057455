/*
 * A contact of two strings that round-trips through a byte array. toBytes writes phone then name
 * with writeUTF, and the byte constructor reads them back in that order. toString builds a
 * two-line translated label.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Contact {
    
	public String phone;
    public String name;

    public Contact() {
    }

    public Contact(byte[] bytes) {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        DataInputStream dis = new DataInputStream(bais);

        try {
            // The read order must match toBytes; if reading fails, the fields not yet read stay
            // null.
            phone = dis.readUTF();
            name = dis.readUTF();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final byte[] toBytes() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(b);

        try {
            // writeUTF throws NullPointerException on a null string, so both fields must be set
            // first.
            dos.writeUTF(phone);
            dos.writeUTF(name);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return b.toByteArray();
    }

    public final String toString() {
    	String str = new String("");
    	str = str.concat(LocaleStrings.translate("姓名：")+ name+"\n");
    	str = str.concat(LocaleStrings.translate("手机号：")+ phone+"\n");
   	
        return str;
    }

}
