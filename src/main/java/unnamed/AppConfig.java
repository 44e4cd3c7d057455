/*
 * One shared configuration object backed by the record store "configstore": the constructor seeds
 * an empty store with a default record, getInstance loads record 1 into the object, and saveConfig
 * writes it back there.
 */
package unnamed;

public final class AppConfig extends PackedData
{
  private static AppConfig instance;
  private static SyncRecordStore store;
  public String lastSender;

  public AppConfig()
  {
    instance = this;
    store = new SyncRecordStore("configstore");

    try
    {
      // Defaults are written only when the store holds no record yet.
      if (store.listRecordIds(null, null).size() != 0)
      {
        return;
      }
      try
      {
          super.version = 50000;
          this.flags = 0;
          this.passwordHash = " ";
          settings.control(2, 0);
          System.out.println("添加-------------config");
          store.addRecord(encode());
      }
      catch (Exception e)
      {
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static synchronized AppConfig getInstance()
  {
    if (instance == null) {
      try {
        instance = new AppConfig();
        // A failed read is dropped, leaving the instance as constructed.
        instance.decodeFrom(store.getRecord(1));
      }
      catch (Exception e)
      {
      }
    }
    return instance;
  }

  public static void saveConfig()
  {
    try
    {
      store.setRecord(1, instance.encode());
    }
    catch (Exception e)
    {
    }
  }
}
