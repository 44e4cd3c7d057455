/*
 * Accepts only records whose parsed failed flag equals the value given at construction.
 */
package unnamed;

import javax.microedition.rms.RecordFilter;

public final class RecordFlagFilter implements RecordFilter
{
    private boolean expected;
    
    public RecordFlagFilter(final boolean expected) {
        this.expected = expected;
    }
    
    public final boolean matches(final byte[] array) {
        return new MessageRecord(array).failed == this.expected;
    }
}
