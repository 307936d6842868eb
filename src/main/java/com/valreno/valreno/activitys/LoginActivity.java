/*
 * Checks the email against Constants.EMAIL_PATTERN and that the password is not empty. It then
 * sends both, with the saved push token and the device type, as a GET request whose URL
 * RestClient.postData builds. On a "true" success the first data object goes to
 * CommonUtilities.saveLogin, the dashboard starts, and this screen finishes; otherwise the
 * server's message is toasted. onClick must fill strEmail and strPassword before sendRequest reads
 * them.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.services.RestClient;
import com.valreno.valreno.utilities.CommonUtilities;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email and password login; success saves the session and opens the dashboard.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEd_Email, mEd_Password;
    private Button mBtn_Login;
    private TextView mTxt_Signup, mTxt_Forgot_Password;
    /**
     * Written on each login tap and read by sendRequest. The text is not trimmed, so leading or
     * trailing spaces reach both the pattern check and the server.
     */
    private String strEmail = "", strPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.str_login));

        try {
            CommonUtilities.GoogleAnalyticsTrack(LoginActivity.this, getString(R.string.str_login));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        initView();
        setListner();
    }

    private void initView() {
        mEd_Email = (EditText) findViewById(R.id.ed_email_login);
        mEd_Password = (EditText) findViewById(R.id.ed_password_login);
        mBtn_Login = (Button) findViewById(R.id.btn_login);
        mTxt_Signup = (TextView) findViewById(R.id.txt_signup_login);
        mTxt_Forgot_Password = (TextView) findViewById(R.id.txt_forgot_password_login);
    }

    private void setListner() {
        mBtn_Login.setOnClickListener(this);
        mTxt_Signup.setOnClickListener(this);
        mTxt_Forgot_Password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                strEmail = mEd_Email.getText().toString();
                strPassword = mEd_Password.getText().toString();
                // The email is checked first, so when both fields are bad only the email message
                // shows. String.matches needs the whole text to fit the pattern.
                if (!strEmail.matches(Constants.EMAIL_PATTERN)) {
                    Snackbar.make(v, getString(R.string.str_msg_enter_email), Snackbar.LENGTH_LONG).show();
                } else if (strPassword.isEmpty()) {
                    Snackbar.make(v, getString(R.string.str_msg_enter_password), Snackbar.LENGTH_LONG).show();
                } else {
                    sendRequest();
                }
                break;
            case R.id.txt_signup_login:
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                break;
            case R.id.txt_forgot_password_login:
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                break;
        }
    }

    private void sendRequest() {
        final ProgressDialog pDialog = new ProgressDialog(LoginActivity.this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        HashMap<String, String> formValue = new HashMap<>();
        formValue.put("emailId", strEmail);
        formValue.put("password", strPassword);
        // This is the token GetGCMToken stores under KEY_GCM_ID. If that task has not finished
        // yet, whatever getSaveString returns for a missing key is sent instead.
        formValue.put("gcmId", CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_GCM_ID));
        formValue.put("deviceType", Constants.ANDROID_DEVICE);
        String str_url = RestClient.postData(Constants.URL_LOGIN, formValue);
        StringRequest strReq = new StringRequest(Request.Method.GET, str_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    String strSuccess = mJSONObj.getString("success");
                    String strMessage = mJSONObj.getString("message");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        // Only the first data object is saved. An empty or missing array throws
                        // JSONException, which is printed and leaves the user on this screen with
                        // no message.
                        CommonUtilities.saveLogin(getApplicationContext(), mJSONObj.getJSONArray("data").getJSONObject(0));
                        startActivity(new Intent(LoginActivity.this, DashboardPageActivity.class));
                        // finish removes the login screen from the back stack, so back from the
                        // dashboard does not return here.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
                // The application context is used for the toast, so it can still be shown if this
                // activity has already gone away.
                Toast.makeText(getApplicationContext(),
                        getString(R.string.err_plz_try_again), Toast.LENGTH_SHORT).show();
                Log.e("RestClient", "::::" + error.getMessage());
            }
        });
        VolleyApplication.getInstance().addToRequestQueue(strReq, getString(R.string.str_login));
    }
}
