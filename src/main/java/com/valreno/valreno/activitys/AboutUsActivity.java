/*
 * Shows an about page in a WebView, first from a bundled string resource, then replaced by text
 * fetched from the server if the reply carries any. onCreate loads the local text and starts the
 * request, and the NetworkManager callback parses the JSON reply into fields and reloads the same
 * WebView. The format string htmlText is set in onCreate and reused by the callback, so both steps
 * wrap their text the same way. Analytics errors are logged and never stop the screen from
 * opening.
 */
package com.valreno.valreno.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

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

public class AboutUsActivity extends BaseActivity {
    /**
     * Filled by the response callback; strResult stays empty unless a successful reply carries at
     * least one details entry.
     */
    private String strSuccess = "", strMessage = "", strResult = "";
    private WebView webView;
    String htmlText="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_about_us));


        //Add Google analytics in Activity
        try {
            CommonUtilities.GoogleAnalyticsTrack(this, getResources().getString(R.string.str_about_us));

        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        // Set before sendRequest runs so the callback's String.format uses the same wrapper; the
        // text is passed as an argument, so a percent sign inside it is not read as a format code.
        htmlText = " %s ";
        webView=(WebView) findViewById(R.id.webView1);
        webView.loadData(String.format(htmlText, getResources().getString(R.string.str_about_us_data)), "text/html",
                "utf-8");
        sendRequest();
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
    private void sendRequest() {
        HashMap<String, String> formValue = new HashMap<>();
        // The empty map means no form fields go to RestClient.postData, whose returned string is
        // used as the request URL.
        final String str_url = RestClient.postData(Constants.URL_ABOUT_US, formValue);
        NetworkManager.getInstance().volleyRequest(str_url, new SomeCustomListener<String>() {
            @Override
            public void getResult(String response) {
                if (!response.isEmpty()) {
                    try {
                        JSONObject mJSONObj = new JSONObject(response);
                        strSuccess = mJSONObj.getString("success");
                        strMessage = mJSONObj.getString("message");
                        if (strSuccess.equalsIgnoreCase("true")) {
                            JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                            // Each entry overwrites strResult, so with two entries only the second
                            // one's details is shown.
                            for (int i = 0; i < mJSONArray.length(); i++) {
                                JSONObject jsonObject = mJSONArray.getJSONObject(i);
                                strResult = jsonObject.getString("details");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A failed reply, a parse error or a reply without details leaves strResult
                    // empty, and the bundled text stays on screen.
                    if (strResult.length()>0){
                        webView.loadData(String.format(htmlText, strResult), "text/html",
                                "utf-8");
                    }
                }
            }
        });
    }
}
