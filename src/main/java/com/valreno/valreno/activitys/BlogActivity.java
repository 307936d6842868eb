/*
 * Fetches blog posts with a Volley GET, Base64-decodes each title and content as UTF-8, and shows
 * them in an expandable list. onCreate finds the list, starts the request and installs a listener
 * that collapses the previously opened group so only one stays expanded. The response listener
 * builds two parallel lists, where index i of the headers matches index i of the contents, and
 * hands both to ExpandableListAdapter. A progress dialog is shown before the request and dismissed
 * first in both the success and error listeners.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.adapter.ExpandableListAdapter;
import com.valreno.valreno.services.Constants;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogActivity extends BaseActivity {

    private ProgressDialog pDialog;
    private  ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    List<String> listDataChild;
    /**
     * -1 means no group has been expanded yet; otherwise it holds the position of the last
     * expanded group.
     */
    private int lastExpandedPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_blogs));

        initView();
        callBlogApi();

        // keep only one group expanded at a time
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 2 open, expanding group 5 collapses 2 and records 5;
                // re-expanding the recorded group collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
    }

    private void initView() {
        expListView= (ExpandableListView) findViewById(R.id.lvExp);
    }
    private void callBlogApi() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        // Volley calls both listeners on the main thread, so they can update the dialog and the
        // list directly.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Constants.URL_BLOG_DETAIL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // Fresh lists on every response, so a repeated call does not append to old
                    // entries.
                    listDataHeader = new ArrayList<String>();
                    listDataChild = new ArrayList<String>();


                    JSONObject mJSONObj = new JSONObject(response);
                    String strSuccess = mJSONObj.getString("success");
                    String strMessage = mJSONObj.getString("message");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        for (int i = 0; i < mJSONArray.length(); i++)
                        {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            String strTitleEncoded = jsonObject.getString("title");
                            String strContentEncoded = jsonObject.getString("content");

                            // A malformed string makes Base64.decode throw
                            // IllegalArgumentException; the catch below absorbs it and no adapter
                            // is set.
                            byte[] data = Base64.decode(strTitleEncoded, Base64.DEFAULT);
                            byte[] dataContent = Base64.decode(strContentEncoded, Base64.DEFAULT);
                            String decodedStringTitle,decodedStringContent;
                            // StandardCharsets exists only from API 19; older devices use the
                            // charset name, whose constructor throws the checked
                            // UnsupportedEncodingException that the broad catch covers.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                decodedStringTitle= new String(data, StandardCharsets.UTF_8);
                                decodedStringContent= new String(dataContent, StandardCharsets.UTF_8);

                            }
                            else
                            {
                                 decodedStringTitle = new String(data, "UTF-8");
                                 decodedStringContent = new String(dataContent, "UTF-8");
                            }



                            listDataHeader.add(decodedStringTitle);
                            listDataChild.add(decodedStringContent);

                        }
                        // The adapter is built only after the loop, so one bad post keeps the
                        // whole list from appearing.
                        listAdapter = new ExpandableListAdapter(BlogActivity.this, listDataHeader, listDataChild);

                        // setting list adapter
                        expListView.setAdapter(listAdapter);
                    } else {
                        Toast.makeText(BlogActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether parsing succeeded or not, logging the raw reply.
                Log.e("RestClient",response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
                Log.e("RestClient","::::"+error.getMessage());
            }
        });

        // Adding request to request queue
        VolleyApplication.getInstance().addToRequestQueue(strReq,getString(R.string.str_exhibitors));
    }




}
