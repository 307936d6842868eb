/*
 * Opens a static contact page, records an analytics view under the screen's title, and closes on
 * the Up button.
 */
package com.valreno.valreno.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.valreno.valreno.R;
import com.valreno.valreno.utilities.CommonUtilities;

public class ContactUsActivity extends BaseActivity {
    private TextView txtContactEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title uses the same string as the analytics screen name below.
        getSupportActionBar().setTitle(getResources().getString(R.string.str_contact_us));

        //Add Google analytics in Activity
        try {
            // Analytics errors are only logged, so the page still opens if tracking fails.
            CommonUtilities.GoogleAnalyticsTrack(this, getResources().getString(R.string.str_contact_us));

        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
