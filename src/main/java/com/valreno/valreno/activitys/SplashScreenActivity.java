/*
 * Shows the splash layout, waits three seconds, then reads the stored helper and login flags to
 * choose the next screen. HelperActivity opens until the helper flag matches APP_HELPER; after
 * that the dashboard opens when the login flag matches LOGIN_SUCCESS and LoginActivity opens
 * otherwise. The splash then finishes. The posted routing task is kept in mHandler so that
 * onDestroy can remove it.
 */
package com.valreno.valreno.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Wait in milliseconds before the routing task runs.
     */
    private int SPLASH_TIME_OUT = 3000;
    private String strApp = "", strLogin = "", strLoginStatus = "";
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The flags are read inside the task, so anything stored during the wait is seen.
                strApp = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_APP_HELPER);
                strLogin = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_SUCCESS);

                // Case is ignored in both checks, so a stored value differing only in case still
                // matches.
                if (strApp.equalsIgnoreCase(Constants.APP_HELPER)) {
                    if (strLogin.equalsIgnoreCase(Constants.LOGIN_SUCCESS)) {
                        startActivity(new Intent(getApplicationContext(), DashboardPageActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), HelperActivity.class));
                }

                // Finishing keeps Back from returning to this screen.
                finish();


            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay ends opens no screen after it.
        mHandler.removeCallbacksAndMessages(null);
    }
}
