/*
 * Fetches a list of videos with a Volley GET request and shows them in a RecyclerView, where a tap
 * opens VideoViewActivity with that video's URL and name. onCreate sets up the list view and new
 * static lists, then getVideoDetails shows a progress dialog and queues the request. On a response
 * it parses success, message and data, appends one VideoDataModel per data entry, and attaches a
 * VideoAdapter. The static recyclerView and data fields are shared with the static
 * MyOnClickListener class, which looks up data by the tapped child's position.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.adapter.VideoAdapter;
import com.valreno.valreno.model.VideoDataModel;
import com.valreno.valreno.services.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListActivity extends BaseActivity {
    private ProgressDialog pDialog;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static so the static nested listener can reach it; each onCreate replaces it with this
     * screen's view.
     */
    private static RecyclerView recyclerView;
    static View.OnClickListener myOnClickListener;
    /**
     * Entries are taken from index 0 by addRemovedItemToList, and the add menu item checks its
     * size first.
     */
    private static ArrayList<Integer> removedItems;
    private static ArrayList<VideoDataModel> data;
    private static RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_video));

        initView();

        getVideoDetails();
    }

    private void initView() {
        myOnClickListener = new MyOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Fresh lists on each creation. getVideoDetails only appends, so items from an earlier
        // load are not repeated; the add menu item reads removedItems.
        data = new ArrayList<>();
        removedItems = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the menu is shown; this method adds no items itself.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection goes to the base class first, and this method then always reports it
        // handled.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.add_item) {
            if (removedItems.size() != 0) {
                addRemovedItemToList();
            } else {
                Toast.makeText(this, "Nothing to add", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    private void addRemovedItemToList() {
        // Insertion is reported at fixed position 3, then the first entry of removedItems is
        // dropped.
        int addItemAtListPosition = 3;
        adapter.notifyItemInserted(addItemAtListPosition);
        removedItems.remove(0);
    }

    private static class MyOnClickListener implements View.OnClickListener {

        private final Context context;

        private MyOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {

            // getChildPosition gives the tapped view's adapter position, which is used directly as
            // an index into data.
            int listItemPosition = recyclerView.getChildPosition(v);

            String strUrl = data.get(listItemPosition).getVideoUrl();
        }
    }

    public void getVideoDetails() {
        // The dialog is shown before the request is queued, and both the response and error
        // listeners dismiss it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Constants.URL_VIDEO_DETAIL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    // getString throws if a key is absent, which the catch below logs; success
                    // must equal "true" ignoring case.
                    String strSuccess = mJSONObj.getString("success");
                    String strMessage = mJSONObj.getString("message");

                    if (strSuccess.equalsIgnoreCase("true")) {
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        for (int no = 0; no < mJSONArray.length(); no++) {
                            JSONObject jsonObject = mJSONArray.getJSONObject(no);
                            // The loop index becomes the item's number, so the third entry in the
                            // response is stored with 2.
                            data.add(new VideoDataModel(jsonObject.getString("title"), no, jsonObject.getString("url"), jsonObject.getString("thumbnails")));
                        }
                        // The adapter is attached only after every entry is appended; its click
                        // position indexes into the same data list.
                        recyclerView.setAdapter(new VideoAdapter(data, getApplicationContext(), new VideoAdapter.ItemClickListenerVideo() {
                            @Override
                            public void onClickItem(int pos){

                            String strUrl = data.get(pos).getVideoUrl();
                            String strName = data.get(pos).getName();
                            Intent intent = new Intent(VideoListActivity.this, VideoViewActivity.class);
                            intent.putExtra("URL", strUrl);
                            intent.putExtra("NAME", strName);
                            startActivity(intent);
                        }

                        }));
                    } else {
                        // When success is not true, the server's message is shown as a toast and
                        // the list stays empty.
                        Toast.makeText(VideoListActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The raw response is logged whether or not parsing succeeded.
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is closed and the error logged, and nothing is
                // shown to the user.
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
                Log.e("RestClient", "::::" + error.getMessage());

            }
        });

        // The request is queued under the str_exhibitors string as its tag.
        VolleyApplication.getInstance().addToRequestQueue(strReq, getString(R.string.str_exhibitors));
    }
}
