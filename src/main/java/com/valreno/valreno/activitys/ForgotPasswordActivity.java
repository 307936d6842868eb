/*
 * Collects an email address, checks it against the app's email pattern, and sends it to the
 * forgot-password endpoint through the shared Volley request queue. onCreate binds the views and
 * registers the activity as the click listener. onClick validates the input and calls sendRequest,
 * which shows a progress dialog until the response or error callback dismisses it. A JSON reply
 * whose "success" field reads "true" in any letter case closes the screen; any other reply, or one
 * that fails to parse, leaves it open.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtn_Send_request;
    private EditText mEd_Email;
    /**
     * Holds the text read on the latest click; sendRequest reads this field instead of taking a
     * parameter, so onClick must set it before calling it.
     */
    private String strEmailId = "";

    private String strSuccess = "";
    private String strMessage = "";
    private String strResult = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_for_pass));

        // Analytics failures are logged and swallowed so the screen still finishes setting up.
        try {
            CommonUtilities.GoogleAnalyticsTrack(ForgotPasswordActivity.this, getResources().getString(R.string.str_for_pass));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }


        initView();

        setListner();
    }

    private void setListner() {
        mBtn_Send_request.setOnClickListener(this);
    }

    private void initView() {
        mBtn_Send_request = (Button) findViewById(R.id.btn_forgot_password);
        mEd_Email = (EditText) findViewById(R.id.ed_email_forgot_password);
    }

    @Override
    public void onClick(View v) {
        // Read before the id switch on every click, so the value sent is whatever the field holds
        // at the moment of tapping.
        strEmailId = mEd_Email.getText().toString();
        switch (v.getId()) {
            case R.id.btn_forgot_password:
                // The empty check runs first and short-circuits, so the pattern only runs on
                // non-empty text; String.matches requires the whole string to fit
                // Constants.EMAIL_PATTERN, not just part of it.
                if (!strEmailId.isEmpty() && strEmailId.length() != 0
                        && strEmailId.matches(Constants.EMAIL_PATTERN)) {
                    sendRequest();
                } else {
                    Snackbar.make(v, getString(R.string.str_msg_enter_email), Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void sendRequest() {

        final ProgressDialog pDialog = new ProgressDialog(ForgotPasswordActivity.this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        // RestClient.postData turns these form values into the string that is then used as the URL
        // of a GET request.
        HashMap<String, String> formValue = new HashMap();
        formValue.put("emailId",strEmailId);
        String str_url =  RestClient.postData(Constants.URL_FORGOT_PASSWORD, formValue);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                str_url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the reply is not valid
                // JSON.
                pDialog.dismiss();

                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    // getString throws JSONException when a key is absent; the catch below then
                    // leaves the user on this screen.
                    strSuccess = mJSONObj.getString("success");
                    strMessage = mJSONObj.getString("message");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                // On a network or server error the dialog closes, a retry toast appears and the
                // screen stays open.
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.err_plz_try_again), Toast.LENGTH_SHORT).show();

                Log.e("RestClient", "::::" + error.getMessage());
            }
        });
        // Adding request to request queue
        VolleyApplication.getInstance().addToRequestQueue(strReq, getString(R.string.str_invitations));
    }
}
