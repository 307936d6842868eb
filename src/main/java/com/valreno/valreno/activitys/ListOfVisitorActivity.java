/*
 * Fetches a visitor list with one Volley GET when the screen is created and shows it in a
 * RecyclerView. Each JSON item's name and company go into a LinkedHashMap keyed by array position,
 * and the adapter is set once after the loop. The progress dialog is dismissed on both success and
 * error, and the home button closes the screen.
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

public class ListOfVisitorActivity extends BaseActivity {
    private RecyclerView recyclerView;

    private TextView mTxt_no_data;
    private String strData = "Alex Carter,Northwind Traders|Jordan Blake,Northwind Traders|Morgan Reed,Northwind Traders|Alex Carter,Northwind Traders|Casey Lane,Northwind Traders|Riley Quinn,Northwind Traders";
    /**
     * Keys are positions 0..n-1 in response order. Each value holds the name at index 0 and the
     * company at index 1.
     */
    private LinkedHashMap<Integer, ArrayList<String>> linkedHashMap = new LinkedHashMap<>();
    private String strSuccess = "";
    private String strMessage = "";
    private String tag_string_req = "string_req";
    private String strVisitorName = "";
    private String strVisitorCompany = "";
    private String strVisitorImagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_list_of_visitors));
        try {
            CommonUtilities.GoogleAnalyticsTrack(this, getResources().getString(R.string.str_list_of_visitors));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }
        mTxt_no_data = (TextView) findViewById(R.id.txt_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Declared final so both Volley callbacks can dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        // The request carries no parameters, so it always asks the fixed visitor-list URL.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Constants.URL_VISITOR_LIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    strSuccess = mJSONObj.getString("success");
                    strMessage = mJSONObj.getString("message");
                    // Only a "success" value equal to "true", ignoring case, fills the list. Any
                    // other value leaves the views as the layout defines them.
                    if (strSuccess.equalsIgnoreCase("true")) {
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        // For example, a "data" array of two objects produces keys 0 and 1, each
                        // holding a two-element list.
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            strVisitorName = jsonObject.getString("visitorName");
                            strVisitorCompany = jsonObject.getString("visitorCompany");
                            strVisitorImagePath = jsonObject.getString("visitorPhotoPath");
                            ArrayList<String> arrayListData = new ArrayList<String>();
                            arrayListData.add(0, strVisitorName);
                            arrayListData.add(1, strVisitorCompany);
                            linkedHashMap.put(i, arrayListData);
                        }
                        // Set once, after every item has been read. An empty list shows the
                        // no-data text.
                        recyclerView.setAdapter(new ListOfVisitorAdapter(getApplicationContext(), linkedHashMap));
                        mTxt_no_data.setVisibility(linkedHashMap.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A parse failure inside the loop leaves any entries already read in the map,
                    // but the adapter is never set because setAdapter comes after the loop.
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the user sees the dialog close and nothing else.
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
                Log.e("RestClient", "::::" + error.getMessage());
            }
        });

// Adding request to request queue
        VolleyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:

        }
        return super.onOptionsItemSelected(item);
    }
}
