/*
 * The first translate call builds the single LocaleStrings, always with code 31, which picks
 * LocalizedStrings as the shared translator; every lookup then goes through that translator.
 */
package unnamed;

public final class LocaleStrings {
    private static StringTranslator translator;
    private static LocaleStrings instance;
	public static int mode;

    /**
     * Sets the static mode and translator. Any code other than 31 falls back to IdentityTranslator.
     */
    private LocaleStrings(int locale) {
        // mode is public and static, so it shows the code the one instance was built with.
        mode = locale;
        switch (mode) {
            case 1:
                translator = new IdentityTranslator();
                break;
            case 31:
            	translator = new LocalizedStrings();
            	break;
            default:
            	translator = new IdentityTranslator();
        }
    }

    public static String translate(String key) {
    	if (instance == null) {
            instance = new LocaleStrings(31);
        }
    	// translator is static and set only in the constructor, so it is non-null once instance
    	// exists.
    	return translator.translateString(key);
    }
}
