/*
 * Changes the user's password: three fields are read on a button tap, checked locally, then sent
 * with the saved user id to the server. onClick requires all three fields filled and the
 * confirmation equal to the new password before processData runs; otherwise a Snackbar names the
 * first problem. processData posts the old and new password through NetworkManager and reports the
 * outcome in a Toast. The entered strings are kept in fields so that processData sends what
 * onClick read.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.services.RestClient;
import com.valreno.valreno.utilities.CommonUtilities;
import com.valreno.valreno.utilities.NetworkManager;
import com.valreno.valreno.utilities.SomeCustomListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEdt_ConfirmPass,mEdt_NewPass,mEdt_OldPass;
    private Button mBtn_ChangePass;
    private ProgressDialog pDialog;
    /**
     * strOld, strNew and strConfirm hold the last values read in onClick; strResult keeps its
     * value between requests.
     */
    private String strOld ="",strNew ="",strConfirm ="",strSuccess="",strMessage="",strResult="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.str_change_password));

        //Add Google analytics in Activity
        try {
            CommonUtilities.GoogleAnalyticsTrack(this, getResources().getString(R.string.str_change_password));

        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        initView();
        // Must follow initView, since the button reference is null until it is found.
        setListner();
    }

    private void setListner() {
        mBtn_ChangePass.setOnClickListener(this);
    }

    private void initView() {
        mEdt_ConfirmPass = (EditText) findViewById(R.id.ed_conforrm_password);
        mEdt_NewPass = (EditText) findViewById(R.id.ed_new_pasword);
        mEdt_OldPass = (EditText) findViewById(R.id.ed_old_password);

        mBtn_ChangePass =(Button) findViewById(R.id.btn_change_password);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.btn_change_password:
                strConfirm = mEdt_ConfirmPass.getText().toString();
                strNew = mEdt_NewPass.getText().toString();
                strOld = mEdt_OldPass.getText().toString();
                // Only lengths are checked, so a field of spaces counts as filled.
                if(strOld.length() != 0 && strNew.length() !=0 && strConfirm.length() !=0 )
                {
                    // The old password is not checked locally. Example: new "abc" with confirm
                    // "abd" shows the mismatch message and sends nothing.
                    if(strConfirm.equals(strNew)) {
                        processData();
                    }
                    else
                    {
                        Snackbar.make(v,getString(R.string.str_msg_password_missmatch),Snackbar.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // Checks run old, new, confirm and return at the first empty one; with old "x"
                    // and both others empty, only the enter-new-password message appears.
                    if(strOld.length() == 0)
                    {
                        Snackbar.make(v,getString(R.string.str_msg_enter_old_pass),Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    if(strNew.length() == 0)
                    {
                        Snackbar.make(v,getString(R.string.str_msg_enter_new_pass),Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    if(strConfirm.length() == 0)
                    {
                        Snackbar.make(v,getString(R.string.str_msg_enter_conform_pass),Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                }
            default:
                break;
        }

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

    private void processData()
    {
        HashMap<String,String> formValue = new HashMap<>();
        // The user id comes from the value saved under KEY_LOGIN_SRNO; the confirmation is not
        // sent.
        formValue.put("urID", CommonUtilities.getSaveString(getApplicationContext(),Constants.KEY_LOGIN_SRNO));
        formValue.put("oldPassword",strOld);
        formValue.put("newPassword",strNew);
        // The map goes to RestClient.postData, and its returned string is the URL NetworkManager
        // requests.
        final String str_url = RestClient.postData(Constants.URL_CHANGE_PASSWORD, formValue);
        NetworkManager.getInstance().volleyRequest(str_url, new SomeCustomListener<String>() {
            @Override
            public void getResult(String response) {
                // An empty reply is ignored with no message to the user.
                if(!response.isEmpty())
                {
                    try {
                        JSONObject mJSONObj = new JSONObject(response);
                        strSuccess = mJSONObj.getString("success");
                        strMessage = mJSONObj.getString("message");
                        // The toast after this block shows the result on success and the server's
                        // message otherwise.
                        if (strSuccess.equalsIgnoreCase("true")) {
                            JSONArray mJSONArray = mJSONObj.getJSONArray("data");

                            // If several entries come back the last result wins; an empty data
                            // array leaves strResult as it was, so the toast may repeat an earlier
                            // text or show nothing.
                            for (int i = 0; i < mJSONArray.length(); i++) {
                                JSONObject jsonObject = mJSONArray.getJSONObject(i);
                                strResult = jsonObject.getString("result");

                            }
                        } else {
                            strResult = strMessage;
                        }Toast.makeText(getApplicationContext(),strResult,Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        // A JSONException skips the toast, so a malformed reply gives no feedback.
                        e.printStackTrace();
                    }

                }
            }
        });



    }


}
