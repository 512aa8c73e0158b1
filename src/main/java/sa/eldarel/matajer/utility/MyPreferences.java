/*
 * Stores app settings and the signed-in user in one private SharedPreferences file, using Gson to
 * turn User and StoreContent objects into JSON strings. Login state is held in two keys that
 * change together: setUserProfile sets the login flag and then writes the profile, and userLogout
 * clears the flag and drops the profile. Reading the profile fills the shared static MyApp.USER
 * instead of returning it. Each read also re-applies the Firebase topic subscription from the
 * notification flag. Most writes use commit, which blocks until the data is saved, and a few use
 * apply, which saves in the background.
 */
package sa.eldarel.matajer.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;
import javax.inject.Singleton;

import sa.eldarel.matajer.injection.ApplicationContext;
import sa.eldarel.matajer.models.StoreContent;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.language.Language;

@Singleton
public class MyPreferences {

    private final String IS_LOG_IN = "IS_LOG_IN";
    private final String IS_ACTIVE = "IS_ACTIVE";
    private final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private final String REFRESH_TOKEN = "refresh_token";
    public final static String PREFS = "PREFS18";
    private final String UserLogedInNumber = "UserLogedInNumber";
    private final String USER_PROFILE = "USER_PROFILE";
    private final String NOTIFICATION_ENABLED = "NOTIFICATION_ENABLED";
    private final String USER_ID = "user_id";
    private final String USER_FNAME = "fname";
    private final String USER_EMAIL = "email";
    private final String USER_MOBILE = "mobile";
    private final String USER_PASSWORD = "password";
    private final String USER_LNAME = "lname";
    private final String APP_SETTING_CONTENT = "APP_SETTING_CONTENT";
    Gson gson = new GsonBuilder().create();
    private SharedPreferences sp;
    private static Context context;
    private final String first_run = "first_run";
    private String  NotificationToken = "NotificationToken";




    @Inject
    public MyPreferences(@ApplicationContext Context context) {
        // The file is readable only by this app.
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }




    public void clear() {
        sp.edit().clear().apply();
    }

    private SharedPreferences.Editor getEditor() {
        return sp.edit();
    }


    public void setUserProfile(String userProfile) {
        setUserLogin(true);
        getEditor().putString(USER_PROFILE, userProfile).commit();
    }

    // Loads the stored user into MyApp.USER and syncs the notification topic subscription.
    public void getUserProfile() {

        if (sp.contains(USER_PROFILE)) {
            // The empty-string default makes Gson return null, which is why the null check
            // follows. A profile saved without a gender is set to "male" in memory only, and the
            // stored JSON is not rewritten.
            MyApp.USER = gson.fromJson(sp.getString(USER_PROFILE, ""), User.class);
            if (MyApp.USER!=null){
                if (MyApp.USER.getGender()==null){
                    MyApp.USER.setGender("male");
                }
            }
        }

        // This runs even when no profile is stored, so every call sends the subscribe or
        // unsubscribe request again. The flag defaults to true, so a fresh install subscribes.
        if (getNotificationEnabled())
            FirebaseMessaging.getInstance().subscribeToTopic("androidArTopic-YOUR_CLIENT_ID");
        else
            FirebaseMessaging.getInstance().unsubscribeFromTopic("androidArTopic-YOUR_CLIENT_ID");

    }
    public void setNotificationEnabled(boolean is) {
        getEditor().putBoolean(NOTIFICATION_ENABLED, is).commit();
    }

    public boolean getNotificationEnabled() {
        return sp.getBoolean(NOTIFICATION_ENABLED,true);
    }

    public void setAppSettingContent(StoreContent storeContent) {
        String storeContentString = gson.toJson(storeContent);
        getEditor().putString(APP_SETTING_CONTENT, storeContentString).apply();
    }

    public StoreContent getAppSettingContent() {
        // When nothing is stored, the empty default parses to null, so callers get null until
        // setAppSettingContent has run.
        return gson.fromJson(sp.getString(APP_SETTING_CONTENT, ""), StoreContent.class);
    }


    public void setUserLogin(boolean isLogedIn) {
        getEditor().putBoolean(IS_LOG_IN, isLogedIn).commit();
    }

    public boolean isUserLogin() {
        // Checking login also reloads MyApp.USER and re-syncs the notification topic as a side
        // effect.
        getUserProfile();
        return sp.getBoolean(IS_LOG_IN, false);
    }

    public void userLogout() {
        MyApp.USER = new User();
        setUserLogin(false);
        // Putting null removes the key. A later getUserProfile then finds no profile and leaves
        // the blank User in place.
        getEditor().putString(USER_PROFILE, null).commit();
    }

    public void addWithKey(String KEY , String DATA){
        getEditor().putString(KEY, DATA).apply();
    }
    public String getWithKey(String KEY ){
        // Any missing key falls back to Language.ARABIC(), not only a language key.
        return sp.getString(KEY, Language.ARABIC());
    }

    public void setCanShow(boolean can) {
        getEditor().putBoolean(first_run, can).apply();
    }

    public boolean isCanShow() {
        // This value is stored under the key first_run and reads true until setCanShow(false) is
        // written.
        return sp.getBoolean(first_run, true);
    }

    public void setNotificationToken(String token) {
        getEditor().putString(NotificationToken, token).apply();
    }

    public String getNotificationToken() {
        return sp.getString(NotificationToken, null);
    }


}
