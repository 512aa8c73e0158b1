package sa.eldarel.matajer.webConnection;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import sa.eldarel.matajer.R;
import sa.eldarel.matajer.webConnection.interfaces.OnLoadFinished;

/**
 * Sends the web service's requests through one Volley queue; answers arrive on the main thread.
 */
public class UserOperations {

    /**
     * One queue for the whole app, built from the first caller's context.
     */
    private static UserOperations instance;
    private final Context context;
    private final RequestQueue requestQueue;

    private UserOperations(Context context) {
        // The application context, so the singleton keeps no Activity alive after it closes.
        this.context = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(this.context);
    }

    public static synchronized UserOperations getInstance(Context context) {
        // Synchronized, so two first calls at once still build a single instance.
        if (instance == null)
            instance = new UserOperations(context);
        return instance;
    }

    /**
     * Sends the params as the form body and the headers as given.
     */
    public void sendRequestWithHeader(int method, String url, Map<String, String> params, Map<String, String> headers,
                                      OnLoadFinished onLoadFinished) {
        // Volley runs both callbacks on the main thread.
        requestQueue.add(new StringRequest(method, url, onLoadFinished::onSuccess,
                error -> onLoadFinished.onFail(failureMessage(error))) {
            // Volley writes these as a form body only for methods that carry one, such as POST and
            // PUT.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // The caller's map goes out as is; nothing is added here.
                return headers;
            }
        }.setRetryPolicy(retryPolicy(method)));
    }

    public void sendPostRequest(String url, Map<String, String> params, OnLoadFinished onLoadFinished) {
        // No headers, so this request carries no language and no token.
        sendRequestWithHeader(Request.Method.POST, url, params, new HashMap<>(), onLoadFinished);
    }

    /**
     * Posts the JSON as the raw request body.
     */
    public void sendPostBodyWithHeader(String url, Map<String, String> headers, String json, OnLoadFinished onLoadFinished) {
        requestQueue.add(new StringRequest(Request.Method.POST, url, onLoadFinished::onSuccess,
                error -> onLoadFinished.onFail(failureMessage(error))) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Replaces the form content type Volley would otherwise give the body.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // UTF-8, to match the charset declared in the content type.
                return json.getBytes(StandardCharsets.UTF_8);
            }
        }.setRetryPolicy(retryPolicy(Request.Method.POST)));
    }

    /**
     * A GET keeps Volley's one retry after a timeout. Other methods are sent once: a timed-out POST,
     * PUT or DELETE may already have been carried out, and sending it again would repeat it.
     */
    private static RetryPolicy retryPolicy(int method) {
        // Volley's defaults are 2500 ms, one retry and multiplier 1. A GET waits 2.5 s and then 5
        // s more, while any other method fails after 2.5 s.
        return new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                method == Request.Method.GET ? DefaultRetryPolicy.DEFAULT_MAX_RETRIES : 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * The server's own body when it answered with one, else the generic message.
     */
    private String failureMessage(VolleyError error) {
        // Timeouts and refused connections have no networkResponse, and an empty body counts as
        // none; both get the generic message.
        if (error.networkResponse != null && error.networkResponse.data != null && error.networkResponse.data.length > 0)
            return new String(error.networkResponse.data, StandardCharsets.UTF_8);
        return context.getString(R.string.errorFromServer);
    }
}
