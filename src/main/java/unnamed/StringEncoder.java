package unnamed;

public final class StringEncoder {
    /**
     * Makes a phone number fit the Encoder text form: keeps its digits and pads them to an even
     * count with a leading zero. For example, "+86138" gives "086138".
     */
    public static String normalize(String value) {
        StringBuffer digits = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        if (digits.length() % 2 != 0) {
            digits.insert(0, '0');
        }
        return digits.toString();
    }
}
