/*
 * Deletes the login and contact keys in doInBackground, and only afterwards, in onPostExecute on
 * the main thread, starts LoginActivity. Because of this order, the login screen never opens while
 * the session keys still exist.
 */
package com.valreno.valreno.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.valreno.valreno.activitys.LoginActivity;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

/**
 * Removes the saved session (the helper flag stays) and opens LoginActivity as a new task that
 * clears the old one.
 */
public class LogoutAsync extends AsyncTask<Void, Void, Void> {

    private Context mContext;

    public LogoutAsync(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // KEY_GCM_ID is not deleted, so the push token survives logout and is sent again by the
        // next login.
        CommonUtilities.deleteString(mContext, Constants.KEY_LOGIN_SUCCESS);
        CommonUtilities.deleteString(mContext, Constants.KEY_LOGIN_SRNO);
        CommonUtilities.deleteString(mContext, Constants.KEY_LOGIN_NAME);
        CommonUtilities.deleteString(mContext, Constants.KEY_LOGIN_EMAIL_ID);
        CommonUtilities.deleteString(mContext, Constants.KEY_LOGIN_CONTACT_NO);
        // The contact cache and counts written by ReadContacts are also removed, so the next
        // account starts without them.
        CommonUtilities.deleteString(mContext, Constants.KEY_CONTACT_DETAILS);
        CommonUtilities.deleteString(mContext, Constants.KEY_CONTACT_COUNT);
        CommonUtilities.deleteString(mContext, Constants.KEY_INVITATIONS_COUNT);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Intent intent = new Intent(mContext, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when mContext is not an Activity. Combined with
        // CLEAR_TASK, back from the login screen leaves the app instead of reaching earlier
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
