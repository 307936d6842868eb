/*
 * Collects name, email, password and mobile number for a new account and, once they pass
 * validation, passes them to a SignUpDialog together with the social login type and id from the
 * launching intent and the stored GCM token. Name and email are prefilled from the SocialDataModel
 * singleton. If no GCM token is stored at creation, GetGCMToken is started; onClick reads the
 * token again on each press, so a token saved in between is used. The Up button goes back and also
 * tries to revoke Google access and Facebook permissions, and either of those, when it completes,
 * opens LoginActivity and finishes this screen.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.valreno.valreno.R;
import com.valreno.valreno.asynctask.GetGCMToken;
import com.valreno.valreno.dialogs.SignUpDialog;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;
import com.valreno.valreno.utilities.SocialDataModel;

public class SignupActivity extends BaseActivity
        implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    private Button mBtn_signup;
    private ProgressDialog pDialog;
    private EditText mEd_password, mEd_Email, mEd_Name, mEd_mobile;
    private TextView txt_sign_text;
    /**
     * strSocial and strId come from intent extras; the other strings are refilled from the fields
     * on each click.
     */
    private String strSocial = "", strId = "", strName = "", strEmail = "", strPassword = "",
            strMobile = "", strSuccess = "", strMessage = "", strGCMID = "";
    private String strContactNo = "", strSrNo = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.str_signup));
        try {
            CommonUtilities.GoogleAnalyticsTrack(SignupActivity.this, getResources().getString(R.string.str_signup));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }
        // If the intent carries no extras, the exception is swallowed and strSocial and strId keep
        // their empty defaults.
        try {
            Bundle bundle = getIntent().getExtras();
            strSocial = bundle.getString("strSocial");
            strId = bundle.getString("strId");
        } catch (Exception e) {
        }

        strGCMID = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_GCM_ID);
        // An empty stored token starts a fetch; any non-empty value is used as it is.
        if (strGCMID.length() == 0) {
            new GetGCMToken(SignupActivity.this).execute();
        }
        initView();
        setClickListner();

        SocialDataModel socialDataModel = SocialDataModel.getInstance();
        // Prefill failures are ignored so the form still opens empty; the password field's
        // typeface is reset to the default font.
        try {
            mEd_Name.setText(socialDataModel.getStrUserName());
            mEd_Email.setText(socialDataModel.getStrEmailId());
            mEd_password.setTypeface(Typeface.DEFAULT);
        } catch (Exception e) {
        }
        setUpMovingText();
    }

    private void setUpMovingText() {

        // The animated text view is looked up here rather than in initView.
        txt_sign_text = (TextView) findViewById(R.id.txt_sign_text);
        Animation leftSwipe = AnimationUtils.loadAnimation(this, R.anim.left_swipe);
        txt_sign_text.startAnimation(leftSwipe);
    }

    private void setClickListner() {
        mBtn_signup.setOnClickListener(this);
    }

    private void initView() {
        mEd_password = (EditText) findViewById(R.id.ed_password);
        mEd_Email = (EditText) findViewById(R.id.ed_email);
        mEd_Name = (EditText) findViewById(R.id.ed_name);
        mEd_mobile = (EditText) findViewById(R.id.ed_mobile);
        mBtn_signup = (Button) findViewById(R.id.btn_sign_up);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // onBackPressed runs first, then the Google and Facebook sign-outs, whose callbacks open
        // LoginActivity.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            SignOutGmail();
            disconnectFromFacebook();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a new sign-in client on each call instead of keeping one in a field.
     */
    private void SignOutGmail() {
        GoogleApiClient mGoogleApiClient;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // Access is revoked only when the client reports connected; on completion the callback
        // opens LoginActivity and closes this screen.
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                    finish();
                }
            });
        }
    }

    public void disconnectFromFacebook() {

        // With no current access token there is nothing to revoke, so no request is sent and no
        // screen is opened.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        // A Graph API DELETE on /me/permissions/ revokes the app's permissions; when it completes,
        // whatever the response, the callback opens LoginActivity, clears the local Facebook login
        // and finishes.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                LoginManager.getInstance().logOut();
                finish();
            }
        });
        request.executeAsync();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View v) {
        // Fields are read on every click, and the token is read again because GetGCMToken may have
        // saved it since onCreate.
        strName = mEd_Name.getText().toString();
        strEmail = mEd_Email.getText().toString();
        strPassword = mEd_password.getText().toString();
        strMobile = mEd_mobile.getText().toString();
        strGCMID = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_GCM_ID);

        switch (v.getId()) {
            case R.id.btn_sign_up:

                // Accepts only a non-empty name, an email matching EMAIL_PATTERN, a password of at
                // least 6 characters and a mobile number of exactly 10 characters; for example, a
                // mobile number of 9876543210 passes but 98765 does not.
                if ((!strName.isEmpty() && strName.length() != 0 &&
                        !strEmail.isEmpty() && strEmail.length() != 0 && strEmail.matches(Constants.EMAIL_PATTERN) &&
                        !strPassword.isEmpty() && strPassword.length() >= 6 && !strMobile.isEmpty() && strMobile.length() == 10)) {

                    // strSocial and strId go to the dialog as well, and they stay empty when the
                    // intent carried no extras.
                    final SignUpDialog signUpDialog = new SignUpDialog(SignupActivity.this, strName, strMobile, strEmail, strPassword, strSocial, strId, strGCMID);
                    signUpDialog.show();


                } else if (!strName.isEmpty() && strName.length() != 0) {
                    // When the combined check fails, these nested checks find the first failing
                    // field in the order name, email, password, mobile and show only that field's
                    // message; for example, a valid name and email with a 4-character password
                    // shows the password message.
                    if (!strEmail.isEmpty() && strEmail.length() != 0 && strEmail.matches(Constants.EMAIL_PATTERN)) {
                        if (!strPassword.isEmpty() && strPassword.length() >= 6) {
                            if (!strMobile.isEmpty() && strMobile.length() == 10) {
                            } else {
                                Snackbar.make(v, getString(R.string.str_msg_enter_mobile),
                                        Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(v, getString(R.string.str_msg_enter_password),
                                    Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(v, getString(R.string.str_msg_enter_email),
                                Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(v, getString(R.string.str_msg_enter_name),
                            Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }
}
