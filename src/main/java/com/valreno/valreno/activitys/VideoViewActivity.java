/*
 * Sets the title from the NAME extra and loads the URL extra into a WebView that is configured
 * first. Installing a plain WebViewClient keeps link navigation inside the view instead of handing
 * it to a browser. JavaScript is switched on for the player page.
 */
package com.valreno.valreno.activitys;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valreno.valreno.R;
import com.valreno.valreno.utilities.CommonUtilities;

/**
 * Plays one video of VideoListActivity: its "NAME" extra is the title, its "URL" page is loaded in
 * a WebView.
 */
public class VideoViewActivity extends BaseActivity {

    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("NAME"));

        try {
            CommonUtilities.GoogleAnalyticsTrack(VideoViewActivity.this, getString(R.string.str_video));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        // Must run before loadUrl, because it finds the view and sets its client and settings.
        initView();
        mWebview.loadUrl(getIntent().getStringExtra("URL"));
    }

    private void initView() {
        mWebview = (WebView) findViewById(R.id.webView_video);
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.getSettings().setJavaScriptEnabled(true);
    }
}
