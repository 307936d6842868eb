// Stand-in for Google Play services' InstanceID, the push token source: a plain stand-in, not the
// real service. The token is made on the device (a random UUID) and kept for the life of the process.
package com.google.android.gms.iid;

import android.content.Context;

import java.util.UUID;

public class InstanceID {

    private static InstanceID sInstance;
    private final String mToken = UUID.randomUUID().toString();

    public static synchronized InstanceID getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstanceID();
        }
        return sInstance;
    }

    public String getToken(String authorizedEntity, String scope) {
        return mToken;
    }
}
