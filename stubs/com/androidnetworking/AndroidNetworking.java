/*
 * Stand-in for Fast Android Networking (the library is not served by any registry reached here):
 * a PUT with form fields and headers, handed to Volley, whose answer is parsed as JSON and given
 * to the listener on the main thread, and sent once: a timed-out PUT is not sent again. An HTTP,
 * network or parse failure calls onError.
 */
package com.androidnetworking;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AndroidNetworking {

    private static RequestQueue queue;

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public static class PutRequest {
        private final String url;
        private final Map<String, String> bodyParameters = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        private Request.Priority priority = Request.Priority.NORMAL;

        PutRequest(String url) {
            this.url = url;
        }

        public PutRequest addBodyParameter(Map<String, String> parameters) {
            bodyParameters.putAll(parameters);
            return this;
        }

        public PutRequest setPriority(Priority priority) {
            this.priority = Request.Priority.valueOf(priority.name());
            return this;
        }

        public PutRequest addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public PutRequest build() {
            return this;
        }

        public void getAsJSONObject(JSONObjectRequestListener listener) {
            queue().add(new StringRequest(Request.Method.PUT, url, body -> {
                JSONObject response;
                try {
                    response = new JSONObject(body);
                } catch (JSONException e) {
                    listener.onError(new ANError(e));
                    return;
                }
                listener.onResponse(response);
            }, error -> listener.onError(new ANError(error))) {
                @Override
                protected Map<String, String> getParams() {
                    return bodyParameters;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }

                @Override
                public Request.Priority getPriority() {
                    return priority;
                }
            }.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        }
    }
}
