package com.valreno.valreno.activitys;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one Volley request queue and the analytics tracker.
 */
public class VolleyApplication extends Application {

    private static VolleyApplication mInstance;
    private RequestQueue mRequestQueue;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized VolleyApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    /**
     * The queue is made on the first request. When the system property valreno.server is set (for
     * example http://127.0.0.1:8080), every URL keeps its path and query and is sent to that server.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        if (mRequestQueue == null) {
            final String strServer = System.getProperty("valreno.server");
            if (strServer == null || strServer.isEmpty()) {
                mRequestQueue = Volley.newRequestQueue(getApplicationContext());
            } else {
                mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String url) {
                        return strServer + url.replaceFirst("^[A-Za-z]+://[^/]+", "");
                    }
                }));
            }
        }
        mRequestQueue.add(req);
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
