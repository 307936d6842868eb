// Stand-in for Google Analytics' Tracker (Google Play services): a plain stand-in, not the real
// service. It sends nothing anywhere; each screen view is written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "Screen: " + mScreenName);
    }
}
