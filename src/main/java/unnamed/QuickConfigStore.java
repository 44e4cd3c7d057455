/*
 * Keeps a single boolean in record 1 of the "quickconfig" record store, writing false when the
 * store starts empty. readFlag and writeFlag reopen the store through unlock, use the shared
 * buffer, writer and reader fields, then close it through lock, all under synchronization. lock
 * and unlock act on the static instance, so getInstance must have run before them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class QuickConfigStore extends RecordStoreHelper {
    private static QuickConfigStore instance;

    private ByteArrayOutputStream buffer;

    private DataOutputStream writer;

    private ByteArrayInputStream inputBuffer;

    private DataInputStream reader;
    /**
     * True after lock has closed the store, false after unlock has reopened it. Every
     * access reopens the store first and closes it afterwards.
     */
    private static boolean locked;

    public QuickConfigStore() {
        super("quickconfig");
        // Because this starts false, the first unlock skips reopening and the first lock closes
        // the store.
        locked = false;
        try {
            // Seeds only an empty store; the first record added gets id 1, which both accessors
            // use.
            if (listRecordIds(null, null).size() == 0) {
                resetWriter();
                try {
                    writer.writeBoolean(false);
                } catch (IOException ioexception) {
                }
                addRecord(buffer.toByteArray());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static synchronized QuickConfigStore getInstance() {
        if (instance == null) {
            instance = new QuickConfigStore();
        }
        return instance;
    }

    public final synchronized boolean readFlag() {
        boolean flag = false;
        unlock();
        try {
            loadReader(getRecord(1));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // An empty or unreadable record yields false, since the IOException from readBoolean is
        // ignored.
        try {
            flag = reader.readBoolean();
        } catch (IOException ioexception) {
        }
        lock();
        return flag;
    }

    public final synchronized void writeFlag(boolean flag) {
        unlock();
        resetWriter();
        try {
            writer.writeBoolean(flag);
        } catch (IOException exception) {
        }
        // writeBoolean emits one byte, so record 1 is replaced by a single-byte value.
        setRecord(1, buffer.toByteArray());
        lock();
    }

    private synchronized void resetWriter() {
        buffer = new ByteArrayOutputStream();
        writer = new DataOutputStream(buffer);
    }

    private synchronized void loadReader(byte[] record) {
        inputBuffer = new ByteArrayInputStream(record);
        reader = new DataInputStream(inputBuffer);
    }

    /**
     * The locked check keeps repeated calls from closing a store that is already closed.
     */
    private static synchronized void lock() {
        if (!locked) {
            locked = true;
            instance.closeStore();
        }
    }

    private static synchronized void unlock() {
        if (locked) {
            locked = false;
            instance.open("quickconfig");
        }
    }
}
