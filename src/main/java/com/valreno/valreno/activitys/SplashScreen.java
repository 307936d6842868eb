/*
 * Shows the splash layout for three seconds and then routes on two stored flags: HelperActivity
 * unless the helper flag equals APP_HELPER, and otherwise the dashboard when the login flag equals
 * LOGIN_SUCCESS or LoginActivity when it does not. It then finishes, so Back does not return to
 * the splash. The delayed routing is posted through mHandler, which lets onDestroy drop it.
 */
package com.valreno.valreno.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

public class SplashScreen extends BaseActivity {
    /**
     * Delay in milliseconds before routing.
     */
    private int SPLASH_TIME_OUT = 3000;
    private String strApp = "", strLogin = "", strLoginStatus = "";
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Both flags are read when the delay ends, not at creation, so a value saved
                // during the wait is used.
                strApp = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_APP_HELPER);
                strLogin = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_SUCCESS);

                // Both comparisons ignore case.
                if (strApp.equalsIgnoreCase(Constants.APP_HELPER)) {
                    if (strLogin.equalsIgnoreCase(Constants.LOGIN_SUCCESS)) {
                        startActivity(new Intent(getApplicationContext(), DashboardPageActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), HelperActivity.class));
                }

                // Finishing removes the splash from the back stack once the next screen is
                // started.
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
