/*
 * Holds the application's text settings and a retry count, with built-in defaults, and converts
 * them to and from a byte array with DataOutputStream and DataInputStream. load and toBytes use
 * the same field order. privacyNotice is in neither, so it always keeps its constructor value.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SmsSettings {
    private String token;
    private String updateMessage;
    private String warningTitle;
    private String aboutText;
    public String serverUrl;
    public String helpUrl;
    /**
     * Read and written as a 4-byte int between helpUrl and introText.
     */
    private int retryCount;
    public String introText;
    public String privacyNotice;

    public SmsSettings()
    {
        token = "";
        updateMessage = "服务器有更新，是否更新?";
        introText = LocaleStrings.translate("短信在网络中密文传输，在手机上加密存储，密码验证身份，定时上锁，彻底保护您的隐私");
        privacyNotice = LocaleStrings.translate("短信在网络中密文传送，手机上加密存储，自动上锁反偷窥，彻底保护隐私！");
        warningTitle = "温馨提示";
        aboutText = LocaleStrings.translate("示例短信软件\n版本V1.6\nCopyright (c)2004-2007\n示例科技有限公司\n网址:www.sms.example\n技术支持:support@sms.example\n客服电话:(000)00000000\n传真:(000)00000001\n\n\n\n\n");
        serverUrl = "http://sms.example";
        helpUrl = "http://sms.example";
        retryCount = 5;
    }

    public final void load(byte[] dataBytes) {
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(dataBytes));

        // Fields are overwritten one by one. On an IOException such as a short array, the fields
        // already read keep their new values and the rest keep their old ones. For example, data
        // that ends after helpUrl leaves retryCount and introText unchanged.
        try {
            token = dataInputStream.readUTF();
            updateMessage = dataInputStream.readUTF();
            warningTitle = dataInputStream.readUTF();
            aboutText = dataInputStream.readUTF();
            serverUrl = dataInputStream.readUTF();
            helpUrl = dataInputStream.readUTF();
            retryCount = dataInputStream.readInt();
            introText = dataInputStream.readUTF();
        } catch (IOException e) {
        }
    }

    public final byte[] toBytes() {
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);

        try {
            // writeUTF writes a 2-byte length and then modified UTF-8, so load must read the same
            // order. A null field here throws NullPointerException, which the catch does not
            // handle.
            dataOutputStream.writeUTF(token);
            dataOutputStream.writeUTF(updateMessage);
            dataOutputStream.writeUTF(warningTitle);
            dataOutputStream.writeUTF(aboutText);
            dataOutputStream.writeUTF(serverUrl);
            dataOutputStream.writeUTF(helpUrl);
            dataOutputStream.writeInt(retryCount);
            dataOutputStream.writeUTF(introText);
        } catch (IOException e) {
        }
        // If an IOException was swallowed, for example for a string over 65535 encoded bytes, this
        // returns only the fields written before it.
        return byteOutputStream.toByteArray();
    }
}
