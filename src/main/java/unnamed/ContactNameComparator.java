/*
 * Sorts contact records by name in descending order: a smaller name returns FOLLOWS, so "Bob" is
 * placed after "Carl".
 */
package unnamed;

import javax.microedition.rms.RecordComparator;

public final class ContactNameComparator implements RecordComparator {
   
    public final int compare(byte[] bytes1, byte[] bytes2) {
        Contact contact1 = new Contact(bytes1);
        Contact contact2 = new Contact(bytes2);

        // Both names must be non-null; compareTo compares UTF-16 code units, so case matters.
        if (contact1.name.compareTo(contact2.name) < 0) {
            return FOLLOWS;
        } else if (contact1.name.compareTo(contact2.name) > 0) {
            return PRECEDES;
        } else {
            return EQUIVALENT;
        }
    }

}
