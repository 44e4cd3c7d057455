package unnamed;

import javax.microedition.lcdui.List;

/**
 * Pairs a list with its store. The constructor checks neither, so both may be null.
 */
public class ListHolder {
    public List list;
    public RecordStoreHelper store;

    public ListHolder(List list, RecordStoreHelper store) {
        this.list = list;
        this.store = store;
    }

}
