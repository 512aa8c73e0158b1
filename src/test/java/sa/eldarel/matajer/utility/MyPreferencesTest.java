/*
 * Runs MyPreferences on Robolectric. The first test checks that a stored profile logs the user in
 * and fills MyApp.USER, that notification topics follow the setting, and that logout leaves an
 * empty user. The second test checks defaults, set values and clear.
 */
package sa.eldarel.matajer.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import sa.eldarel.matajer.models.StoreContent;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesTest {

    /**
     * Returns the last message logged under the FirebaseMessaging tag. It throws when nothing was
     * logged, so call it only after a topic change.
     */
    private static String lastTopicCall() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseMessaging");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void storedProfileLogsInAndLogoutLeavesAnEmptyUser() {
        Application app = RuntimeEnvironment.getApplication();
        // The assertions read MyApp's static USER, so the test application has to be MyApp.
        assertTrue(app instanceof MyApp);
        MyPreferences preferences = new MyPreferences(app);

        preferences.setUserProfile("{\"name\":\"Sara\",\"api_token\":\"token-1\"}");
        assertTrue(preferences.isUserLogin());
        assertEquals("token-1", MyApp.USER.getApiToken());
        // The profile carries no gender, yet the loaded user reports male.
        assertEquals("male", MyApp.USER.getGender());
        assertTrue(lastTopicCall().startsWith("subscribed to androidArTopic-"));

        // Turning notifications off takes effect at the next isUserLogin. With no stored language,
        // that call unsubscribes from the Arabic topic.
        preferences.setNotificationEnabled(false);
        preferences.isUserLogin();
        assertTrue(lastTopicCall().startsWith("unsubscribed from androidArTopic-"));

        preferences.userLogout();
        assertFalse(preferences.isUserLogin());
        // After logout, USER is not null, but its token is.
        assertNull(MyApp.USER.getApiToken());
    }

    @Test
    public void settingsKeyedStringsFirstRunAndTokenKeepTheirDefaultsUntilSetAndAfterClear() {
        MyPreferences preferences = new MyPreferences(RuntimeEnvironment.getApplication());
        assertNull(preferences.getAppSettingContent());
        // A key that was never set returns ar.
        assertEquals("ar", preferences.getWithKey("city"));
        assertTrue(preferences.isCanShow());

        preferences.setAppSettingContent(new StoreContent());
        preferences.addWithKey("city", "Riyadh");
        preferences.setCanShow(false);
        preferences.setNotificationToken("device-1");
        assertNotNull(preferences.getAppSettingContent());
        assertEquals("Riyadh", preferences.getWithKey("city"));
        assertFalse(preferences.isCanShow());
        assertEquals("device-1", preferences.getNotificationToken());

        // After clear, these values are back to their defaults: ar for the key, true for isCanShow
        // and null for the token.
        preferences.clear();
        assertEquals("ar", preferences.getWithKey("city"));
        assertTrue(preferences.isCanShow());
        assertNull(preferences.getNotificationToken());
    }
}
