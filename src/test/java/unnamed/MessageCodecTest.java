package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageCodecTest {

    @Test
    public void textLongerThanOneDeflateBufferTravelsEncryptedAndComesBack() throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 300; i++) {
            text.append((char) (0x4E00 + i * 7919 % 20000));
        }
        byte[] plain = text.toString().getBytes("UTF-8");
        // over the 512-byte buffers of CompressingOutputStream and InflaterStream
        assertTrue(plain.length > 512);
        MessageCodec codec = new MessageCodec();
        byte[] encoded = codec.encode(new NameValuePair("13812345678", text.toString()));
        // these characters hardly compress: the encrypted body after the 8-byte header is long
        assertTrue(encoded.length > 8 + 512);
        // the codec compresses the text before it encrypts it; unencrypted, these bytes would show
        assertFalse(new String(encoded, "ISO-8859-1").contains(new String(CompressionUtil.compress(plain), "ISO-8859-1")));
        NameValuePair pair = codec.decode(encoded);
        assertEquals("13812345678", pair.name);
        assertEquals(text.toString(), pair.value);
    }
}
