/*
 * Wraps each record-store operation so the store is open only while the operation runs. unlock
 * reopens the store by name, the inherited operation runs, and lock closes it again. Every method
 * is synchronized, so the open and close steps of operations on one instance do not interleave.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordFilter;

// Keeps the record store closed between operations and reopens it around each call.
public class SyncRecordStore extends RecordStoreHelper {
    /**
     * True while lock has closed the store; false means it is treated as open.
     */
    private boolean locked;
    /**
     * Kept so unlock can reopen the same store after closing it.
     */
    private String recordStoreName;

    public final synchronized void lock() {
        if (!locked) {
            locked = true;
            closeStore();
        }
    }

    public final synchronized void unlock() {
        if (locked) {
            locked = false;
            open(recordStoreName);
        }
    }

    public SyncRecordStore(String storeName) {
        super(storeName);
        recordStoreName = storeName;
        // Starts unlocked, so the first operation's unlock skips reopening and its lock closes the
        // store.
        locked = false;
    }

    public final synchronized void deleteAllRecords() {
        unlock();
        super.deleteAllRecords();
        lock();
    }

    public final synchronized int getUsedPercent() {
        unlock();
        int usedPercent = super.getUsedPercent();
        lock();
        return usedPercent;
    }

    public final synchronized void deleteRecord(int recordId) {
        unlock();
        super.deleteRecord(recordId);
        lock();
    }

    /**
     * If the inherited call throws, lock is skipped and the store stays open with locked false.
     * The next operation's unlock then does nothing, and its lock closes the store.
     */
    public final synchronized byte[] getRecord(int recordId) throws Exception {
        unlock();
        byte[] record = super.getRecord(recordId);
        lock();
        return record;
    }

    public final synchronized Vector listRecordIds(RecordFilter filter, RecordComparator comparator) throws Exception {
        unlock();
        Vector ids = super.listRecordIds(filter, comparator);
        lock();
        return ids;
    }

    public final synchronized void setRecord(int recordId, byte[] data) {
        unlock();
        super.setRecord(recordId, data);
        lock();
    }

    public final synchronized void addRecord(byte[] data) {
        unlock();
        super.addRecord(data);
        lock();
    }
}
