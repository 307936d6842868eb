/*
 * Presents contest terms fetched from the server and lets the user show or hide them, go on to
 * image upload, or view selected participants. onCreate binds the views, starts the terms request
 * and wires three click handlers. The Volley response fills txt_tnc with the first data entry's
 * TERMS_CONDITION; a failure reply shows a Toast, and parse errors are printed. The progress
 * dialog is dismissed in both listeners, and again in onDestroy if it is still showing.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.valreno.valreno.services.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContestActivity extends BaseActivity {
    private Button btn_tnc,btn_accept_next;
    private TextView txt_tnc,txt_view_contest;
    /**
     * Created per request in callTNCApi and closed by the listeners, or by onDestroy if still
     * showing.
     */
    private ProgressDialog pDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_contest));

         initView();
         // Must come after initView, because the response listener writes into txt_tnc.
         callTNCApi();
         btn_tnc.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Toggles the terms: visible becomes GONE and anything else, INVISIBLE included,
                 // becomes VISIBLE, so hidden text also gives up its space.
                 if (txt_tnc.getVisibility()== View.VISIBLE){

                     txt_tnc.setVisibility(View.GONE);
                 }
                 else {
                     txt_tnc.setVisibility(View.VISIBLE);

                 }
             }
         });
        btn_accept_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting does not wait for the terms to load; the next screen opens at once.
                startActivity(new Intent(getApplicationContext(),ContestImageUploadActivity.class));
            }
        });
        txt_view_contest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SelectedParticipentActivity.class));

            }
        });
    }

    private void initView() {
        btn_tnc=(Button)findViewById(R.id.btn_tnc);
        btn_accept_next=(Button)findViewById(R.id.btn_accept_next);
        txt_tnc=(TextView)findViewById(R.id.txt_tnc);
        txt_view_contest=(TextView)findViewById(R.id.txt_view_contest);

    }
    private void callTNCApi() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Constants.URL_GET_CONTEST_TNC, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    String strSuccess = mJSONObj.getString("success");
                    String strMessage = mJSONObj.getString("message");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                            // Only index 0 is read; an empty array throws JSONException, caught
                            // below, so the terms text stays as the layout set it.
                            JSONObject jsonObject = mJSONArray.getJSONObject(0);
                            String strTnc = jsonObject.getString("TERMS_CONDITION");

                            txt_tnc.setText(strTnc);
                    }
                    else {
                        // Shows the server's message whenever success is anything but "true",
                        // compared case-insensitively.
                        Toast.makeText(ContestActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logged after the try, so it runs even when parsing failed.
                Log.e("RestClient",response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                // The dialog is closed and the error logged, but no message reaches the user on a
                // network error.
                pDialog.dismiss();
                Log.e("RestClient","::::"+error.getMessage());
            }
        });

        // Adding request to request queue
        VolleyApplication.getInstance().addToRequestQueue(strReq,getString(R.string.str_exhibitors));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the terms arrive must not leave the dialog window behind.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
