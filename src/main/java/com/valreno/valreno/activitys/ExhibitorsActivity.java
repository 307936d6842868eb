/*
 * Lists all exhibitors. onCreate sets up a vertical RecyclerView and a progress dialog, then
 * queues a GET request on the application's Volley queue. When the success flag is "true", the
 * callback turns each array element into a four-item list keyed by its index in a LinkedHashMap.
 * It then hands the map to ExhibitorsAdapter and shows or hides the no-data text. Otherwise it
 * shows the server's message in a toast. The Up button finishes the activity.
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
import com.valreno.valreno.adapter.ExhibitorsAdapter;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorsActivity extends BaseActivity {
    private RecyclerView recyclerView_exhibitors;
    private TextView mTxt_no_data;
    private ProgressDialog pDialog;
    /**
     * The per-exhibitor fields are scratch values, overwritten for each array element before being
     * copied into that element's list.
     */
    private String strSuccess = "", strMessage = "", strCompanyName = "", strStallNo = "", strSrNo = "", strImg;
    /**
     * Keys run from 0 to n-1 in array order, and the LinkedHashMap keeps that insertion order for
     * the adapter.
     */
    private LinkedHashMap<Integer, ArrayList<String>> linkedHashMap = new LinkedHashMap<Integer, ArrayList<String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_exhibitors));

        try {
            CommonUtilities.GoogleAnalyticsTrack(ExhibitorsActivity.this, getResources().getString(R.string.str_exhibitors));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }
        recyclerView_exhibitors = (RecyclerView) findViewById(R.id.recycle_view);
        mTxt_no_data = (TextView) findViewById(R.id.txt_no_data);

        pDialog = new ProgressDialog(this);
        // Fixed size tells the RecyclerView that item changes do not change its own size, so it
        // can skip re-measuring itself.
        recyclerView_exhibitors.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ExhibitorsActivity.this);
        recyclerView_exhibitors.setLayoutManager(linearLayoutManager);

        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.GET, Constants.URL_GET_ALL_EXHIBITORS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    strSuccess = mJSONObj.getString("success");
                    // "message" is read even on success. If it is missing, getString throws, and
                    // the list is never set up.
                    strMessage = mJSONObj.getString("message");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            strStallNo = jsonObject.getString("stallNo");
                            strCompanyName = jsonObject.getString("companyName");
                            strSrNo = jsonObject.getString("srno");
                            strImg = jsonObject.getString("companyLogoPath");

                            // Positions are fixed: 0 company name, 1 stall number, 2 srno, 3 logo
                            // path. Element i=2 is stored under key 2 with its values in that
                            // order.
                            ArrayList<String> arrayListData = new ArrayList<String>();
                            arrayListData.add(0, strCompanyName);
                            arrayListData.add(1, strStallNo);
                            arrayListData.add(2, strSrNo);
                            arrayListData.add(3, strImg);

                            linkedHashMap.put(i, arrayListData);
                        }
                        // The adapter is set once, after the whole array is read. With an empty
                        // array, the list is shown empty under the no-data text.
                        recyclerView_exhibitors.setAdapter(new ExhibitorsAdapter(getApplicationContext(), linkedHashMap));
                        mTxt_no_data.setVisibility(linkedHashMap.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView_exhibitors.setVisibility(View.VISIBLE);
                    } else {
                        // A "false" flag shows the server's message and leaves the list without an
                        // adapter.
                        Toast.makeText(ExhibitorsActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only logs and dismisses the dialog, with no toast, unlike the
                // "false" case.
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

        // Dismisses the dialog if the activity goes away before either callback has run.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        switch (item.getItemId()) {
            // The Up button closes this activity. Other items go to the superclass, whose result
            // is returned.
            case android.R.id.home:
                finish();
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }
}
