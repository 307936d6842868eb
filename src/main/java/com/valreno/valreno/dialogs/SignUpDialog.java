/*
 * Confirms sign-up details before registering. onCreate fills three text views from the
 * constructor's values; Edit only dismisses, while Confirm runs signUp. signUp shows a progress
 * dialog, encodes the seven user fields plus the device type into a query URL and queues a Volley
 * GET. On a "true" success flag the response listener saves the first record of "data" as the
 * login, closes this dialog and starts the dashboard in a fresh task; otherwise it toasts the
 * server's message. The password, social and GCM values are sent but never shown.
 */
package com.valreno.valreno.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.activitys.DashboardPageActivity;
import com.valreno.valreno.activitys.VolleyApplication;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.services.RestClient;
import com.valreno.valreno.utilities.CommonUtilities;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the name, mobile and email for confirmation. Confirm registers the user, saves the session
 * and opens the dashboard as a new task; Edit closes the dialog.
 */
public class SignUpDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private ProgressDialog pDialog;
    private TextView mTxt_name, mTxt_mobile, mTxt_email;
    private Button mBtn_confirm, mBtn_edit;
    /**
     * strSuccess and strMessage are filled from the server's response; the other fields come from
     * the constructor.
     */
    private String strName = "", strMobile = "", strEmail = "", strPassword = "", strSocial = "",
            strSocialId = "", strGCMID = "", strSuccess = "", strMessage = "";

    public SignUpDialog(Activity activity, String strName, String strMobile, String strEmail, String strPassword,
                        String strSocial, String strSocialId, String strGCMID) {
        super(activity);
        mActivity = activity;
        this.strName = strName;
        this.strMobile = strMobile;
        this.strEmail = strEmail;
        this.strPassword = strPassword;
        this.strSocial = strSocial;
        this.strSocialId = strSocialId;
        this.strGCMID = strGCMID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_up);
        setTitle(R.string.str_dialog_confirm_details);
        // initView must run after setContentView, because findViewById searches the layout that
        // call inflated.
        initView();
        mTxt_name.setText(strName);
        mTxt_mobile.setText(strMobile);
        mTxt_email.setText(strEmail);
        mBtn_confirm.setOnClickListener(this);
        mBtn_edit.setOnClickListener(this);
    }

    private void initView() {
        mTxt_name = (TextView) findViewById(R.id.txt_dialog_name);
        mTxt_mobile = (TextView) findViewById(R.id.txt_dialog_mobile);
        mTxt_email = (TextView) findViewById(R.id.txt_dialog_email);
        mBtn_confirm = (Button) findViewById(R.id.btn_dialog_confirm);
        mBtn_edit = (Button) findViewById(R.id.btn_dialog_edit);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this dialog as listener; any other id matches no case and
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_dialog_confirm:
                signUp();
                break;
            case R.id.btn_dialog_edit:
                dismiss();
                break;
        }
    }

    private void signUp() {
        // A new progress dialog is made for each attempt, and both listeners dismiss it, so it
        // closes on a reply and on a network error alike.
        pDialog = new ProgressDialog(mActivity);
        pDialog.setMessage(mActivity.getString(R.string.str_pb_please_wait));
        pDialog.show();

        HashMap<String, String> formValue = new HashMap<String, String>();
        formValue.put("name", strName);
        formValue.put("contactNo", strMobile);
        formValue.put("emailId", strEmail);
        formValue.put("password", strPassword);
        formValue.put("socialType", strSocial);
        formValue.put("socialId", strSocialId);
        formValue.put("gcmId", strGCMID);
        formValue.put("deviceType", Constants.ANDROID_DEVICE);
        // postData turns the map into url?key=value&... with each key and value URL-encoded in
        // UTF-8, in the map's iteration order, which is why the request below is a GET.
        String str_url = RestClient.postData(Constants.URL_SIGNUP, formValue);

        StringRequest strReq = new StringRequest(Request.Method.GET, str_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the spinner also goes away when the JSON cannot be
                // read.
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    strSuccess = mJSONObj.getString("success");
                    strMessage = mJSONObj.getString("message");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        // Only the first object of the "data" array is saved as the session, and
                        // it is stored before the dashboard is started.
                        CommonUtilities.saveLogin(mActivity.getApplicationContext(), mJSONObj.getJSONArray("data").getJSONObject(0));
                        dismiss();
                        Intent intent = new Intent(mActivity, DashboardPageActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity of the old
                        // task, this sign-up screen included, so Back from the dashboard does not
                        // return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                    } else {
                        Toast.makeText(mActivity, strMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mActivity, mActivity.getString(R.string.err_plz_try_again), Toast.LENGTH_SHORT).show();
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });

        VolleyApplication.getInstance().addToRequestQueue(strReq, mActivity.getString(R.string.str_signup));
    }
}
