/*
 * Shows one invitation passed in the "details" string-list extra and lets the user answer yes or
 * no. Index 0 of that list is sent as "hisnumber", while indices 1, 2 and 3 fill the company, name
 * and email fields, in the same order InvitationsActivity builds its lists. Tapping Yes or No
 * sends flag "y" or "n" together with the saved login serial as "urnumber" in a GET request. On a
 * success reply it lowers the saved invitation counter, clears the task, opens the dashboard and
 * toasts a message taken from the reply's data array.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationDetailsActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTxt_Name,mTxt_EmailId,mTxt_CompanyName,mTxt_Yes,mTxt_No;
    /**
     * Replaced in onCreate by the intent extra; it must hold at least four entries, since setData
     * reads indices 1 to 3 and sendRequest reads index 0.
     */
    private ArrayList<String> arrayData = new ArrayList<>();

    private String strSuccess = "";
    private String strMessage = "";
    private String strMsgSuccess = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_invitation_details));

        try {
            CommonUtilities.GoogleAnalyticsTrack(InvitationDetailsActivity.this, getResources().getString(R.string.str_invitation_details));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }


        initView();

        setListner();



        // Requires the launching intent to carry extras containing a "details" string list.
        arrayData = getIntent().getExtras().getStringArrayList("details");
        setData();
    }

    private void setListner() {
        mTxt_No.setOnClickListener(this);
        mTxt_Yes.setOnClickListener(this);
    }

    private void setData() {
        // Index 2 holds the name, 1 the company and 3 the email.
        mTxt_Name.setText(arrayData.get(2));
        mTxt_CompanyName.setText(arrayData.get(1));
        mTxt_EmailId.setText(arrayData.get(3));
    }

    private void initView() {
        mTxt_Name = (TextView) findViewById(R.id.txt_invitation_details_name);
        mTxt_EmailId = (TextView) findViewById(R.id.txt_invitation_details_email);
        mTxt_CompanyName = (TextView) findViewById(R.id.txt_invitation_details_gift);
        mTxt_Yes = (TextView) findViewById(R.id.txt_Yes);
        mTxt_No = (TextView) findViewById(R.id.txt_No);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_Yes:
                // The flag string is passed unchanged as the "flag" form value.
                sendRequest("y");
                break;
            case R.id.txt_No:
                sendRequest("n");
                break;
        }
    }

    private void sendRequest(String strFlag) {
        final ProgressDialog pDialog = new ProgressDialog(InvitationDetailsActivity.this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        HashMap<String, String> formValue = new HashMap();
        formValue.put("flag",strFlag);
        formValue.put("hisnumber",arrayData.get(0));
        // Reads the serial saved under KEY_LOGIN_SRNO from CommonUtilities storage.
        formValue.put("urnumber",CommonUtilities.getSaveString(getApplicationContext(),Constants.KEY_LOGIN_SRNO));
        String str_url =  RestClient.postData(Constants.URL_INVITATION_YESNO, formValue);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                str_url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    strSuccess = mJSONObj.getString("success");
                    strMessage = mJSONObj.getString("message");
                    // Nothing is shown for a reply whose "success" is not "true"; only the dialog
                    // is dismissed.
                    if (strSuccess.equalsIgnoreCase("true")) {
                        // Decrement invitations count
                        String str = CommonUtilities.getSaveString(getApplicationContext(),Constants.KEY_INVITATIONS_COUNT);
                        // The counter is kept as a string and a saved "0" is left alone, so it
                        // stops at zero: "3" becomes "2", while "0" stays "0".
                        if (!str.equalsIgnoreCase("0")) {
                            int count = Integer.parseInt(str) - 1;
                            CommonUtilities.saveString(getApplicationContext(), Constants.KEY_INVITATIONS_COUNT, count + "");
                        }

                        // For Getting data
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        // Creating For loop
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            // Each pass overwrites the field, so only the last element's "suceess"
                            // value is toasted; an empty array leaves the field at its earlier
                            // value, initially "".
                            strMsgSuccess = jsonObject.getString("suceess");
                        }
                        Intent i = new Intent(getApplicationContext(),DashboardPageActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // the dashboard does not return to the invitation screens.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        // Uses the application context so the toast still shows after the new task
                        // replaces this activity.
                        Toast.makeText(getApplicationContext(),strMsgSuccess,Toast.LENGTH_SHORT).show();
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
                // user stays on the details screen.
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
