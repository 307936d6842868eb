/*
 * Builds the invite-friends screen: an AsyncTask parses a saved contact string into
 * InviteFriendModel objects in arrayFriendList, then shows them in a RecyclerView. A text watcher
 * filters that list by name into a new adapter on each keystroke and leaves the master list
 * unchanged. The right menu item gathers the serial numbers of the selected models into a
 * comma-joined string, and inviteFriend() sends it with the user's saved serial number and the
 * "srno" extra through Volley. The result is shown in an InviteDialog. The AsyncTask and
 * inviteFriend() both assign the shared pDialog field before showing it.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.adapter.InviteFriendsAdapter;
import com.valreno.valreno.dialogs.InviteDialog;
import com.valreno.valreno.model.InviteFriendModel;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.services.RestClient;
import com.valreno.valreno.utilities.CommonUtilities;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private EditText mEd_Search;
    private ProgressDialog pDialog;
    private TextView mTxt_no_data;
    /**
     * Taken from the "srno" intent extra and sent unchanged as the inviteFor form value.
     */
    private String strInviteFor = "";
    /**
     * Comma-joined serial numbers of the selected friends, rebuilt from empty on every press of
     * the right menu item.
     */
    private String strSrNoList = "";
    /**
     * One element per contact record from the most recent parse of the saved contact string.
     */
    private String strData[];

    private String strSuccess = "";
    private String strMessage = "";
    /**
     * Master list of all parsed contacts. It is filled on the background thread and read on the
     * main thread, and search filtering builds separate lists instead of changing it.
     */
    private ArrayList<InviteFriendModel> arrayFriendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_invite_friend);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_invite_friends));
        try {
            CommonUtilities.GoogleAnalyticsTrack(this, getResources().getString(R.string.str_invite_friends));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }
        // The launching intent must carry extras, because getExtras() is dereferenced directly
        // here.
        strInviteFor = getIntent().getExtras().getString("srno");

        mTxt_no_data = (TextView) findViewById(R.id.txt_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        mEd_Search = (EditText) findViewById(R.id.edt_invite_friends);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Parsing starts before the watcher is attached, but typing only filters once
        // arrayFriendList has entries.
        new InviteFriendsAsync().execute();

        mEd_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Query and names are both lowercased so the match ignores case. An empty query is
                // contained in every name, so clearing the box shows the whole list again.
                String str = s.toString().toLowerCase();

                String name = "";
                ArrayList<InviteFriendModel> tempArrayFriendList = new ArrayList<>();
                // While the master list is empty the current adapter is left as it is.
                if (arrayFriendList.size() > 0) {
                    for (int i = 0; i < arrayFriendList.size(); i++) {
                        name = arrayFriendList.get(i).getStrName();
                        if (name.toLowerCase().contains(str)) {
                            // Adds the same model objects, not copies, so a selected flag changed
                            // in a filtered view is still seen through arrayFriendList when the
                            // menu handler reads it.
                            tempArrayFriendList.add(arrayFriendList.get(i));
                        }
                    }
                    recyclerView.setAdapter(new InviteFriendsAdapter(getApplicationContext(), tempArrayFriendList));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_right, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.right_menu:
                // An empty master list and a list with no selected entries both lead to the same
                // "no friends selected" toast.
                if (arrayFriendList.size() == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.str_no_friends_selected), Toast.LENGTH_SHORT).show();
                } else {
                    strSrNoList = "";
                    InviteFriendModel invite;
                    // Joins the serial numbers of selected models in list order. For example, if
                    // models with "12" and "40" are selected, strSrNoList becomes "12,40".
                    for (int i = 0; i < arrayFriendList.size(); i++) {
                        invite = arrayFriendList.get(i);
                        if (invite.isSelected()) {
                            if (strSrNoList.length() == 0) {
                                strSrNoList = invite.getStrSrNo();
                            } else {
                                strSrNoList = strSrNoList + "," + invite.getStrSrNo();
                            }
                        }
                    }
                    if (strSrNoList.length() > 0) {
                        inviteFriend();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.str_no_friends_selected), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads strSrNoList and strInviteFor, so it must run after the menu handler has filled the
     * list, and it replaces whatever dialog pDialog held before.
     */
    private void inviteFriend() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        String str_url;
        HashMap<String, String> formValue = new HashMap<String, String>();
        formValue.put("urNumber", CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_SRNO));
        formValue.put("invitedfriendNoList", strSrNoList);
        formValue.put("inviteFor", strInviteFor);

        // The string returned by RestClient.postData for the URL and form map is URL-decoded and
        // then sent as the URL of a GET request.
        str_url = URLDecoder.decode(RestClient.postData(Constants.URL_INVITE_FRIEND, formValue));
        StringRequest strReq = new StringRequest(Request.Method.GET, str_url, new Response.Listener<String>() {

            @Override

            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // If the body is not JSON or lacks "success" or "message", no dialog appears;
                    // the progress dialog has already been dismissed above.
                    JSONObject mJSONObj = new JSONObject(response);
                    strSuccess = mJSONObj.getString("success");
                    strMessage = mJSONObj.getString("message");

                    InviteDialog inviteDialog = new InviteDialog(InviteFriendsActivity.this, strSuccess, strMessage);
                    inviteDialog.show();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure only shows a retry toast, and the selection is kept
                // so the user can press the menu item again.
                Toast.makeText(InviteFriendsActivity.this, getString(R.string.err_plz_try_again), Toast.LENGTH_SHORT).show();
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();

            }
        });

// Adding request to request queue
        VolleyApplication.getInstance().addToRequestQueue(strReq, getResources().getString(R.string.str_invite_friends));
    }


    /**
     * Loads contacts from saved preferences off the main thread, with a progress dialog shown
     * around the work.
     */
    private class InviteFriendsAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(InviteFriendsActivity.this);
            pDialog.setMessage(getResources().getString(R.string.str_pb_please_wait));
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Expected format: records separated by "|", each record "serialNo,contactNo,name".
            String strConDetails = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_CONTACT_DETAILS);
            Log.e(getClass().getName(), "Contacts: " + strConDetails);
            try {
                // For example, "5,555,Ann|7,777,Bo" gives two records and two models, with serial
                // numbers "5" and "7".
                strData = strConDetails.split("\\|");
                if (strData.length > 0) {
                    InviteFriendModel inviteFriendModel;
                    for (int i = 0; i < strData.length; i++) {
                        // The limit of -1 keeps trailing empty fields, so "5,555," still has three
                        // fields and gives an empty name instead of a shorter array.
                        String[] strFinal = strData[i].split("\\,", -1);
                        inviteFriendModel = new InviteFriendModel();
                        // A record with fewer than three fields throws an index exception, and the
                        // catch below then stops the loop.
                        inviteFriendModel.setStrContactNo(strFinal[1]);
                        inviteFriendModel.setStrName(strFinal[2]);
                        inviteFriendModel.setStrSrNo(strFinal[0]);
                        inviteFriendModel.setSelected(false);
                        arrayFriendList.add(inviteFriendModel);
                    }
                }
            } catch (Exception e) {
                // missing or malformed contact data ends parsing with what was read so far
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog.dismiss();
            // With no contacts, the search box is hidden along with the list, leaving only the
            // no-data text.
            if (arrayFriendList.size() == 0) {
                mTxt_no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                mEd_Search.setVisibility(View.GONE);
            } else {
                mTxt_no_data.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new InviteFriendsAdapter(getApplicationContext(), arrayFriendList));
            }
        }
    }
}
