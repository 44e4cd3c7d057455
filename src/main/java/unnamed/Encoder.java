package unnamed;

/**
 * Text form of bytes: two hex digits a byte without the leading zeros, e.g. {0x00, 0x01, 0xAB}
 * gives "1ab". A number right-aligned by ByteConversion so reads back as it was written.
 */
public final class Encoder {
    private byte[] data;

    public Encoder(byte[] data) {
        this.data = data;
    }

    /**
     * Reads the text form back; an odd length or a character that is not a hex digit throws.
     */
    public Encoder(String text) throws NumberFormatException {
        if (text.length() % 2 != 0) {
            throw new NumberFormatException(text);
        }
        this.data = new byte[text.length() / 2];
        for (int i = 0; i < this.data.length; i++) {
            int high = Character.digit(text.charAt(i * 2), 16);
            int low = Character.digit(text.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new NumberFormatException(text);
            }
            this.data[i] = (byte) (high * 16 + low);
        }
    }

    public final byte[] getBytes() {
        return this.data;
    }

    public final String toString() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < this.data.length; i++) {
            text.append(Character.forDigit((this.data[i] >> 4) & 15, 16));
            text.append(Character.forDigit(this.data[i] & 15, 16));
        }
        while (text.length() > 1 && text.charAt(0) == '0') {
            text.deleteCharAt(0);
        }
        return text.toString();
    }
}
