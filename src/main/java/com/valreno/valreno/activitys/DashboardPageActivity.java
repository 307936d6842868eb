/*
 * Runs the dashboard screen shown after login. onCreate greets the user, clears the launcher
 * badge, starts a GCM token fetch when the saved token looks missing, and loads exhibition data
 * and the invitation count. It then reads contacts, subject to the runtime permission, and wires
 * the grid, options menu and registration button to other screens. The two progress dialogs are
 * held in fields so onDestroy can close them. initView must run before setListner and before the
 * user name is shown, because both use views that initView looks up.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.adapter.MainGridAdapter;
import com.valreno.valreno.asynctask.GetGCMToken;
import com.valreno.valreno.asynctask.ReadContacts;
import com.valreno.valreno.model.ExhibbitionModel;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.services.RestClient;
import com.valreno.valreno.utilities.CommonUtilities;

import java.util.ArrayList;
import java.util.HashMap;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_CONTACTS;

/**
 * Acts as its own click listener for the registration button; grid taps use a separate anonymous
 * listener.
 */
public class DashboardPageActivity extends BaseActivity implements View.OnClickListener {

    private GridView mGridView;
    private Button mBtn_registration;
    private TextView mTxt_UserName;
    private ArrayList<String> mArrayListName = new ArrayList<String>();

    /**
     * Device contact count and saved contact count, compared in allowPermission to decide whether
     * contacts must be read again.
     */
    private String strContactCount = "";
    private String strSaveCount = "";

    /**
     * Loaded from saved preferences in onCreate; an empty string means no token was ever saved.
     */
    private String strGcmToken = "";

    /**
     * pDialog covers the invitation request; pExhibitionDialog is whatever
     * CommonUtilities.getExhibitionData returns.
     */
    private ProgressDialog pDialog, pExhibitionDialog;
    /**
     * Number of entries in the "data" array of the last successful invitations response.
     */
    int count = 0;
    private String strSuccess = "";

    /**
     * Exhibition details that setData copies into the shared ExhibbitionModel instance.
     */
    private String strVenue = "";
    private String strExhibitionName = "";
    private String strFromDate = "";
    private String strToDate = "";
    private String strFromTime = "";
    private String strToTime = "";
    private String strContactPerson = "";
    private String strEmail = "";
    private String strMobile = "";
    private String strAddress = "";
    private String strWebsite = "";
    private String strImage_1 = "";
    private String strImage_2 = "";
    private String strImage_3 = "";
    private String strImage_4 = "";
    private String strImage_5 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        String strName = CommonUtilities.getSaveString(this, Constants.KEY_LOGIN_NAME);
        // An empty saved name gives the generic greeting. A name with a space uses only the text
        // before the first space, so "first last" gives "Hi first,Welcome to valreno".
        if (strName.equalsIgnoreCase("")) {
            getSupportActionBar().setTitle("Hi,Welcome to valreno");
        } else if (strName.contains(" ")) {
            String[] strFirstname = strName.split(" ");
            String firstname = strFirstname[0];
            getSupportActionBar().setTitle("Hi " + firstname + ",Welcome to valreno");

        }
        /**
         * Method to initialize the view
         */
        initView();
        /**
         * Method to set the listners
         */
        setListner();

        // Clearing the badge and resetting the saved badge count to "0" is wrapped so a failure is
        // only logged and the dashboard still opens.
        try {
            ShortcutBadger.removeCount(DashboardPageActivity.this);

            CommonUtilities.saveString(getApplicationContext(), Constants.KEY_BADGER_COUNT, "0");
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);

        }
        try {
            CommonUtilities.GoogleAnalyticsTrack(DashboardPageActivity.this, "Dashboard");
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);

        }

        // A saved token of five characters or fewer counts as missing, so an empty string (length
        // 0) starts GetGCMToken, while a full token skips the fetch.
        strGcmToken = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_GCM_ID);
        Log.e("strGcmToken", strGcmToken.toString());
        if (strGcmToken.length() <= 5) {
            GetGCMToken mGCMToken = new GetGCMToken(DashboardPageActivity.this);
            mGCMToken.execute();
        }

        // The returned dialog is kept in a field only so onDestroy can dismiss it.
        pExhibitionDialog = CommonUtilities.getExhibitionData(DashboardPageActivity.this);
        // Shows the full saved name, unlike the title, which uses only the first word;
        // mTxt_UserName is set by initView, so this must follow that call.
        mTxt_UserName.setText(CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_NAME));
        ShortcutBadger.removeCount(getApplicationContext());

        getInvitationCount();
        /**
         * Allow read contact Permission in run time
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int read_contacts = ContextCompat.checkSelfPermission(getApplicationContext(), READ_CONTACTS);

            if (read_contacts != PackageManager.PERMISSION_GRANTED) {
                allowPermission();

            } else {
                ReadContacts mReadContacts = new ReadContacts(DashboardPageActivity.this);
                mReadContacts.execute();
            }
        } else {
            ReadContacts mReadContacts = new ReadContacts(DashboardPageActivity.this);
            mReadContacts.execute();
        }


        // Grid positions 0 to 7 each map to one screen, except position 7, which only shows a
        // toast; any other position does nothing.
        mGridView.setAdapter(new MainGridAdapter(this));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(getApplicationContext(), ExhibitionActivity.class));
                        break;

                    case 1:
                        startActivity(new Intent(getApplicationContext(), ExhibitorsActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getApplicationContext(), InvitationsActivity.class));
                        break;

                    case 3:
                        startActivity(new Intent(getApplicationContext(), NotificationHistoryActivity.class));
                        break;

                    case 4:
                        startActivity(new Intent(getApplicationContext(), ContestActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getApplicationContext(), MediaActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(getApplicationContext(), InternationalTutorialsActivity.class));
                        break;

                    case 7:
                        Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        });


    }

    /**
     * Writes all sixteen exhibition fields into the ExhibbitionModel singleton, so any code that
     * later calls getInstance sees these values.
     */
    private void setData() {
        ExhibbitionModel exhibbitionModel = ExhibbitionModel.getInstance();
        exhibbitionModel.setStrExhibitionName(strExhibitionName);
        exhibbitionModel.setStrFromDate(strFromDate);
        exhibbitionModel.setStrToDate(strToDate);
        exhibbitionModel.setStrFromTime(strFromTime);
        exhibbitionModel.setStrToTime(strToTime);
        exhibbitionModel.setStrVenue(strVenue);
        exhibbitionModel.setStrContactPerson(strContactPerson);
        exhibbitionModel.setStrEmail(strEmail);
        exhibbitionModel.setStrMobile(strMobile);
        exhibbitionModel.setStrAddress(strAddress);
        exhibbitionModel.setStrWebsite(strWebsite);
        exhibbitionModel.setStrImage_1(strImage_1);
        exhibbitionModel.setStrImage_2(strImage_2);
        exhibbitionModel.setStrImage_3(strImage_3);
        exhibbitionModel.setStrImage_4(strImage_4);
        exhibbitionModel.setStrImage_5(strImage_5);

    }


    /**
     * Posts the saved user serial number as "urNumber" and, on success, saves the number of
     * invitations under KEY_INVITATIONS_COUNT. The dialog is dismissed on both the response path
     * and the error path.
     */
    private void getInvitationCount() {
        // Kept in the pDialog field, so that onDestroy can dismiss it while the request is pending.
        pDialog = new ProgressDialog(DashboardPageActivity.this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();

        HashMap<String, String> formValue = new HashMap<String, String>();
        formValue.put("urNumber", CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_SRNO));

        // The string built by RestClient.postData is used as the URL of a GET request.
        String str_url = RestClient.postData(Constants.URL_GET_MY_INVITATION, formValue);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                str_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                JSONObject mJSONObj;
                try {
                    mJSONObj = new JSONObject(response);
                    // The "success" value is compared as text without regard to case, so "true" or
                    // "TRUE" both pass. For example, a "data" array of 3 entries saves "3". A
                    // missing key or invalid JSON throws JSONException, which is only printed, so
                    // the saved count keeps its old value.
                    if (mJSONObj.getString("success").equalsIgnoreCase("true")) {
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        count = mJSONArray.length();
                        CommonUtilities.saveString(DashboardPageActivity.this.getApplicationContext(), Constants.KEY_INVITATIONS_COUNT, "" + count);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                // On a network or server error the dialog closes and the saved invitation count is
                // left as it was.
                pDialog.dismiss();

                Log.e("RestClient", "::::" + error.getMessage());

            }
        });
        // The request is queued on the shared VolleyApplication queue, tagged with the invitations
        // string resource.
        VolleyApplication.getInstance().addToRequestQueue(strReq, getString(R.string.str_invitations));

    }


    /**
     * Both the rationale branch and the not-granted branch request READ_CONTACTS with code 101,
     * which onRequestPermissionsResult checks. When the permission is held, contacts are read
     * again only if no count was saved or the device count differs from the saved one. For
     * example, a saved "120" against a device count of "121" triggers a new read.
     */
    private void allowPermission() {
        String[] arrayPermission = new String[]{READ_CONTACTS};
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_CONTACTS)) {

            ActivityCompat.requestPermissions(this, arrayPermission, 101);

        } else if (!hasPermission(arrayPermission[0])) {
            ActivityCompat.requestPermissions(this, arrayPermission, 101);
        } else {

            strSaveCount = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_CONTACT_COUNT);
            if (strSaveCount == null || strSaveCount.equalsIgnoreCase("")) {
                ReadContacts mReadContacts = new ReadContacts(getApplicationContext());
                mReadContacts.execute();
            } else {
                strContactCount = CommonUtilities.getContactCount(getApplicationContext());
                if (!strContactCount.equalsIgnoreCase(strSaveCount)) {
                    ReadContacts mReadContacts = new ReadContacts(getApplicationContext());
                    mReadContacts.execute();
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the answers arrive must not leave the dialog windows behind.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (pExhibitionDialog != null && pExhibitionDialog.isShowing()) {
            pExhibitionDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Contacts granted at the prompt are read as onCreate reads them.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ReadContacts mReadContacts = new ReadContacts(DashboardPageActivity.this);
            mReadContacts.execute();
        }
    }

    /**
     * method to check whether the gives permission is already checked or not
     *
     * @param permission
     * @return true if checked.false otherwise
     */
    private boolean hasPermission(String permission) {
        // Returns true only when READ_CONTACTS, or whichever permission is passed, is currently
        // granted to this context.
        return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * method to set the listners
     */
    private void setListner() {
        // Clicks arrive in onClick, which dispatches on the view id.
        mBtn_registration.setOnClickListener(this);
    }

    /**
     * method to initialize and inflate
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean res;
        // Settings and More are handled here and return true; any other item is passed to the
        // superclass.
        switch (item.getItemId()) {

            case R.id.menu_setting:
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                res = true;
                break;

            case R.id.menu_more:
                startActivity(new Intent(getApplicationContext(), MoreActivity.class));
                res = true;
                break;

            default:
                res = super.onOptionsItemSelected(item);
                break;

        }

        return res;
    }


    /**
     * method to initialise the view
     */
    private void initView() {
        mGridView = (GridView) findViewById(R.id.grid_view_main);
        mBtn_registration = (Button) findViewById(R.id.btn_registration);
        mTxt_UserName = (TextView) findViewById(R.id.txt_user_name);
    }

    @Override
    public void onClick(View v) {

        // Opens the web view and passes the "FROMPAGE" extra with the value "dashboard".
        switch (v.getId()) {
            case R.id.btn_registration:
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("FROMPAGE", "dashboard");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once. "Yes" calls finishAffinity, which
        // finishes this activity and those below it in the task that share its affinity. "No"
        // cancels the dialog and stays on the dashboard.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashboardPageActivity.this);

        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage(Html.fromHtml("<font color='#F05A75'>Do you want to exit?</font>"));
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                try {
                    finishAffinity();
                } catch (Exception e) {
                    Log.e(getClass().getName(), "" + e);
                }
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The dialog buttons exist only after show(), so the button colors are set after that
        // call; getButton would return null before it.
        alertDialog.show();
        Button buttonPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextColor(ContextCompat.getColor(DashboardPageActivity.this, R.color.colorPrimary));
        Button buttonNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonNegative.setTextColor(ContextCompat.getColor(DashboardPageActivity.this, R.color.colorPrimary));
    }
}
