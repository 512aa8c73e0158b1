package sa.eldarel.matajer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener;

/**
 * Keeps what a call's listener received; Volley answers on the main looper, which await idles.
 */
public class Listener implements OnFetchDataListener {

    /**
     * Null until the matching callback runs.
     */
    public String success;
    public String fail;

    @Override
    public void onSuccess(String response) {
        success = response;
    }

    @Override
    public void onFail(String response) {
        fail = response;
    }

    /**
     * Idles the main looper until the listener is called, for five seconds at most.
     */
    public Listener await() throws InterruptedException {
        return await(5000);
    }

    public Listener await(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Idling runs the posted callbacks, and the sleep gives Volley's network thread time to
        // reach the server.
        while (success == null && fail == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Returns on timeout too, with both fields left null.
        return this;
    }

    public JSONObject json() throws JSONException {
        // Parses the success body only; it throws when no success arrived.
        return new JSONObject(success);
    }
}
