package unnamed;

public final class IdentityFilter implements StringTranslator {
  public final String translateString(String text) {
    return text;
  }
}
