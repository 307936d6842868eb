/*
 * Loads the selected participants from the server and lists them with name, email and photo.
 * onCreate finds the RecyclerView, then getSelectedParticipant shows a progress dialog and sends a
 * Volley GET. On a "true" "success", the callback fills three parallel lists (names, images,
 * emails) from "data", then sets a vertical layout manager and a new VerticalAdapter on the view.
 * Otherwise it shows the server's "message" in a toast. The inner VerticalAdapter reads those
 * lists by position and loads each photo with Glide.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectedParticipentActivity extends BaseActivity {
    private RecyclerView vertical_recycler_view;
    private VerticalAdapter verticalAdapter;
    private ProgressDialog pDialog;
    /**
     * These three lists run in parallel: index i in each belongs to the same participant, because
     * one loop pass appends to all three.
     */
    private ArrayList<String> arrSelectedNames;
    private ArrayList<String> arrSelectedEmail;
    private ArrayList<String> arrSelectedImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_selected_participent);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_selected_participent));
        // initView must come first, because the response callback uses vertical_recycler_view.
        initView();
        getSelectedParticipant();

    }

    private void initView() {
        vertical_recycler_view = (RecyclerView) findViewById(R.id.vertical_recycler_view);

    }

    public void getSelectedParticipant() {
        // Kept in a field so the anonymous callbacks can close it; each call to this method
        // creates and shows a new dialog.
        pDialog = new ProgressDialog(SelectedParticipentActivity.this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET, Constants.URL_SELECTED_PARTICIPANT, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    String strSuccess = mJSONObj.getString("success");
                    String strMessage = mJSONObj.getString("message");

                    if(strSuccess.equalsIgnoreCase("true")) {

                        // Fresh lists on every successful response, so calling this again replaces
                        // the data instead of adding to it.
                        arrSelectedNames = new ArrayList<String>();
                        arrSelectedEmail = new ArrayList<String>();
                        arrSelectedImage = new ArrayList<String>();

                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");

                        // If an entry lacks a key, getString throws, the loop ends and the catch
                        // below only prints it, so no adapter is set. For example, if entry 2 has
                        // no "email", the names and images lists hold 2 items and the emails list
                        // holds 1.
                        for(int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            arrSelectedNames.add(jsonObject.getString("user_name"));
                            arrSelectedImage.add(jsonObject.getString("uploadImage1Path"));
                            arrSelectedEmail.add(jsonObject.getString("email"));
                        }

                        verticalAdapter = new VerticalAdapter(arrSelectedNames, arrSelectedEmail,arrSelectedImage);

                        // The layout manager is only set here, so after an error or a failed
                        // status the view has none and shows nothing.
                        LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(SelectedParticipentActivity.this, LinearLayoutManager.VERTICAL, false);
                        vertical_recycler_view.setLayoutManager(verticalLayoutmanager);
                        vertical_recycler_view.setAdapter(verticalAdapter);
                    }else {
                        // On a failed status, the server's own message is shown as the toast.
                        Toast.makeText(SelectedParticipentActivity.this,strMessage,Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, the dialog is closed and the error is logged, but nothing is
                // shown to the user.
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
                Log.e("RestClient", "::::" + error.getMessage());

            }
        });

        // Adding request to request queue
        VolleyApplication.getInstance().addToRequestQueue(strReq, getString(R.string.str_exhibitors));
    }


    /**
     * An inner, non-static class, so it can pass the enclosing activity to Glide.
     */
    public class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.MyViewHolder> {
        private ArrayList<String> arrSelectedNames;
        private ArrayList<String> arrSelectedEmails;
        private ArrayList<String> arrSelectedImages;

        /**
         * Keeps the caller's list references as they are, with no copies, so positions match the
         * three lists the activity built.
         */
        public VerticalAdapter(ArrayList<String> arrSelectedNames,ArrayList<String> arrSelectedEmails ,ArrayList<String> arrSelectedImages) {
            this.arrSelectedNames = arrSelectedNames;
            this.arrSelectedEmails = arrSelectedEmails;
            this.arrSelectedImages = arrSelectedImages;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;
            public ImageView img_participent;

            public MyViewHolder(View view) {
                super(view);
                txtView = (TextView) view.findViewById(R.id.txt_participent);
                img_participent = (ImageView) view.findViewById(R.id.img_particepant);

            }
        }

        @Override
        public VerticalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.participent_list_item, parent, false);

            return new VerticalAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VerticalAdapter.MyViewHolder holder, int position) {
            // Each row shows the name and the email on two lines, taken from the same position in
            // both lists.
            holder.txtView.setText(arrSelectedNames.get(position)+"\n"+arrSelectedEmails.get(position));

            try {
                // Glide is tied to this activity's lifecycle and shows the no_img placeholder
                // until the image URL has loaded; any exception thrown while starting the load is
                // only logged.
                Glide
                        .with(SelectedParticipentActivity.this)
                        .load(arrSelectedImages.get(position))
                        .centerCrop()
                        .placeholder(R.drawable.no_img)
                        .crossFade()
                        .into(holder.img_participent);
            } catch (Exception e) {
                Log.e(getClass().getName(), "" + e);
            }


        }

        @Override
        public int getItemCount() {
            // The row count comes from the names list alone, so the email and image lists must be
            // at least as long.
            return arrSelectedNames.size();
        }
    }


}
