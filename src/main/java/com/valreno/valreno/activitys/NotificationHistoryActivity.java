/*
 * Shows the user's past notifications as a list loaded from the server. onCreate sets up the
 * RecyclerView, shows a progress dialog and queues a Volley POST to the notification history URL.
 * The response callback reads "status", "errormessage" and the "data" array, and turns each entry
 * into a [message, srno] pair keyed by its index in a LinkedHashMap. That map is handed to
 * ListOfVisitorAdapter, and the list is shown, or a no-data text when the status is not "true".
 * Both callbacks close the dialog, and a network error also shows a retry toast.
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
import com.valreno.valreno.adapter.ListOfVisitorAdapter;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHistoryActivity extends BaseActivity {

    private TextView mTxt_no_data;

    private RecyclerView recyclerView;
    private String strData = "Alex Morgan,Acme Trading Co.|Jamie Lee,Acme Trading Co.|Sam Rivera,Acme Trading Co.|Alex Morgan,Acme Trading Co.|Taylor Quinn,Acme Trading Co.|Jordan Blake,Acme Trading Co.";

    /**
     * Keys run from 0 to n-1 in array order; in each value list, index 0 holds the message and
     * index 1 holds the srno, which is the layout the adapter is given.
     */
    private LinkedHashMap<Integer, ArrayList<String>> linkedHashMap = new LinkedHashMap<Integer, ArrayList<String>>();

    private String strSuccess = "", strMessage = "";
    private String tag_string_req = "string_req";
    /**
     * These are fields reused across loop passes. If an entry lacks "message" or "srno", the
     * getString call throws, is caught, and the value from the previous entry stays. For example,
     * if entry 2 has no message, it repeats entry 1's message.
     */
    private String strNotiMsg = "", strNotiSrNum = "", strVisitorImagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_notification_small));

        try {
            CommonUtilities.GoogleAnalyticsTrack(NotificationHistoryActivity.this, getResources().getString(R.string.str_list_of_visitors));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        mTxt_no_data = (TextView) findViewById(R.id.txt_no_data);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // Tells RecyclerView that changes to the items won't change its own size, so it can skip a
        // full relayout when they change.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NotificationHistoryActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Declared final so that both anonymous callbacks can close it; each callback dismisses it
        // first.
        final ProgressDialog pDialog = new ProgressDialog(NotificationHistoryActivity.this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        // No getParams override is given, so this POST sends no form parameters.
        StringRequest strReq = new StringRequest(Request.Method.POST, Constants.URL_NOTIFICATION_HISTORY, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    // If either key is missing, getString throws and the outer catch only prints
                    // the stack trace, so neither the list nor the no-data text changes.
                    strSuccess = mJSONObj.getString("status");
                    strMessage = mJSONObj.getString("errormessage");

                    if (strSuccess.equalsIgnoreCase("true")) {

                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");

                        // Each entry gets a fresh two-element list, so entries never share storage
                        // even though the string fields are reused.
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            try {
                                strNotiMsg = jsonObject.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                strNotiSrNum = jsonObject.getString("srno");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ArrayList<String> arrayListData = new ArrayList<>();
                            arrayListData.add(0, strNotiMsg);
                            arrayListData.add(1, strNotiSrNum);
                            linkedHashMap.put(i, arrayListData);
                        }
                        // The adapter is created once, after the loop, with the complete map.
                        recyclerView.setAdapter(new ListOfVisitorAdapter(getApplicationContext(), linkedHashMap));

                        mTxt_no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("Notification nodata", "No Data Found");
                        // Only the no-data text is made visible; the list view's visibility is
                        // left as it was.
                        mTxt_no_data.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The raw response is logged after either branch, including when parsing failed.
                Log.e("RestClient", response.toString());

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
                Log.e("RestClient", "::::" + error.getMessage());
                // On any network or server error, the user only sees a generic retry message and
                // the list stays empty.
                Toast.makeText(NotificationHistoryActivity.this,
                               getResources().getString(R.string.err_plz_try_again),
                               Toast.LENGTH_SHORT
                ).show();
            }
        });

        //Adding request to request queue
        VolleyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
