/*
 * A labelled task whose init hook runs in the constructor and whose execute does nothing until
 * overridden.
 */
package unnamed;

public class NamedTask {
    public String label;

    public NamedTask(String name) {
        label = name;

        init();
    }

    public void init() {  }

    public void execute() throws Exception {  }

}
