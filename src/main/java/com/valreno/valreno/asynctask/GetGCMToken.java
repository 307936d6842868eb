/*
 * Fetches this device's push token off the main thread, using the package name as the authorized
 * entity and "GCM" as the scope. It stores the token with CommonUtilities.saveString, and
 * LoginActivity later reads it for its login request.
 */
package com.valreno.valreno.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

/**
 * Gets this device's push token and saves it under KEY_GCM_ID.
 */
public class GetGCMToken extends AsyncTask<Void, Void, Void> {

    private Activity mActivity;

    public GetGCMToken(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // getToken blocks while it contacts the server, which is why it runs in doInBackground.
        String strToken = InstanceID.getInstance(mActivity).getToken(mActivity.getPackageName(), "GCM");
        Log.e(getClass().getName(), "Token: " + strToken);
        CommonUtilities.saveString(mActivity.getApplicationContext(), Constants.KEY_GCM_ID, strToken);
        return null;
    }
}
