package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sa.eldarel.matajer.Listener;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.utility.MyPreferences;
import storeserver.StoreServer;

/**
 * Starts the store's stand-in on a free port once, points SERVER_URL (before URL loads) and the
 * installment checkout at it, and gives each test a fresh guest session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WebServiceBase {

    /**
     * The prefix of every relative endpoint; answer() adds it to paths without a leading slash.
     */
    protected static final String BASE = "/api/v7.3/STORE/";
    protected static HttpServer server;
    protected Application app;
    protected MyPreferences preferences;

    @Before
    public void startGuestSession() throws Exception {
        // The server is static, so it starts once per JVM, and SERVER_URL is set only then.
        if (server == null) {
            // Port 0 takes any free port.
            server = StoreServer.start(0);
            System.setProperty("SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort() + BASE);
        }
        // Set before every test, because a test may point it elsewhere, as the failure test does.
        URL.tabby_checkout_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/tabby/checkout";
        app = RuntimeEnvironment.getApplication();
        preferences = new MyPreferences(app);
        MyApp.USER = null;
        // Otherwise a sticky UserLogout left by one test would be seen by the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds a model from JSON written with single quotes, as the app gets models from JSON.
     */
    protected static <T> T from(String json, Class<T> type) {
        // Lets JSON be written inline without escaping, so a value here cannot contain an
        // apostrophe.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /**
     * Loads a user with the token "token-1" the way the app does, through the stored profile.
     */
    protected void signIn() {
        // Stores the profile; isUserLogin then loads it into MyApp.USER.
        preferences.setUserProfile("{\"api_token\":\"token-1\"}");
        preferences.isUserLogin();
    }

    /**
     * The stand-in's echo that the listener received, checked for the method and the path.
     */
    protected static JSONObject answer(Listener listener, String method, String path) throws Exception {
        listener.await();
        // Fails with the failure message instead of a parse error below.
        assertNull(listener.fail);
        JSONObject answer = listener.json();
        assertEquals(method, answer.getString("method"));
        // "home" is checked as BASE + "home", and "/tabby/checkout" as given.
        assertEquals(path.startsWith("/") ? path : BASE + path, answer.getString("path"));
        return answer;
    }

    /**
     * Flattens one part of the echo, such as "form", "query" or "headers", into strings. It throws
     * when that part is missing.
     */
    protected static Map<String, String> fields(JSONObject answer, String part) throws JSONException {
        JSONObject object = answer.getJSONObject(part);
        Map<String, String> fields = new HashMap<>();
        for (Iterator<String> names = object.keys(); names.hasNext(); ) {
            String name = names.next();
            fields.put(name, object.getString(name));
        }
        return fields;
    }
}
