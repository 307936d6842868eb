/*
 * Builds the settings screen, where a switch stores a notification on/off flag in saved
 * preferences, one entry opens the change-password screen, and a logout entry ends the Google and
 * Facebook sessions and then starts LogoutAsync. onCreate finds the views and attaches click
 * listeners, builds a Google sign-in client whose connection follows this activity's lifecycle,
 * and sets the switch from the stored flag. onStart asks that client for a silent sign-in. The
 * logout click path depends on the client built in onCreate.
 */
package com.valreno.valreno.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.valreno.valreno.R;
import com.valreno.valreno.asynctask.LogoutAsync;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {
    private Switch mSwt_notification, mSwt_reminder;
    private TextView mTxt_Logout, mTxt_ChangePassword;

    private ImageView mImg_email, mImg_message, mImg_fb, mImg_whatsapp;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the stored notification flag read in onCreate; it is compared to NOTI_ON ignoring
     * case, and any other value leaves the switch at its layout default.
     */
    private String strNoti = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_setting));
        try {
            CommonUtilities.GoogleAnalyticsTrack(SettingActivity.this, getResources().getString(R.string.str_setting));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }
        initView();
        setListner();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects this client along with the activity's
        // lifecycle and sends connection failures to onConnectionFailed below.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // The switch is set from storage before its listener is attached, so this first setChecked
        // does not write the flag back.
        strNoti = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_NOTI);
        if (strNoti.equalsIgnoreCase(Constants.NOTI_ON)) {
            mSwt_notification.setChecked(true);
        }
        // Every later toggle writes NOTI_ON or NOTI_OFF under KEY_NOTI at once, so the stored flag
        // always follows the switch.
        mSwt_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CommonUtilities.saveString(getApplicationContext(), Constants.KEY_NOTI, Constants.NOTI_ON);
                } else {
                    CommonUtilities.saveString(getApplicationContext(), Constants.KEY_NOTI, Constants.NOTI_OFF);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // silentSignIn either has a cached result ready, so isDone is true and get returns it, or
        // delivers the result later through the callback.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            Log.e(getClass().getName(), "Got cached sign-in");
            GoogleSignInResult result = opr.get();
        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {

                }
            });
        }
    }

    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        Log.e(getClass().getName(), "Logout Successful");

                    }
                });
    }

    private void setListner() {

        mTxt_Logout.setOnClickListener(this);
        mTxt_ChangePassword.setOnClickListener(this);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void initView() {
        mSwt_notification = (Switch) findViewById(R.id.swt_noti_setting);
        mSwt_reminder = (Switch) findViewById(R.id.swt_reminder_setting);
        mTxt_Logout = (TextView) findViewById(R.id.txt_logout_setting);
        mTxt_ChangePassword = (TextView) findViewById(R.id.txt_password_setting);
    }

    @Override
    public void onClick(View v) {
        // Only the two text views wired in setListner send clicks here.
        switch (v.getId()) {
            case R.id.txt_password_setting:
                startActivity(new Intent(getApplicationContext(), ChangePasswordActivity.class));
                break;
            case R.id.txt_logout_setting:
                try {
                    // Google sign-out is requested only while the client is connected, but
                    // Facebook logout runs either way; an exception from either is logged so the
                    // flow still reaches LogoutAsync.
                    if (mGoogleApiClient.isConnected()) {
                        signOut();
                    }
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    Log.e(getClass().getName(), "Exception: " + e);
                }
                // The task is handed the application context rather than this activity.
                new LogoutAsync(getApplicationContext()).execute();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow closes this screen and returns to the one below it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
