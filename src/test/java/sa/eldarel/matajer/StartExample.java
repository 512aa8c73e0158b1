package sa.eldarel.matajer;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.utility.MyPreferences;
import sa.eldarel.matajer.webConnection.WebServiceFunctions;

/**
 * The README's example, not a test: calls the app as its screens would, against the server that
 * -DSERVER_URL names, and prints what each listener received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Prints whichever callback arrived, and "onFail null" if neither arrived within the wait.
     */
    private static void print(String call, Listener listener) {
        System.out.println(call + " -> " + (listener.success != null ? "onSuccess " + listener.success : "onFail " + listener.fail));
    }

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MyPreferences preferences = new MyPreferences(app);

        Listener login = new Listener();
        // Built with Gson as the screens build it. The nested fcm object carries the device token
        // sent with login.
        User credentials = new Gson().fromJson("{\"email\":\"sara@example.com\",\"password\":\"secret\",\"fcm\":{\"fcm_token\":\"device-1\"}}", User.class);
        WebServiceFunctions.Login(app, credentials, login);
        print("Login", login.await());

        // The screens store the signed-in profile; loading it puts the user in MyApp.USER.
        preferences.setUserProfile("{\"email\":\"sara@example.com\",\"api_token\":\"example-token\"}");
        // Called for its effect, not its result.
        preferences.isUserLogin();
        Listener home = new Listener();
        WebServiceFunctions.getHome(app, 1, home);
        print("getHome (signed in)", home.await());

        // A null user is a guest, so this request carries no Authorization header.
        MyApp.USER = null;
        Listener guest = new Listener();
        WebServiceFunctions.getMainCategories(app, guest);
        print("getMainCategories (guest)", guest.await());
    }
}
