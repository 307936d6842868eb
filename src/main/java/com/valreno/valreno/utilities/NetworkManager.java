/*
 * Wraps the app's Volley queue in a lazily created singleton. volleyRequest builds a GET
 * StringRequest for the URL, tags it "NetworkManager" and queues it, and both outcomes reach the
 * caller's single callback: the body on success, "" on failure.
 */
package com.valreno.valreno.utilities;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.activitys.VolleyApplication;

/**
 * Sends GET requests through the app's queue and hands the body to a listener.
 */
public class NetworkManager {

    private static NetworkManager mInstance;

    /**
     * synchronized stops two threads that call this together on first use from each creating an
     * instance.
     */
    public static synchronized NetworkManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkManager();
        }
        return mInstance;
    }

    /**
     * The listener gets the response body, or "" when the request fails.
     */
    public void volleyRequest(String url, final SomeCustomListener<String> listener) {
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.getResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("NetworkManager", "Error: " + error.getMessage());
                // The empty string is the only failure signal, so a caller cannot tell a failed
                // request from an empty body.
                listener.getResult("");
            }
        });
        VolleyApplication.getInstance().addToRequestQueue(strReq, "NetworkManager");
    }
}
