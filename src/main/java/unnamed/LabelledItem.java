package unnamed;

/**
 * Adds no behaviour; both constructors only forward to LabelBase.
 */
public final class LabelledItem extends LabelBase {

    public LabelledItem() {

    }

    public LabelledItem(String s) {
        super(s);
    }
}
