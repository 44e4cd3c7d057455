package unnamed;

public class ProxyTask extends SyncRecordStore {
  public ProxyTask(String name) {
    super(name);
  }
  
  public final synchronized void addResult(MessageRecord record) {
    addRecord(record.serialize());
  }
}
