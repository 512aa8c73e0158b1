package sa.eldarel.matajer.utility.language;

public class Language {

    /**
     * Also the language sent when none is stored.
     */
    public static String ARABIC() {
        return "ar";
    }

    /**
     * The preference key under which the chosen language is stored.
     */
    public static String KEY() {
        return "language";
    }
}
