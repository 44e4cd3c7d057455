/*
 * Orders message records by their MessageRecord timestamp for RMS enumeration.
 */
package unnamed;

import javax.microedition.rms.RecordComparator;

public final class RecordSortComparator implements RecordComparator
{
    public RecordSortComparator() {}

    // newest records first
    public final int compare(byte[] record1, byte[] record2)
    {
        // Both records are fully parsed on every comparison. For timestamps 200 and 100 it returns
        // PRECEDES, so the record with 200 is enumerated first.
        MessageRecord rec1 = new MessageRecord(record1);
        MessageRecord rec2 = new MessageRecord(record2);
        if(rec1.timestamp < rec2.timestamp){
            return FOLLOWS;
        }else if(rec1.timestamp > rec2.timestamp){
        	return PRECEDES;
        }else{
        	return EQUIVALENT;
        }

    }
}
