/*
 * Wraps one RMS RecordStore, opened or created by name at construction, behind synchronized
 * methods so threads sharing a helper don't interleave store calls. Most failures are logged with
 * the store name and swallowed, so callers see no error. getRecord and listRecordIds throw
 * instead. addRecord checks the fill level and warns through the shared TimeoutAlert on a separate
 * thread. deleteAllRecords recreates the store and reattaches the remembered listener.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordListener;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStoreHelper
{
    /**
     * Static, so it holds the name most recently opened by any helper, and the log lines of every
     * instance print that name.
     */
    private static String storeName = "";
    private RecordStore store;
    private RecordListener listener;

    public RecordStoreHelper(String name)
    {
    	store = null;
    	open(name);
    }

    /**
     * Creates the store if it is absent. On failure the error is only logged and store keeps its
     * earlier value, which is null at construction.
     */
    public final synchronized void open(String name)
    {
        try
        {
        	storeName=name;
            store = RecordStore.openRecordStore(storeName, true);
        }
        catch(RecordStoreNotFoundException e)
        {
           System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
           return;
        }
        catch(RecordStoreFullException e)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
            return;
        }
        catch(IllegalArgumentException e)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
            return;
        }
        catch(RecordStoreException e)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	e.printStackTrace();
            return;
        }
    }

    /**
     * Share of total capacity in use, rounded down: 9000 used with 1000 available gives 90.
     */
    public synchronized int getUsedPercent()
    {
        try
        {
            int size = store.getSize();
            int available = store.getSizeAvailable();
            return size * 100 / (size + available);
        }
        catch(RecordStoreNotOpenException e)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	e.printStackTrace();
            return 0;
        }
    }

    public synchronized byte[] getRecord(int recordId)throws Exception
    {
            return store.getRecord(recordId);
    }

    /**
     * An empty store is deleted, not just closed. Its name is read before closing because getName
     * on a closed store throws.
     */
    public final synchronized void closeStore()
    {
        try
        {
            if(store.getNumRecords() == 0)
            {
                String name = store.getName();
                store.closeRecordStore();
                RecordStore.deleteRecordStore(name);
            }
            else
            {
                store.closeRecordStore();
            }
        }
        catch(Exception exception)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	System.out.println("normal close error!");
        }
    }



    public synchronized void addRecord(byte record[])
    {
        try
        {
            store.addRecord(record, 0, record.length);
            // The integer ratio below is 9 from 90% full up to just under 100%. For example, 9500
            // used with 500 free gives 95000/10000 = 9. At exactly 100% it is 10, so this branch
            // stays silent. The check runs after every add.
            int size = store.getSize();
            int available = store.getSizeAvailable();
            // warn once the store is 90% full
            if(size * 10 / (size + available) == 9) {

                (new Thread() {

                    public final void run()
                    {
                        // Runs on a new thread after a one-second delay, outside this synchronized
                        // method; the alert returns to the main menu.
                        Utils.sleep(1000);
                        TimeoutAlert.getInstance().setString(LocaleStrings.translate("\u5B58\u50A8\u5C06\u6EE1\uFF01"));
                        Main.showAlert(TimeoutAlert.getInstance(), MainMenu.getInstance());
                    }
                }).start();
            }
            return;
        }
        catch(RecordStoreFullException e) {

        	// The record was not stored; the user gets a full-store alert in the same way.
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
            (new Thread() {
                public final void run()
                {
                    Utils.sleep(1000);
                    TimeoutAlert.getInstance().setString(LocaleStrings.translate("\u5B58\u50A8\u5DF2\u6EE1\uFF01"));
                    Main.showAlert(TimeoutAlert.getInstance(), MainMenu.getInstance());
                }
            }).start();
            return;
        }
        catch(RecordStoreException e)
        {
            System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
            return ;
        }
    }

    /**
     * An id of -1 is treated as no record and is only logged.
     */
    public synchronized void deleteRecord(int recordId)
    {
        try
        {
            if(recordId != -1)
                store.deleteRecord(recordId);
            else
                System.out.println("delete error!");
        }
        catch(RecordStoreNotOpenException e)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	e.printStackTrace();
        }
        catch(InvalidRecordIDException e)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	e.printStackTrace();
        }
        catch(RecordStoreException e)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	e.printStackTrace();
        }
    }

    /**
     * Returns the ids of records that pass filter, ordered by comparator. Passing null for both
     * lists every record in the store's own order.
     */
    public synchronized Vector listRecordIds(RecordFilter filter, RecordComparator comparator)throws Exception
    {
            Vector vector = new Vector();
            RecordEnumeration enumeration = store.enumerateRecords(filter, comparator, false);
            while(enumeration.hasNextElement())
                vector.addElement(new Integer(enumeration.nextRecordId()));
            enumeration.destroy();
           return vector;
    }

    public synchronized void deleteAllRecords()
    {
        try
        {
            // Deleting and recreating the store is how all records are cleared; the store is
            // closed first because RMS won't delete one that is open.
            String name = store.getName();
            store.closeRecordStore();
            RecordStore.deleteRecordStore(name);
            store = RecordStore.openRecordStore(name, true);
            // The new store object starts with no listeners, so the remembered one is added again.
            if(listener != null)
                store.addRecordListener(listener);
        }
        catch(RecordStoreException e)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	System.out.println("A different record store-related exception occurred!");
            e.printStackTrace();
        }
        return;
    }

    public final synchronized void setRecordListener(RecordListener recordListener)
    {
        // Remembered so deleteAllRecords can reattach it to the recreated store.
        listener = recordListener;
        store.addRecordListener(recordListener);
    }

	/**
	 * Replaces the whole content of record id; errors are only logged.
	 */
	public synchronized void setRecord(int id, byte[] record) {
		try {
			store.setRecord(id, record, 0, record.length);
		} catch (RecordStoreNotOpenException e) {
			System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	e.printStackTrace();
		}
		catch(InvalidRecordIDException e)
        {
            System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	e.printStackTrace();
        } catch (RecordStoreException e) {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	e.printStackTrace();
        }
    }
}
