/*
 * Boots the app from its launcher intent under Robolectric with two phone contacts in a local
 * contacts provider, printing which screens open, against whatever server valreno.server names.
 * start launches the launcher activity and advances the main looper three seconds so the splash
 * delay elapses. It then builds whichever activity the splash started and prints its class and
 * title.
 */
package com.valreno.valreno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valreno.stubs.contacts.ContactsStub;

/**
 * Starts the app as a phone's launcher would, with the contacts stand-in in place. The web service
 * is the one named by -Dvalreno.server (start stubs/server/StubServer.java first; see the README).
 * Not picked up by surefire's default run: mvn -q test -Dtest=StartExample -Dvalreno.server=...
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Prints the configured server so a run without the property shows null instead of failing
        // silently later.
        System.out.println("valreno.server = " + System.getProperty("valreno.server"));
        // Registered under the contacts authority so the app's contact reads reach this provider;
        // the second number carries a country code and spaces, unlike the first.
        ContactsStub contacts = Robolectric.setupContentProvider(ContactsStub.class, ContactsContract.AUTHORITY);
        addPhone(contacts, "Asha Rao", "9876500001");
        addPhone(contacts, "Ben Cole", "+91 98765 00002");

        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // If the splash started nothing, getNextStartedActivity returns null and launch throws
        // NullPointerException.
        Activity screen = launch(shadowOf(splash).getNextStartedActivity());
        System.out.println("Showing " + screen.getClass().getSimpleName() + ", title \"" + screen.getTitle() + "\"");
    }

    private static void addPhone(ContactsStub contacts, String name, String number) {
        ContentValues row = new ContentValues();
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.NUMBER, number);
        row.put(ContactsContract.RawContacts.ACCOUNT_TYPE, "local");
        contacts.insert(Phone.CONTENT_URI, row);
    }

    /**
     * Resolves the intent's component class by reflection, rejecting non-activities with
     * ClassCastException, and runs it through create, start and resume via setup.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + cls.getSimpleName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
