/*
 * Defines the single lookup LocaleStrings uses to turn a text key into its displayed string.
 */
package unnamed;

public abstract interface StringTranslator {
    public abstract String translateString(String text);
}
