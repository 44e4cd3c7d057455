package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageCodecTest {

    private static void assertRoundTrip(String text) {
        MessageCodec codec = new MessageCodec();
        NameValuePair pair = codec.decode(codec.encode(new NameValuePair("13812345678", text)));
        assertEquals("13812345678", pair.name);
        assertEquals(text, pair.value);
    }

    @Test
    public void textLongerThanOneDeflateBufferComesBack() throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 100; i++) {
            text.append("Meet at gate ").append(i % 10).append(". ");
        }
        // over the 512-byte buffers of CompressingOutputStream and InflaterStream
        assertTrue(text.toString().getBytes("UTF-8").length > 512);
        assertRoundTrip(text.toString());
    }

    @Test
    public void chineseTextComesBack() throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 60; i++) {
            text.append("\u660E\u5929\u4E0B\u5348\u4E09\u70B9\u89C1\u3002");
        }
        assertTrue(text.toString().getBytes("UTF-8").length > 512);
        assertRoundTrip(text.toString());
    }
}
