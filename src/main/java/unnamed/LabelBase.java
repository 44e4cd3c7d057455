package unnamed;

public class LabelBase extends RuntimeException {

    public LabelBase() {
    }

    public LabelBase(String s) {
        super(s);
    }
}
