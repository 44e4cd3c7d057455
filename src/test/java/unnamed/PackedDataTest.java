/*
 * Checks PackedData's record format: a record encoded from set fields decodes to the same values,
 * and a record built by hand in the layout decodeFrom reads, but with a digest that does not match
 * its fields, is refused.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class PackedDataTest {

    @Test
    public void encodedRecordDecodesToItsFields() throws Exception {
        PackedData data = new PackedData();
        data.version = 50000;
        data.flags = 2;
        data.passwordHash = "0123abcd";
        data.settings.control(2, 7);
        data.dataVersion = "12345";
        data.versionCode = "54321";
        data.vibrate = false;
        data.volume = 80;
        data.autoLockMinutes = 5;
        data.signature = "\u7B7E\u540D";
        data.locked = true;

        PackedData read = new PackedData();
        // Decodes into a fresh object, so every asserted value must have come through the bytes.
        read.decodeFrom(data.encode());

        assertEquals(50000, read.version);
        assertEquals(2, read.flags);
        assertEquals("0123abcd", read.passwordHash);
        // Settings are compared by their serialized bytes.
        assertArrayEquals(data.settings.serialize(), read.settings.serialize());
        assertEquals("12345", read.dataVersion);
        assertEquals("54321", read.versionCode);
        assertEquals(false, read.vibrate);
        assertEquals(80, read.volume);
        assertEquals(5, read.autoLockMinutes);
        assertEquals("\u7B7E\u540D", read.signature);
        assertEquals(true, read.locked);
    }

    @Test
    public void recordWithWrongDigestIsRejected() throws Exception {
        byte[] seed = new byte[20];
        byte[] fields = {1, 2, 3, 4};
        ByteArrayOutputStream envelope = new ByteArrayOutputStream();
        DataOutputStream writer = new DataOutputStream(envelope);
        // The envelope holds the length-prefixed field bytes, then a length-prefixed 16-byte
        // digest, here all zeros.
        writer.writeInt(fields.length);
        writer.write(fields);
        writer.writeInt(16);
        writer.write(new byte[16]);
        CipherState cipher = new CipherState();
        // The envelope is encrypted with a CipherState keyed by MatrixScrambler.scramble of the
        // seed, which the outer record stores length-prefixed ahead of the length-prefixed
        // ciphertext.
        cipher.init(MatrixScrambler.scramble(seed));
        byte[] encrypted = cipher.encrypt(envelope.toByteArray());

        ByteArrayOutputStream record = new ByteArrayOutputStream();
        writer = new DataOutputStream(record);
        writer.writeInt(seed.length);
        writer.write(seed);
        writer.writeInt(encrypted.length);
        writer.write(encrypted);

        PackedData read = new PackedData();
        try {
            read.decodeFrom(record.toByteArray());
            fail("a wrong digest was accepted");
        } catch (Exception expected) {
        }
        // The digest check fails before passwordHash is set, so it stays null.
        assertEquals(null, read.passwordHash);
    }
}
