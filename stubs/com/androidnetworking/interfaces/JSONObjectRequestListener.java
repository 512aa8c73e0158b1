/*
 * Stand-in for Fast Android Networking's JSON listener (the library is not served by any registry
 * reached here).
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError error);
}
