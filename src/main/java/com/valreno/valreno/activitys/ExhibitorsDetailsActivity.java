/*
 * Shows one exhibitor. It reads the serial number and encoded logo URL from the intent, loads the
 * logo, then fetches the exhibitor's record with a GET request and flattens the first data object
 * into 13 strings for ExhibitionAdapter. The array mixes three localized section headings with
 * server fields, so its order must match the header positions the adapter expects. The invite
 * button passes the same serial number to InviteFriendsActivity under "srno". The progress dialog
 * is a field so that onDestroy can close it if the screen goes away before the reply.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.adapter.ExhibitionAdapter;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.services.RestClient;
import com.valreno.valreno.utilities.CommonUtilities;
import com.valreno.valreno.utilities.PicassoSetImage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One exhibitor's details, opened from ExhibitorsAdapter with the "SrNo" and "StrImg" (Base64 logo
 * URL) extras. The rows follow ExhibitionAdapter's headers at 0, 5 and 11.
 */
public class ExhibitorsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecycler_details;
    private View mImg_logo;
    private Button mBtn_invite_friends;
    /**
     * Kept as a field, unlike the login and contest screens, so that onDestroy can reach a dialog
     * that is still showing.
     */
    private ProgressDialog pDialog;
    /**
     * Both values are replaced in onCreate by getStringExtra, which returns null for a missing
     * extra, so these empty defaults do not survive in that case.
     */
    private String strSrNo = "", strImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitors_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.str_exhibitors));

        try {
            CommonUtilities.GoogleAnalyticsTrack(ExhibitorsDetailsActivity.this, getString(R.string.str_exhibitors));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        strSrNo = getIntent().getStringExtra("SrNo");
        strImg = getIntent().getStringExtra("StrImg");

        // Views are found before the logo is loaded, because PicassoSetImage is given mImg_logo.
        initView();
        setListner();

        try {
            // The extra is decoded from Base64 and turned into the logo URL string using the
            // platform default charset. Any decode or load failure is caught and logged, and the
            // details request below still goes out.
            new PicassoSetImage(ExhibitorsDetailsActivity.this, mImg_logo, new String(Base64.decode(strImg, Base64.DEFAULT)));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        // Called last, so the recycler already has its layout manager when the reply sets the
        // adapter.
        getExhibitorDetails();
    }

    private void initView() {
        mImg_logo = findViewById(R.id.img_exhibitors_details);
        mBtn_invite_friends = (Button) findViewById(R.id.btn_invite_friends_exhibitor);
        mRecycler_details = (RecyclerView) findViewById(R.id.recycle_view_exhibitor_details);
        mRecycler_details.setLayoutManager(new LinearLayoutManager(ExhibitorsDetailsActivity.this));
    }

    private void setListner() {
        mBtn_invite_friends.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite_friends_exhibitor:
                Intent i = new Intent(ExhibitorsDetailsActivity.this, InviteFriendsActivity.class);
                i.putExtra("srno", strSrNo);
                startActivity(i);
                break;
        }
    }

    private void getExhibitorDetails() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        HashMap<String, String> formValue = new HashMap<>();
        formValue.put("srno", strSrNo);
        // The form values are handed to RestClient.postData, and the URL it returns is then
        // fetched with GET.
        String str_url = RestClient.postData(Constants.URL_GET_EXHIBITOR_DETAILS, formValue);
        StringRequest strReq = new StringRequest(Request.Method.GET, str_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    String strSuccess = mJSONObj.getString("success");
                    String strMessage = mJSONObj.getString("message");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        // Only the first object of the data array is used. An empty or missing
                        // array throws JSONException, which is printed, and the list stays empty.
                        JSONObject jsonObject = mJSONObj.getJSONArray("data").getJSONObject(0);
                        String strCompanyName = jsonObject.getString("companyName");
                        // Each resource heading is followed by its fields: company name, stall,
                        // category and products; then contact person, email, phone, website and
                        // address; then the description. The stall row joins the label, a space
                        // string and stallNo. Adding or removing a field shifts every later
                        // heading, so ExhibitionAdapter's header positions must change with it.
                        String[] strData = {
                                getString(R.string.str_company_details), strCompanyName,
                                getString(R.string.str_stall_no) + getString(R.string.space) + jsonObject.getString("stallNo"),
                                jsonObject.getString("category"), jsonObject.getString("products"),
                                getString(R.string.str_contact_details), jsonObject.getString("contactPerson"),
                                jsonObject.getString("emailId"), jsonObject.getString("contactNo"),
                                jsonObject.getString("website"), jsonObject.getString("address"),
                                getString(R.string.str_about_exhibitor), jsonObject.getString("description")};
                        // Once the reply arrives, the generic exhibitors title is replaced by the
                        // company name.
                        getSupportActionBar().setTitle(strCompanyName);
                        mRecycler_details.setAdapter(new ExhibitionAdapter(ExhibitorsDetailsActivity.this, strData));
                    } else {
                        Toast.makeText(ExhibitorsDetailsActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other screens, a network error only closes the dialog and logs it,
                // with no toast, so the user is left looking at just the logo.
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
                Log.e("RestClient", "::::" + error.getMessage());
            }
        });
        VolleyApplication.getInstance().addToRequestQueue(strReq, getString(R.string.str_exhibitors));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before getExhibitorDetails ran, and isShowing skips a
        // dialog the callbacks have already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
