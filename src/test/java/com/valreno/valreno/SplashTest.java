/*
 * Checks where the splash screens route after their delay: the helper pages on a fresh install,
 * login once the helper flag is saved, and the dashboard once a session exists. routeAfterSplash
 * advances the main looper by three seconds so the delayed start fires, then reads the started
 * intent.
 */
package com.valreno.valreno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valreno.valreno.activitys.DashboardPageActivity;
import com.valreno.valreno.activitys.HelperActivity;
import com.valreno.valreno.activitys.LoginActivity;
import com.valreno.valreno.activitys.SplashScreen;
import com.valreno.valreno.activitys.SplashScreenActivity;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

import java.time.Duration;

import org.junit.Test;

public class SplashTest extends ServerBase {

    private static String routeAfterSplash(Class<? extends Activity> splash) {
        Activity activity = open(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return started(activity).getComponent().getClassName();
    }

    @Test
    public void newUserSeesTheHelperPagesAfterThreeSeconds() {
        assertEquals(HelperActivity.class.getName(), routeAfterSplash(SplashScreenActivity.class));
    }

    /**
     * Uses the second splash class, SplashScreen, and expects it to apply the same routing as
     * SplashScreenActivity.
     */
    @Test
    public void helperSeenButLoggedOutGoesToLogin() {
        CommonUtilities.saveString(app(), Constants.KEY_APP_HELPER, Constants.APP_HELPER);
        assertEquals(LoginActivity.class.getName(), routeAfterSplash(SplashScreen.class));
    }

    @Test
    public void loggedInUserGoesToTheDashboard() {
        loginAsha();
        assertEquals(DashboardPageActivity.class.getName(), routeAfterSplash(SplashScreenActivity.class));
    }
}
