/*
 * Converts a name/value pair into a two-layer encrypted byte envelope and back. encode compresses
 * the value's UTF-8 bytes and encrypts them with a key derived from the name. It then prefixes the
 * name as 9 bytes, encrypts that with a session key from a new CryptoBuffer, and puts the buffer's
 * data in front as a header. decode peels the layers in reverse order. Errors at each stage are
 * printed and leave that stage's result null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class MessageCodec {
    private static MessageCodec instance;
    /**
     * Static and replaced on every construction, so all instances share the newest cipher. Each
     * step calls init first because the key changes between the two layers.
     */
    private static CipherState cipher;

    public MessageCodec() {
        cipher = new CipherState();
    }

    public static MessageCodec getInstance() {
        if (instance == null) {
            instance = new MessageCodec();
        }
        return instance;
    }

    /**
     * Returns null when the inner encryption fails, because packEnvelope hands a null body
     * straight back.
     */
    public final byte[] encode(NameValuePair pair) {
        byte[] key = KeyDeriver.deriveKey(pair.name);
        byte[] body = encryptBody(key, pair);
        return packEnvelope(body, key, pair);
    }

    private byte[] packEnvelope(byte[] body, byte[] key,
                                NameValuePair pair) {
        if (body == null) {
            return body;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream writer = new DataOutputStream(
                output);
        try {
            // The name takes the fixed 9-byte width that decode reads back before the inner
            // ciphertext.
            writer
                    .write(ByteConversion.toFixedBytes(pair.name, 9));
            writer.write(body);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        body = output.toByteArray();
        CryptoBuffer envelopeKey = new CryptoBuffer();
        byte[] sessionKey = envelopeKey.encodeDefault();
        try {
            cipher.init(sessionKey);
            body = cipher.encrypt(body);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // decode passes these header bytes to CryptoBuffer.encode to get the key for this outer
        // layer, so the header must go first and unencrypted.
        byte[] header = envelopeKey.data;
        output = new ByteArrayOutputStream();
        writer = new DataOutputStream(output);
        try {
            writer.write(header);
            writer.write(body);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return output.toByteArray();
    }

    private static byte[] encryptBody(byte[] key, NameValuePair pair) {
        byte[] encrypted = null;
        try {
            cipher.init(key);
            encrypted = cipher.encrypt(CompressionUtil
                    .compress(pair.value.getBytes("UTF-8")));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return encrypted;
    }

    public final NameValuePair decode(byte[] data)
    {
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        DataInputStream reader = new DataInputStream(input);
        byte[] body = null;
        byte[] header = null;
        try
        {
            // The header is read as exactly 8 bytes, so the envelope's header must have that
            // length for the outer ciphertext to start in the right place.
            header = new byte[8];
            reader.read(header);
            // One read takes the rest of the data, the whole encrypted body.
            byte[] readBuffer = new byte[data.length];
            int length = reader.read(readBuffer);
            body = new byte[length];
            System.arraycopy(readBuffer, 0, body, 0, body.length);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        CryptoBuffer envelopeKey = new CryptoBuffer();
        byte[] sessionKey = envelopeKey.encode(header);
        byte[] decrypted = null;
        try
        {
            cipher.init(sessionKey);
            decrypted = cipher.decrypt(body);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        String name = null;
        if (decrypted != null)
        {
            ByteArrayInputStream innerInput = new ByteArrayInputStream(decrypted);
            DataInputStream innerReader = new DataInputStream(innerInput);
            try
            {
                // Mirrors packEnvelope: the first 9 decrypted bytes are the name, and the
                // remainder is the inner ciphertext.
                byte[] nameBytes = new byte[9];
                innerReader.read(nameBytes);
                name = ByteConversion.bytesToString(nameBytes);
                byte[] readBuffer = new byte[decrypted.length];
                int length = innerReader.read(readBuffer);
                System.out.println((new StringBuffer()).append("\u957F\u5EA6:").append(length).toString());
                body = new byte[length];
                System.arraycopy(readBuffer, 0, body, 0, body.length);
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            // The inner key is derived from the recovered name in the same way encode derived it
            // from pair.name.
            byte[] nameKey = KeyDeriver.deriveKey(name);
            try
            {
                cipher.init(nameKey);
                decrypted = cipher.decrypt(body);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        NameValuePair pair = null;
        try
        {
            // Decompressed bytes are read as UTF-8, matching the encoding that encode used.
            pair = new NameValuePair(name, new String(CompressionUtil.decompress(decrypted), "UTF-8"));
        }
        catch (UnsupportedEncodingException encodingException)
        {
            encodingException.printStackTrace();
        }
        return pair;
    }
}
