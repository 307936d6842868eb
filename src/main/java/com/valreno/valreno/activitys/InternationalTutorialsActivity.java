/*
 * Shows the international tutorials screen. The analytics step is guarded so that a failure is
 * only logged. onClick starts WebViewActivity without finishing this screen, so back from the
 * payment page returns here.
 */
package com.valreno.valreno.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.valreno.valreno.R;
import com.valreno.valreno.utilities.CommonUtilities;

/**
 * Dashboard tile 6: the international class and its enrol button, which opens the payment page
 * (WebViewActivity's "master" branch).
 */
public class InternationalTutorialsActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtn_Enrol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_tutorials);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.str_international_tutorials));

        try {
            CommonUtilities.GoogleAnalyticsTrack(InternationalTutorialsActivity.this, getString(R.string.str_international_tutorials));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        initView();
        setListner();
    }

    private void initView() {
        mBtn_Enrol = (Button) findViewById(R.id.btn_enrol_tutorials);
    }

    private void setListner() {
        mBtn_Enrol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the only id handled; any other click falls through the switch and does
            // nothing.
            case R.id.btn_enrol_tutorials:
                Intent intent = new Intent(InternationalTutorialsActivity.this, WebViewActivity.class);
                intent.putExtra("FROMPAGE", "master");
                startActivity(intent);
                break;
        }
    }
}
