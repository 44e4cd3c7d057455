/*
 * Stores serialized Contact records and looks them up by phone number. findRecordId lists matching
 * ids through a PhoneNumberFilter and takes the first. getContactName turns an address into a
 * name, and saveContact overwrites the first match or appends a new record.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ContactStore extends SyncRecordStore {
    public ContactStore(String name) {
        super(name);
    }

    public final synchronized Contact getContact(int recordId) throws Exception {
        return new Contact(getRecord(recordId));
    }

    /**
     * Returns the address unchanged when no record matches, the record bytes are null, or any
     * exception occurs.
     */
    public final synchronized String getContactName(String address) {
        int recordId = findRecordId(address);

        if (recordId != -1) {
            try {
                byte[] bytes = getRecord(recordId);
                Contact contact = null;

                if (bytes == null) {
                    return address;
                }

                contact = new Contact(bytes);
                return contact.name;
            } catch (Exception e) {
            }
        }
        return address;
    }

    /**
     * Returns -1 when nothing matches or listing fails; with duplicate numbers only the first id
     * listed is used.
     */
    public final synchronized int findRecordId(String phone) {

        PhoneNumberFilter phf = new PhoneNumberFilter(phone);

        try {
            Vector records = listRecordIds(phf, null);
            Enumeration e = records.elements();

            if (e.hasMoreElements()) {
                Integer recordId = (Integer) e.nextElement();
                return recordId.intValue();
            }
        } catch (Exception e) {
        }

        return -1;
    }

    public final synchronized void saveContact(Contact contact) {
        // Both lookups run inside this synchronized method, so they find the same record.
        if (findRecordId(contact.phone) != -1) {
        	
            setRecord(findRecordId(contact.phone), contact.toBytes());
            
        } else { 
        	
            addRecord(contact.toBytes());
            
        }
    }

}
