package sa.eldarel.matajer.utility;

import android.content.Context;
import android.content.SharedPreferences;

import sa.eldarel.matajer.utility.language.Language;

public class AppConst {

    /**
     * The preferences file that MyPreferences writes.
     */
    public static SharedPreferences getPreferences(Context context) {
        // Named by MyPreferences.PREFS, so this reads the same file MyPreferences writes.
        return context.getSharedPreferences(MyPreferences.PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True for a stored Arabic language, and when none is stored.
     */
    public static boolean IsArabicLanguage(Context context) {
        // Compares the stored code, so any other stored code, such as "en", gives false.
        return Language.ARABIC().equals(getPreferences(context).getString(Language.KEY(), Language.ARABIC()));
    }
}
