/*
 * Shows a web page inside the app, chosen by the "FROMPAGE" value from the launching intent or
 * from saved state. "contest" and "master" load the payment gateway with the saved user serial
 * number; any other value, including none, loads the registration page. A wait dialog covers the
 * first five seconds and is also dismissed in `onDestroy`. When a loaded page's URL contains the
 * payment response handler path, the URL text decides the toast and the move to the dashboard.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

public class WebViewActivity extends BaseActivity {

    private WebView mWebview;
    /**
     * Read in `onCreate` and again in the page-finished callback, so it must survive recreation;
     * `onSaveInstanceState` stores it for that.
     */
    private String strFromPage;
    private ProgressDialog progrDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        progrDialog = new ProgressDialog(this);
        progrDialog.setMessage("Loading...");
        progrDialog.show();
        // A first launch reads the intent extras, while a recreated activity reads the value it
        // saved before. A String is Serializable, so the cast returns what `putString` stored.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras the value stays null, and the null-safe comparisons below fall
            // through to the registration page.
            if (extras == null) {
                strFromPage = null;
            } else {
                strFromPage = extras.getString("FROMPAGE");
            }
        } else {
            strFromPage = (String) savedInstanceState.getSerializable("FROMPAGE");
        }

        try {
            CommonUtilities.GoogleAnalyticsTrack(this, getResources().getString(R.string.str_registration));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_registration));
        mWebview = (WebView) findViewById(R.id.webView1);
        // A `WebViewClient` keeps link navigation inside this `WebView`. This one is replaced by
        // the client set at the end of `onCreate`, which adds the payment-result handling.
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebview.setScrollbarFadingEnabled(false);

        // Calling `equalsIgnoreCase` on the literal keeps a null `strFromPage` from throwing;
        // "Contest" also matches.
        if ("contest".equalsIgnoreCase(strFromPage)) {
            String strUserId = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_SRNO);
            // The gateway URL differs between the two branches only in its `CallingPage` value;
            // the saved user serial number is appended as it is stored.
            String strUrl = "http://gateway.example/salonexapp/salonexmobwebservices.asmx/callPaymentGateway?userID=" + strUserId + "&CallingPage=contestPage&uniqueID=1593576488";
            mWebview.loadUrl(strUrl);
        } else if ("master".equalsIgnoreCase(strFromPage)) {
            String strUserId = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_SRNO);
            String strUrl = "http://gateway.example/salonexapp/salonexmobwebservices.asmx/callPaymentGateway?userID=" + strUserId + "&CallingPage=masterPage&uniqueID=1593576488";
            mWebview.loadUrl(strUrl);
        } else {
            mWebview.loadUrl("http://registration.example/Registration/VistorRegistration.php?id=3");
        }

        // The dialog closes after a fixed 5000 ms, whether or not the page has finished loading.
        try {
            if (progrDialog.isShowing()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progrDialog.dismiss();
                    }
                }, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Only pages whose URL contains this handler path are acted on; every other
                // finished page is left alone.
                if (url.indexOf("/ccavResponseHandler.jsp") != -1) {
                    mWebview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    String strUser = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_NAME);
                    // "Success" is tested before "Fail". A success URL with an unmatched
                    // `strFromPage` does nothing. The fail and other branches open the dashboard
                    // without `finish()`, so this screen stays on the back stack.
                    if (url.contains("Success")) {
                        if ("contest".equalsIgnoreCase(strFromPage)) {
                            String strMessage = "Thank you " + strUser + " you have successfully enrolled for the Contest";
                            Toast.makeText(WebViewActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(WebViewActivity.this, DashboardPageActivity.class));
                            finish();
                        } else if ("master".equalsIgnoreCase(strFromPage)) {
                            String strMessage = "Thank you " + strUser + " you have successfully enrolled for the International class on 28th Feb 2018";
                            Toast.makeText(WebViewActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(WebViewActivity.this, DashboardPageActivity.class));
                            finish();
                        }
                    } else if (url.contains("Fail")) {
                        Toast.makeText(WebViewActivity.this, "Transaction Failed", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(WebViewActivity.this, DashboardPageActivity.class));
                    } else {
                        startActivity(new Intent(WebViewActivity.this, DashboardPageActivity.class));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the five seconds must not leave the dialog window behind.
        if (progrDialog != null && progrDialog.isShowing()) {
            progrDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This lets a recreated activity restore `strFromPage` in `onCreate` without reading the
        // intent again.
        outState.putString("FROMPAGE", strFromPage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow enabled in `onCreate` simply closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
