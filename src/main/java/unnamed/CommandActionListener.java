/*
 * Adds nothing to the LCDUI CommandListener it extends.
 */
package unnamed;

public interface CommandActionListener extends javax.microedition.lcdui.CommandListener {
}
