/*
 * Gives subclasses Up-button handling: the action bar's home item closes the activity, and any
 * other item goes to AppCompatActivity.
 */
package com.valreno.valreno.activitys;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BaseActivity extends AppCompatActivity {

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
}
