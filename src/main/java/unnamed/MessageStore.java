/*
 * A record store of messages; addMessage appends a record's serialized bytes.
 */
package unnamed;

public class MessageStore extends SyncRecordStore {
  public MessageStore(String name) {
    super(name);
  }
  
  public final synchronized void addMessage(MessageRecord record) {
    addRecord(record.serialize());
  }
}
