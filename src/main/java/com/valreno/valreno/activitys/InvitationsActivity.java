/*
 * Clears the launcher icon badge and the saved badge counter, then fetches the logged-in user's
 * invitations and lists them. getData sends the saved login serial as "urNumber" in a GET request.
 * On success each element of the reply's data array becomes a five-string list (srno, company
 * name, user name, email, phone), keyed by its array position in a LinkedHashMap handed to
 * InvitationAdapter. A reply whose "success" is not "true" shows its message in a toast, while a
 * network error only dismisses the dialog and logs.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.adapter.InvitationAdapter;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.services.RestClient;
import com.valreno.valreno.utilities.CommonUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView mTxt_no_data;

    /**
     * Keys are the data-array positions 0 to n-1; LinkedHashMap keeps them in insertion order,
     * which is array order.
     */
    private LinkedHashMap<Integer, ArrayList<String>> linkedHashMap = new LinkedHashMap<>();

    private String strSuccess = "";
    private String strMessage = "";
    private String strCompanyName = "";
    private String strSrNo = "";
    private String strName = "";
    private String strEmail = "";
    private String strPhone = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);

        // Badge clearing sits in a try so that any exception is only logged and the screen still
        // loads.
        try{
            ShortcutBadger.removeCount(this);
            // The saved badge counter is reset to "0" along with the icon badge.
            CommonUtilities.saveString(getApplicationContext(),Constants.KEY_BADGER_COUNT,"0");
            }catch(Exception e)
         {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        try {
            CommonUtilities.GoogleAnalyticsTrack(InvitationsActivity.this, getResources().getString(R.string.str_invitations));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        initView();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_invitations));

        // Volley delivers the reply later on the main thread, after onCreate has finished, so the
        // layout manager below is already set when the adapter arrives.
        getData();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void getData() {
        final ProgressDialog pDialog = new ProgressDialog(InvitationsActivity.this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        HashMap<String, String> formValue = new HashMap();
        formValue.put("urNumber",CommonUtilities.getSaveString(getApplicationContext(),Constants.KEY_LOGIN_SRNO));
        String str_url =  RestClient.postData(Constants.URL_GET_MY_INVITATION, formValue);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                str_url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    strSuccess = mJSONObj.getString("success");
                    strMessage = mJSONObj.getString("message");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        // For Getting data
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        // Creating For loop
                        for(int i = 0; i < mJSONArray.length();i++)
                        {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            // getString throws when any of these fields is missing; the catch then
                            // skips the rest, and since the adapter is set after the loop, no
                            // entries are shown at all.
                            strSrNo = jsonObject.getString("srno");
                            strCompanyName = jsonObject.getString("companyName");
                            strName = jsonObject.getString("user_name");
                            strEmail = jsonObject.getString("email");
                            strPhone = jsonObject.getString("phone_no");

                            ArrayList<String> arrayListData = new ArrayList<>();
                            // This positional order is the one InvitationDetailsActivity reads
                            // from its "details" list: 0 srno, 1 company, 2 name, 3 email.
                            arrayListData.add(0,strSrNo);
                            arrayListData.add(1,strCompanyName);
                            arrayListData.add(2,strName);
                            arrayListData.add(3,strEmail);
                            arrayListData.add(4,strPhone);
                            linkedHashMap.put(i,arrayListData);
                        }
                        // A success response with an empty data array shows mTxt_no_data above the
                        // empty list.
                        recyclerView.setAdapter(new InvitationAdapter(getApplicationContext(), linkedHashMap));
                        mTxt_no_data.setVisibility(linkedHashMap.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Shows the server's own message text.
                        Toast.makeText(InvitationsActivity.this,strMessage.toString(),Toast.LENGTH_SHORT).show();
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
                // Unlike the other screens, no toast is shown on error; only the dialog is closed
                // and the error logged.
                pDialog.dismiss();

                Log.e("RestClient", "::::" + error.getMessage());
            }
        });
        // Adding request to request queue
        VolleyApplication.getInstance().addToRequestQueue(strReq, getString(R.string.str_invitations));
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        mTxt_no_data = (TextView) findViewById(R.id.txt_no_data);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returned only after the Up/home item finishes the activity; any other item falls through
        // to the superclass.
        boolean flag = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return flag;
    }
}
