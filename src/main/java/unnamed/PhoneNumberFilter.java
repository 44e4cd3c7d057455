/*
 * A RecordFilter that parses each record as a Contact and accepts it when its phone equals the
 * given number, exactly or with one side carrying one extra prefix. Comparison is plain string
 * equality, so any other difference in format does not match.
 */
package unnamed;

import javax.microedition.rms.RecordFilter;

public final class PhoneNumberFilter implements RecordFilter {
    private RecordFilter delegate;
    private String phoneNumber;
    public PhoneNumberFilter(String phone) {
        this.phoneNumber = phone;
        this.delegate = null;
    }

    // Numbers match with or without a "+86" or "+" prefix on either side.
    public final boolean matches(byte[] candidate) {
        Contact contact = new Contact(candidate);
        if (this.delegate == null) {
            String storedPhone = contact.phone;
            
            // E.g. stored "+8613800000000" matches the number "13800000000", but stored
            // "8613800000000" does not, since this filter has no bare "86" case.
            if (!storedPhone.equals(this.phoneNumber)
                && !storedPhone.equals((new StringBuffer()).append("+86").append(this.phoneNumber).toString())
                && !storedPhone.equals((new StringBuffer()).append("+").append(this.phoneNumber).toString())
                && !this.phoneNumber.equals((new StringBuffer()).append("+86").append(storedPhone).toString())
                && !this.phoneNumber.equals((new StringBuffer()).append("+").append(storedPhone).toString()))

                return false;
            
            return true;
        }
        
        if (this.delegate.matches(candidate)) {
                String phone = contact.phone;
                if (!phone.equals(this.phoneNumber)
                    && !phone.equals((new StringBuffer()).append("+86").append(this.phoneNumber).toString())
                    && !phone.equals((new StringBuffer()).append("+").append(this.phoneNumber).toString())
                    && !this.phoneNumber.equals((new StringBuffer()).append("+86").append(phone).toString())
                    && !this.phoneNumber.equals((new StringBuffer()).append("+").append(phone).toString()))
                {
                    return false;
                }
            
            return true;
        }

        return false;
    }
}
