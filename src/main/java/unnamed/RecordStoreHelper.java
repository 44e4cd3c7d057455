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
    private static String storeName = "";
    private RecordStore store;
    private RecordListener listener;

    public RecordStoreHelper(String name)
    {
    	store = null;
    	open(name);
    }

    public final synchronized void open(String name)
    {
        try
        {
        	storeName=name;
            store = RecordStore.openRecordStore(storeName, true);
        }
        catch(RecordStoreNotFoundException storenotfoundexception)
        {
           System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
           return;
        }
        catch(RecordStoreFullException storefullexception)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
            return;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
            return;
        }
        catch(RecordStoreException storeexception)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	storeexception.printStackTrace();
            return;
        }
    }

    public synchronized int getUsedPercent()
    {
        try
        {
            int i = store.getSize();
            int j = store.getSizeAvailable();
            return i * 100 / (i + j);
        }
        catch(RecordStoreNotOpenException storenotopenexception)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	storenotopenexception.printStackTrace();
            return 0;
        }
    }

    public synchronized byte[] getRecord(int recordid)throws Exception
    {
            byte abyte0[] = null;
            abyte0 = store.getRecord(recordid);
            return abyte0;
    }

    public final synchronized void closeStore()
    {
        try
        {
            if(store.getNumRecords() == 0)
            {
                String s = store.getName();
                store.closeRecordStore();
                RecordStore.deleteRecordStore(s);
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



    public synchronized void addRecord(byte abyte0[])
    {
        try
        {
            store.addRecord(abyte0, 0, abyte0.length);
            int i = store.getSize();
            int j = store.getSizeAvailable();
            // warn once the store is 90% full
            if(i * 10 / (i + j) == 9) {

                (new Thread() {

                    public final void run()
                    {
                        Utils.sleep(1000);
                        TimeoutAlert.getInstance().setString(LocaleStrings.translate("\u5B58\u50A8\u5C06\u6EE1\uFF01"));
                        Main.showAlert(TimeoutAlert.getInstance(), MainMenu.getInstance());
                    }
                }).start();
            }
            return;
        }
        catch(RecordStoreFullException storefullexception) {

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
        catch(RecordStoreException storeexception)
        {
            System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
            return ;
        }
    }

    public synchronized void deleteRecord(int recordid)
    {
        try
        {
            if(recordid != -1)
                store.deleteRecord(recordid);
            else
                System.out.println("delete error!");
        }
        catch(RecordStoreNotOpenException storenotopenexception)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	storenotopenexception.printStackTrace();
        }
        catch(InvalidRecordIDException invalidrecordidexception)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	invalidrecordidexception.printStackTrace();
        }
        catch(RecordStoreException storeexception)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	storeexception.printStackTrace();
        }
    }

    public synchronized Vector listRecordIds(RecordFilter recordfilter, RecordComparator recordcomparator)throws Exception
    {
            Vector vector = new Vector();
            RecordEnumeration recordenumeration = store.enumerateRecords(recordfilter, recordcomparator, false);
            while(recordenumeration.hasNextElement())
                vector.addElement(new Integer(recordenumeration.nextRecordId()));
            recordenumeration.destroy();
           return vector;
    }

    public synchronized void deleteAllRecords()
    {
        try
        {
            String s = store.getName();
            store.closeRecordStore();
            RecordStore.deleteRecordStore(s);
            store = RecordStore.openRecordStore(s, true);
            if(listener != null)
                store.addRecordListener(listener);
        }
        catch(RecordStoreException storeexception)
        {
        	System.out.println((new StringBuffer()).append("name:").append(storeName).toString());
        	System.out.println("A different record store-related exception occurred!");
            storeexception.printStackTrace();
        }
        return;
    }

    public final synchronized void setRecordListener(RecordListener recordlistener)
    {
        listener = recordlistener;
        store.addRecordListener(recordlistener);
    }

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
