package unnamed;

import javax.microedition.lcdui.List;

/**
 * Pairs a list with its listener. The constructor checks neither, so both may be null.
 */
public class ListHolder {
    public List list;
    public RecordStoreHelper listener;

    public ListHolder(List list, RecordStoreHelper listener) {
        this.list = list;
        this.listener = listener;
    }

}
