/*
 * Converts strings to byte arrays of a fixed length and back, running each value through
 * StringEncoder.normalize and Encoder; a shorter encoded value is right-aligned behind zero bytes
 * and a longer one is cut to its first length bytes.
 */
package unnamed;

public final class ByteConversion {
    public static byte[] toFixedBytes(String value, int length) throws NumberFormatException {
        String normalized = StringEncoder.normalize(value);
        Encoder encoder = new Encoder(normalized);
        byte[] bytes = new byte[length];

        int valueLength;
        // E.g. 3 encoded bytes with length 8: bytes 0 to 4 stay zero and the value fills 5 to 7.
        if ((valueLength = encoder.getBytes().length) <= length) {
            bytes = new byte[length];

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = 0;
            }

            // right-align the value, zero-padded on the left
            System.arraycopy(encoder.getBytes(), 0, bytes, length - valueLength, valueLength);
        }
        else {
            // E.g. 10 encoded bytes with length 8 keep bytes 0 to 7 and drop the last 2.
            System.arraycopy(encoder.getBytes(), 0, bytes, 0, length);
        }

        return bytes;
    }

    public static String bytesToString(byte[] data) throws NumberFormatException {
        Encoder encoder = new Encoder(data);
        return encoder.toString();
    }
}
