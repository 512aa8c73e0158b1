package sa.eldarel.matajer.utility;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

import sa.eldarel.matajer.models.User.User;

/**
 * USER is static and shared by every screen and request. Tests set it to null to start as a guest.
 */
public class MyApp extends Application {

    /**
     * The loaded user: null until MyPreferences loads one, an empty User after logout.
     */
    public static User USER;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every request's headers read Hawk, so it is built before any call is made.
        Hawk.init(this).build();
    }
}
