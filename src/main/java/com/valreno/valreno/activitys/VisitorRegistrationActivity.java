/*
 * Lets the logged-in user post a requirement made of a title and a description. `initView` binds
 * the form and fills the name, mobile and email fields from saved login values, locked against
 * editing. The submit listener trims and checks the two editable fields, then calls
 * `postRequirement`. `postRequirement` builds the request from the saved user serial number and
 * those two strings, queues it with Volley, and shows the server's message or a retry toast.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.services.RestClient;
import com.valreno.valreno.utilities.CommonUtilities;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorRegistrationActivity extends BaseActivity {

    /**
     * `strTitle` and `strReqDescription` are written by the submit listener just before
     * `postRequirement` reads them; `strSuccess` and `strMessage` are written only by the response
     * handler.
     */
    private String strSuccess, strMessage, strTitle, strReqDescription;
    private EditText edt_visitor_name, edt_visitor_mobile, edt_visitor_emailId, edt_visitor_title, edt_visitor_require_description;
    private Button btn_post_require_submit;
    /**
     * A new dialog is created on every post, and both the response and the error listener dismiss
     * it.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_registration);
        // This must run before the listener is attached below, because `btn_post_require_submit`
        // stays null until `initView` binds it.
        initView();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Post Requirement");
        // An analytics failure is only logged, so it never stops the screen from being set up.
        try {
            CommonUtilities.GoogleAnalyticsTrack(this, getResources().getString(R.string.str_visitor_registration));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        btn_post_require_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty; for example "   " becomes
                // "" and gets the toast.
                strTitle = edt_visitor_title.getText().toString().trim();
                strReqDescription = edt_visitor_require_description.getText().toString().trim();

                // The title is checked first, so when both fields are empty only the title prompt
                // appears.
                if (strTitle.equalsIgnoreCase("")) {
                    Toast.makeText(VisitorRegistrationActivity.this, "Please enter title", Toast.LENGTH_SHORT).show();
                } else if (strReqDescription.equalsIgnoreCase("")) {
                    Toast.makeText(VisitorRegistrationActivity.this, "Please enter requirement description", Toast.LENGTH_SHORT).show();
                } else {
                    postRequirement();
                }
            }
        });
    }

    /**
     * Requires `strTitle` and `strReqDescription` to be set already; only the submit listener
     * calls it, after both pass the empty checks.
     */
    private void postRequirement() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();

        HashMap<String, String> formValue = new HashMap<>();
        // The user is identified by the login serial number saved at login, not by the name,
        // mobile or email shown on the form.
        formValue.put("urID", CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_SRNO));
        formValue.put("reqTitle", strTitle);
        formValue.put("reqDescription", strReqDescription);
        // The three form values go to `RestClient.postData`, and the string it returns is used as
        // the whole request URL.
        String str_url = RestClient.postData(Constants.URL_POST_REQUIREMENT, formValue);

        String tag_string_req = "string_req";
        // A Volley GET carries no body, so the values reach the server only through `str_url`.
        StringRequest strReq = new StringRequest(Request.Method.GET, str_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                /* Dismiss dialog */
                pDialog.dismiss();
                // If the response is not JSON or lacks "success" or "message", parsing throws and
                // the catch shows the generic retry toast instead.
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    strSuccess = mJSONObj.getString("success");
                    strMessage = mJSONObj.getString("message");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        /* Toast message */
                        Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();

                    }
                    /* Toast message */
                    Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(VisitorRegistrationActivity.this, getString(R.string.err_plz_try_again), Toast.LENGTH_SHORT).show();
                }
                /* Print data response */
                Log.e("RestClient", response.toString());

            }
        }, new Response.ErrorListener() {

            // Network and HTTP failures end here: the user gets the retry toast, the error is
            // logged and the wait dialog is closed.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(VisitorRegistrationActivity.this, getString(R.string.err_plz_try_again), Toast.LENGTH_SHORT).show();
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });
        /* Add request in queue */
        VolleyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    private void initView() {
        /* Link view xml with object */
        edt_visitor_name = (EditText) findViewById(R.id.edt_visitor_name);
        edt_visitor_mobile = (EditText) findViewById(R.id.edt_visitor_mobile);
        edt_visitor_emailId = (EditText) findViewById(R.id.edt_visitor_emailId);
        edt_visitor_title = (EditText) findViewById(R.id.edt_visitor_title);
        edt_visitor_require_description = (EditText) findViewById(R.id.edt_visitor_require_description);
        btn_post_require_submit = (Button) findViewById(R.id.btn_post_require_submit);

        // The contact fields show saved login values and are disabled below; `postRequirement`
        // never reads them, so they are for display only.
        edt_visitor_name.setText(CommonUtilities.getSaveString(this, Constants.KEY_LOGIN_NAME));
        edt_visitor_emailId.setText(CommonUtilities.getSaveString(this, Constants.KEY_LOGIN_EMAIL_ID));
        edt_visitor_mobile.setText(CommonUtilities.getSaveString(this, Constants.KEY_LOGIN_CONTACT_NO));

        edt_visitor_name.setEnabled(false);
        edt_visitor_mobile.setEnabled(false);
        edt_visitor_emailId.setEnabled(false);
    }
}
