/*
 * Static helpers shared across screens: reading device phone contacts, a private SharedPreferences
 * file named "Cache" for strings and the login session, a reflective font override, Google
 * Analytics screen tracking, a Volley GET that fills ExhibbitionModel, and a month-number lookup.
 * Exhibition loading goes through static staging fields: the response callback writes them entry
 * by entry, then setData copies them into the singleton in one pass. Every preference helper opens
 * the same file in the same mode, so values written by saveString, saveLogin and getContactCount
 * are read by getSaveString and removed by deleteString.
 */
package com.valreno.valreno.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valreno.valreno.R;
import com.valreno.valreno.activitys.VolleyApplication;
import com.valreno.valreno.model.ExhibbitionModel;
import com.valreno.valreno.services.Constants;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtilities {

    /**
     * Staging copies shared by all calls, kept between requests. If an answer's success is not
     * "true", or its data array is empty, setData still runs and re-copies the values from the
     * previous load.
     */
    private static String strSuccess = "", strVenue = "", strExhibitionName = "", strFromDate = "", strToDate = "", strFromTime = "", strToTime = "",
            strContactPerson = "", strEmail = "", strMobile = "", strAddress = "", strWebsite = "",
            strImage_1 = "", strImage_2 = "", strImage_3 = "", strImage_4 = "", strImage_5 = "";

    /**
     * Counts the rows that queryPhones returns, which are phone numbers, so a contact with two
     * numbers counts twice. The cursor is closed before the count is cached and returned as a
     * string.
     */
    public static String getContactCount(Context context) {

        Cursor c = queryPhones(context);

        int count = c.getCount();
        c.close();
        CommonUtilities.saveString(context, Constants.KEY_CONTACT_COUNT, count + "");
        return count + "";
    }

    /**
     * The phone rows that getContactCount counts and ReadContacts reads.
     */
    public static Cursor queryPhones(Context context) {
        // The selection drops rows whose account type is 'google'. Under SQL rules a NULL account
        // type also fails "<>", so those rows are left out too. No sort order is given, and the
        // caller must close the returned cursor.
        ContentResolver cr = context.getContentResolver();
        return cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.RawContacts.ACCOUNT_TYPE,
        }, ContactsContract.RawContacts.ACCOUNT_TYPE + " <> 'google' ", null, null);
    }

    /**
     * commit writes synchronously, so the value is stored by the time this returns, unlike apply.
     */
    public static void saveString(Context context, String strKey, String strValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(strKey, strValue);
        editor.commit();
    }

    /**
     * An absent key returns "", so callers cannot tell a missing value from a saved empty string.
     */
    public static String getSaveString(Context context, String strKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        return sharedPreferences.getString(strKey, "");
    }

    /**
     * Saves the session from the user entry of a userLogin or userRegistration answer.
     */
    public static void saveLogin(Context context, JSONObject jsonObject) throws JSONException {
        // The logged-in flag is written first. If a later getString throws because the server
        // omitted a key, the flag and any earlier fields stay saved, the rest keep their old
        // values, and the exception reaches the caller.
        saveString(context, Constants.KEY_LOGIN_SUCCESS, Constants.LOGIN_SUCCESS);
        saveString(context, Constants.KEY_LOGIN_SRNO, jsonObject.getString("srno"));
        saveString(context, Constants.KEY_LOGIN_NAME, jsonObject.getString("name"));
        saveString(context, Constants.KEY_LOGIN_EMAIL_ID, jsonObject.getString("emailId"));
        saveString(context, Constants.KEY_LOGIN_CONTACT_NO, jsonObject.getString("contactNo"));
    }

    // FUNCTION TO DELETE VALUE FROM SHARDPREFERENCE
    public static void deleteString(Context context, String strKey) {
        SharedPreferences settings = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        // Removing a key that is not present leaves the file unchanged.
        settings.edit().remove(strKey).commit();
    }

    // FUNCTION FOR SET TYPEFACE
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            // The asset is loaded first, then the static Typeface field named by
            // defaultFontNameToOverride, such as "SERIF", is replaced; set gets a null target
            // because the field is static.
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);

            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);

        } catch (Exception e) {
            // Any failure, such as a missing asset or unknown field name, is only logged and the
            // font stays as it was. Here the message text is passed as the log tag and the file
            // name as the message.
            Log.e("Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, customFontFileNameInAssets);
        }
    }

    // FUNCTION FOR GOOGLE ANALYTIC TRACKING.
    public static void GoogleAnalyticsTrack(Activity activity, String strScreenName) {

        // The cast requires the application class to be VolleyApplication. The screen name stays
        // set on the shared tracker, so later hits also carry it.
        VolleyApplication application = (VolleyApplication) activity.getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName(strScreenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Loads exhibition details asynchronously and copies them into ExhibbitionModel. A caller that
     * reads the model right after this returns still sees old values. The progress dialog is
     * dismissed in both the success and error callbacks, and returned, so that the caller can
     * dismiss it when it is destroyed first.
     */
    public static ProgressDialog getExhibitionData(final Activity activity) {


        // The dialog is shown before the request is queued and stays up until one of the callbacks
        // dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage(activity.getString(R.string.str_pb_please_wait));
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.GET, Constants.URL_EXHIBITION_DETAILS,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // CHECKING RESPONSE IF RECEIVES SUCCESS FALSE OR TRUE
                        pDialog.dismiss();
                        Log.e(getClass().getName(), "62: " + response);
                        try {
                            // Malformed JSON or a missing "success" key throws JSONException,
                            // caught below, so setData is skipped and the model keeps its earlier
                            // values.
                            JSONObject mJSONObj = new JSONObject(response);
                            // GETTING SUCCESS VALUE
                            strSuccess = mJSONObj.getString("success");

                            // CHECKING SUCCESS FOR TRUE VALUE
                            if (strSuccess.equalsIgnoreCase("true")) {

                                // Each entry overwrites the same staging fields, so with several
                                // entries only the last one's values reach the model; for two
                                // entries, the second entry's name wins.
                                JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                                // Parsing json
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject jsonObject = mJSONArray.getJSONObject(i);
                                    // Storing each json item in variable

                                    strExhibitionName = jsonObject.getString("ExhibitionName");
                                    strFromDate = jsonObject.getString("fromDate");
                                    strToDate = jsonObject.getString("toDate");
                                    strAddress = jsonObject.getString("gtOfficeAddress");
                                    strContactPerson = jsonObject.getString("gtOfficeContactPerson");
                                    strEmail = jsonObject.getString("gtOfficeEmailId");
                                    strMobile = jsonObject.getString("gtOfficeContactNo");
                                    strWebsite = jsonObject.getString("gtWebsite");
                                    strFromTime = jsonObject.getString("fromTime");
                                    strToTime = jsonObject.getString("toTime");
                                    strVenue = jsonObject.getString("exhibitionVenue");
                                    // The image values come from the generic keys Column1 to
                                    // Column5.
                                    strImage_1 = jsonObject.getString("Column1");
                                    strImage_2 = jsonObject.getString("Column2");
                                    strImage_3 = jsonObject.getString("Column3");
                                    strImage_4 = jsonObject.getString("Column4");
                                    strImage_5 = jsonObject.getString("Column5");
                                }
                            }
                            // Copied only after a whole answer parsed, so a JSONException halfway
                            // through an entry copies no mix of new and old values.
                            setData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after both the parsed path and the caught exception path.
                        Log.e("RestClient", response.toString());
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // IF THERE IS NO RESPONSE FROM SERVER
                Toast.makeText(activity, activity.getString(R.string.err_plz_try_again),
                        Toast.LENGTH_SHORT).show();
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
            }

        });

        // Adding request to request queue
        VolleyApplication.getInstance().addToRequestQueue(strReq, activity.getResources().getString(R.string.str_exibition));
        // Returned while the request is still in flight, so the model has not changed yet.
        return pDialog;
    }

    /**
     * Copies every staging field except strSuccess into the shared model. It is called only from
     * the response handler, after parsing finishes.
     */
    private static void setData() {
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
     * Maps a month number string, with or without a leading zero, to its abbreviation. Any unknown
     * value falls to the default "Jan". September is "Sept". A null argument throws
     * NullPointerException from the switch.
     */
    public static String getDate(String strMonth) {
        // Always overwritten, since the default branch catches every value the cases do not.
        String strDate = "";

        // Strings are matched exactly: "9" and "09" both give "Sept", but "13", " 1" or "001" fall
        // to the default.
        switch (strMonth) {
            case "01":
                strDate = "Jan";
                break;
            case "1":
                strDate = "Jan";
                break;
            case "02":
                strDate = "Feb";
                break;
            case "2":
                strDate = "Feb";
                break;
            case "03":
            case "3":
                strDate = "Mar";
                break;
            case "04":
            case "4":
                strDate = "Apr";
                break;
            case "05":
            case "5":
                strDate = "May";
                break;
            case "06":
            case "6":
                strDate = "Jun";
                break;
            case "07":
            case "7":
                strDate = "Jul";
                break;
            case "08":
            case "8":
                strDate = "Aug";
                break;
            case "09":
            case "9":
                strDate = "Sept";
                break;
            case "10":
                strDate = "Oct";
                break;
            case "11":
                strDate = "Nov";
                break;
            case "12":
                strDate = "Dec";
                break;
            default:
                strDate = "Jan";
                break;
        }
        return strDate;
    }
}
