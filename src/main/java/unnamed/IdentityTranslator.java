/*
 * A StringTranslator that returns every text unchanged, including null.
 */
package unnamed;

public final class IdentityTranslator implements StringTranslator {
  public final String translateString(String text) {
    return text;
  }
}
