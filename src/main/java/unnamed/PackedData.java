/*
 * Turns a settings record into an encrypted byte array and back. encode draws a fresh 20-byte
 * seed, scrambles it into a key, then encrypts the envelope that writeEnvelope builds from
 * writeFields plus a digest. decodeFrom reverses this: it reads the seed, derives the same key,
 * decrypts, and passes the result to verifyAndRead. verifyAndRead checks the digest before
 * readFields assigns any field. The read order in readFields must mirror the write order in
 * writeFields, because neither stores field names.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Serialised record. The layout is a 20-byte random seed block, then a block encrypted with a key
 * scrambled from that seed. Inside that block are the field bytes and an Md5Hash digest of
 * them, each with a length prefix.
 */
public class PackedData
{
    public String passwordHash;
    public SessionState settings;
    public String dataVersion;
    public String versionCode;
    public boolean vibrate;
    public int volume;
    public int flags;
    public int autoLockMinutes;
    /**
     * passwordHash starts null, and writeUTF throws NullPointerException on null, so it must be set
     * before encode.
     */
    private String token;
    /**
     * Set to the creation time in milliseconds; readFields replaces it with the stored value.
     */
    private long timestamp;
    public String signature;
    public int version;
    public boolean locked;
    /**
     * Static and shared by all instances; each encode replaces it with a new CryptoRandom before
     * drawing the seed.
     */
    private static CryptoRandom signer;
    /**
     * encode reinitialises it with the derived key before encrypting, and decodeFrom replaces it
     * with a new instance before decrypting.
     */
    private CipherState cipher;
    
    public PackedData() {
        this.settings = new SessionState();
        // Until a record is decoded, both version strings default to five zeros, volume to 50,
        // autoLockMinutes to 3 and vibrate to true.
        this.dataVersion = new String("00000");
        this.versionCode = new String("00000");
        this.cipher = new CipherState();
        this.vibrate = true;
        this.volume = 50;
        this.flags = 0;
        this.autoLockMinutes = 3;
        this.token = "";
        this.signature = "";
        this.timestamp = System.currentTimeMillis();
        this.locked = false;
    }
    
    private static boolean equalBytes(final byte[] first, final byte[] second) {
        // The length check runs first, so a digest of a different length is rejected without
        // indexing past the shorter array.
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; ++i) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }
    
    private static byte[] readBlock(final DataInputStream dataInputStream) throws IOException {
        // The prefix is a 4-byte big-endian int. For example, a prefix of 30 with only 25 bytes
        // left fails here with EOFException, so a corrupt length cannot force a huge allocation.
        // For a ByteArrayInputStream, available() is exactly the number of unread bytes.
        final int length = dataInputStream.readInt();
        if (length < 0 || length > dataInputStream.available()) {
            throw new EOFException();
        }
        final byte[] block = new byte[length];
        dataInputStream.readFully(block);
        return block;
    }
    
    public final void decodeFrom(final byte[] record) throws Exception {
        // A fresh cipher state is used for each decode, so no cipher state carries over from an
        // earlier encode or decode.
        this.cipher = new CipherState();
        try {
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(record));
            final byte[] seed = readBlock(dataInputStream);
            final byte[] key = MatrixScrambler.scramble(seed);
            final byte[] encrypted = readBlock(dataInputStream);
            this.cipher.init(key);
            this.verifyAndRead(this.cipher.decrypt(encrypted));
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    public final byte[] encode() throws Exception {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        // The output layout is int 20, the 20 seed bytes, int n, then the n encrypted bytes.
        // Because the seed is new on every call, encoding the same data twice gives different
        // bytes.
        final byte[] seed = new byte[20];
        PackedData.signer = new CryptoRandom();
        PackedData.signer.fillRandomBytes(seed);
        final byte[] key = MatrixScrambler.scramble(seed);
        try {
            // The seed goes out in clear, since decodeFrom needs it to rebuild the same key
            // through MatrixScrambler.scramble.
            dataOutputStream.writeInt(seed.length);
            dataOutputStream.write(seed);
            final byte[] envelope = this.writeEnvelope();
            this.cipher.init(key);
            final byte[] encrypted = this.cipher.encrypt(envelope);
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }
    
    private void readFields(final byte[] fields) {
        try {
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(fields));
            // If the stream ends partway, the fields read so far stay assigned and the later ones
            // keep their old values.
            this.version = dataInputStream.readInt();
            this.flags = dataInputStream.readInt();
            this.passwordHash = dataInputStream.readUTF();
            // The settings block is length-prefixed, matching the writeInt-then-write pair in
            // writeFields.
            final byte[] settingsBytes = readBlock(dataInputStream);
            this.settings = new SessionState(settingsBytes);
            this.dataVersion = dataInputStream.readUTF();
            this.versionCode = dataInputStream.readUTF();
            this.vibrate = dataInputStream.readBoolean();
            this.volume = dataInputStream.readInt();
            this.autoLockMinutes = dataInputStream.readInt();
            this.token = dataInputStream.readUTF();
            this.timestamp = dataInputStream.readLong();
            this.signature = dataInputStream.readUTF();
            this.locked = dataInputStream.readBoolean();
        }
        catch (IOException ex) {
            System.out.println("This input stream reaches the end before reading all the bytes.");
            ex.printStackTrace();
        }
    }
    
    private byte[] writeFields() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeInt(this.version);
            dataOutputStream.writeInt(this.flags);
            // Each writeUTF string gets a 2-byte length prefix, which readUTF in readFields relies
            // on.
            dataOutputStream.writeUTF(this.passwordHash);
            // serialize() is called twice, so it must return the same bytes both times for the
            // length prefix to match the data.
            dataOutputStream.writeInt(this.settings.serialize().length);
            dataOutputStream.write(this.settings.serialize());
            dataOutputStream.writeUTF(this.dataVersion);
            dataOutputStream.writeUTF(this.versionCode);
            dataOutputStream.writeBoolean(this.vibrate);
            dataOutputStream.writeInt(this.volume);
            dataOutputStream.writeInt(this.autoLockMinutes);
            dataOutputStream.writeUTF(this.token);
            dataOutputStream.writeLong(this.timestamp);
            dataOutputStream.writeUTF(this.signature);
            dataOutputStream.writeBoolean(this.locked);
        }
        catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }
    
    private void verifyAndRead(final byte[] envelope) throws Exception {
        try {
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(envelope));
            // The envelope holds two length-prefixed blocks: the field bytes, then their digest.
            final byte[] fields = readBlock(dataInputStream);
            final byte[] digest = readBlock(dataInputStream);
            // The digest is compared before any field is assigned, so a mismatch, for example from
            // a wrong key, leaves this object unchanged.
            if (equalBytes(digest, Md5Hash.digest(fields))) {
                this.readFields(fields);
                return;
            }
            System.out.println("wrong!!!");
            // This is a plain Exception rather than an IOException, so it escapes the catch below
            // and propagates through decodeFrom to its caller.
            throw new Exception();
        }
        catch (IOException ex) {
            System.out.println("This input stream reaches the end before reading all the bytes.");
            ex.printStackTrace();
        }
    }
    
    private byte[] writeEnvelope() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final byte[] fields = this.writeFields();
            dataOutputStream.writeInt(fields.length);
            dataOutputStream.write(fields);
            // The digest covers only the field bytes, and readBlock/equalBytes check it the same
            // way on decode.
            final byte[] digest = Md5Hash.digest(fields);
            dataOutputStream.writeInt(digest.length);
            dataOutputStream.write(digest);
        }
        catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }
}
