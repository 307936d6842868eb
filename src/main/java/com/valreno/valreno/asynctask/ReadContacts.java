/*
 * Works in two phases. doInBackground collects every phone number from CommonUtilities.queryPhones
 * into one comma-joined string. onPostExecute, on the main thread, sends that string with the
 * saved login serial number as a GET request built by RestClient.postData. On success the reply
 * handler rebuilds the saved contact string from scratch; on failure it only logs.
 */
package com.valreno.valreno.asynctask;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.activitys.VolleyApplication;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.services.RestClient;
import com.valreno.valreno.utilities.CommonUtilities;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the phone numbers of the contacts (the rows CommonUtilities.getContactCount counts, and
 * saves the count), asks the server which of them are users, and saves those under
 * KEY_CONTACT_DETAILS as "srno,contactNo,name|srno,contactNo,name".
 */
public class ReadContacts extends AsyncTask<Void, Void, String> {

    private Context mContext;

    public ReadContacts(Context context) {
        mContext = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Called for its side effect; the returned value is not used here.
        CommonUtilities.getContactCount(mContext);
        Cursor c = CommonUtilities.queryPhones(mContext);

        ArrayList<String> arrayNumbers = new ArrayList<String>();
        // Each row adds its number field; the cursor is closed once every row has been read.
        while (c.moveToNext()) {
            arrayNumbers.add(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
        }
        c.close();
        // For example, rows "111", "222" and "333" give "111,222,333", and no rows give an empty
        // string.
        return TextUtils.join(",", arrayNumbers);
    }

    @Override
    protected void onPostExecute(String strContactList) {
        super.onPostExecute(strContactList);
        HashMap<String, String> formValue = new HashMap<String, String>();
        formValue.put("urNumber", CommonUtilities.getSaveString(mContext, Constants.KEY_LOGIN_SRNO));
        formValue.put("contactList", strContactList);
        String str_url = RestClient.postData(Constants.URL_GET_FRIENDLIST, formValue);

        StringRequest strReq = new StringRequest(Request.Method.GET, str_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    if (mJSONObj.getString("success").equalsIgnoreCase("true")) {
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        // Starting empty lets the first entry go in without a leading separator.
                        String strContactDetails = "";
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            String strContact = jsonObject.getString("srno") + "," + jsonObject.getString("contactNo")
                                    + "," + jsonObject.getString("name");
                            // Example: entries (5, 111, a) and (7, 222, b) give "5,111,a" after
                            // the first pass and "5,111,a|7,222,b" after the second.
                            if (strContactDetails.length() == 0) {
                                strContactDetails = strContact;
                            } else {
                                strContactDetails = strContactDetails + "|" + strContact;
                            }
                        }
                        // A success reply with an empty array saves an empty string over the
                        // earlier details. A non-success reply leaves them as they were.
                        CommonUtilities.saveString(mContext, Constants.KEY_CONTACT_DETAILS, strContactDetails);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged and not retried, so the saved details stay as they were
                // before this run.
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
            }
        });

        VolleyApplication.getInstance().addToRequestQueue(strReq, mContext.getString(R.string.str_invite_friends));
    }
}
