package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageCodecTest {

    @Test
    public void textLongerThanOneDeflateBufferTravelsEncryptedAndComesBack() throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 60; i++) {
            text.append("\u660E\u5929\u4E0B\u5348\u4E09\u70B9\u89C1\u3002");
        }
        byte[] plain = text.toString().getBytes("UTF-8");
        // over the 512-byte buffers of CompressingOutputStream and InflaterStream
        assertTrue(plain.length > 512);
        MessageCodec codec = new MessageCodec();
        byte[] encoded = codec.encode(new NameValuePair("13812345678", text.toString()));
        // the codec compresses the text before it encrypts it; unencrypted, these bytes would show
        assertFalse(new String(encoded, "ISO-8859-1").contains(new String(CompressionUtil.compress(plain), "ISO-8859-1")));
        NameValuePair pair = codec.decode(encoded);
        assertEquals("13812345678", pair.name);
        assertEquals(text.toString(), pair.value);
    }
}
