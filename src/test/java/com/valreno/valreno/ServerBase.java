package com.valreno.valreno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valreno.stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub web service, started in-process on a free port
 * and reached through the valreno.server setting, as a host would give it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("valreno.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("valreno.server");
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where Volley and AsyncTask deliver, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Saves the session of a seeded user of catalogue.txt, as a login does. */
    protected static void loginAs(String srno, String name, String email, String mobile) {
        CommonUtilities.saveString(app(), Constants.KEY_APP_HELPER, Constants.APP_HELPER);
        CommonUtilities.saveString(app(), Constants.KEY_LOGIN_SUCCESS, Constants.LOGIN_SUCCESS);
        CommonUtilities.saveString(app(), Constants.KEY_LOGIN_SRNO, srno);
        CommonUtilities.saveString(app(), Constants.KEY_LOGIN_NAME, name);
        CommonUtilities.saveString(app(), Constants.KEY_LOGIN_EMAIL_ID, email);
        CommonUtilities.saveString(app(), Constants.KEY_LOGIN_CONTACT_NO, mobile);
    }

    protected static void loginAsha() {
        loginAs("1", "Asha Rao", "asha@mail.example", "9876500001");
    }

    protected static String saved(String key) {
        return CommonUtilities.getSaveString(app(), key);
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup().get();
    }

    /** The activity that the given one started last, or fails. */
    protected static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return next;
    }
}
