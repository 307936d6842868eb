/*
 * Drives the dashboard and the screens it leads to under Robolectric against the in-process web
 * service from ServerBase. It checks what gets saved to preferences, which activity each control
 * starts and which URL the web view loads. Each test first saves a session with loginAs or
 * loginAsha, builds an activity with open, and reads the resulting start through started or next.
 * Asynchronous server replies are awaited with waitUntil, which pumps the main looper until saved
 * keys or model fields change. The push tests start the message listener service directly and read
 * the posted notifications and the saved counters.
 */
package com.valreno.valreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.valreno.valreno.activitys.ContestActivity;
import com.valreno.valreno.activitys.DashboardPageActivity;
import com.valreno.valreno.activitys.ExhibitionActivity;
import com.valreno.valreno.activitys.ExhibitorsActivity;
import com.valreno.valreno.activitys.InternationalTutorialsActivity;
import com.valreno.valreno.activitys.InvitationsActivity;
import com.valreno.valreno.activitys.MediaActivity;
import com.valreno.valreno.activitys.MoreActivity;
import com.valreno.valreno.activitys.MyGcmListenerService;
import com.valreno.valreno.activitys.NotificationHistoryActivity;
import com.valreno.valreno.activitys.SettingActivity;
import com.valreno.valreno.activitys.WebViewActivity;
import com.valreno.valreno.model.ExhibbitionModel;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valreno.stubs.contacts.ContactsStub;

public class DashboardTest extends ServerBase {

    /**
     * Casts to DashboardPageActivity, so passing any other activity throws ClassCastException.
     */
    private static String title(Activity a) {
        return ((DashboardPageActivity) a).getSupportActionBar().getTitle().toString();
    }

    /**
     * Uses ServerBase.started, which fails the test when no start was recorded, and returns only
     * the target class name.
     */
    private static String next(Activity a) {
        return started(a).getComponent().getClassName();
    }

    /**
     * Seeds one phone contact and one open invitation before the dashboard starts, and clears the
     * exhibition name so its reload can be detected. It then grants the contacts permission the
     * dashboard asks for with request code 101. Finally it waits for contacts, invitation count,
     * exhibition data and GCM token to all be saved.
     */
    @Test
    public void dashboardGreetsAndSavesServerDataContactsAndToken() throws Exception {
        loginAsha();
        // Registering under the real contacts authority makes the app's contact queries reach this
        // table instead of an empty default.
        ContactsStub contacts = Robolectric.setupContentProvider(ContactsStub.class, ContactsContract.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(Phone.DISPLAY_NAME, "Ben Cole");
        row.put(Phone.NUMBER, "9876500002");
        row.put(ContactsContract.RawContacts.ACCOUNT_TYPE, "local");
        contacts.insert(Phone.CONTENT_URI, row);
        // Creates the invitation directly on the stub server: user 2 invites user 1 for all
        // exhibitions, which the dashboard later counts as one invitation.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port()
                + "/inviteFriend?urNumber=2&invitedfriendNoList=1&inviteFor=all").openStream()) {
            // Reading the whole body ensures the request has completed before the dashboard asks
            // for invitations.
            in.readAllBytes();
        }
        // Emptied so the wait below can tell when the dashboard's exhibition request has refilled
        // the singleton.
        ExhibbitionModel.getInstance().setStrExhibitionName("");

        DashboardPageActivity a = open(DashboardPageActivity.class);
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request but does not answer it. So the grant is set
        // on the shadow application and the result is delivered by hand with the same request
        // code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        a.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Four independent async results must all land; if any one is still missing after 10 s,
        // waitUntil fails with timed out.
        waitUntil(() -> !saved(Constants.KEY_CONTACT_DETAILS).isEmpty() && !saved(Constants.KEY_INVITATIONS_COUNT).isEmpty()
                && !ExhibbitionModel.getInstance().getStrExhibitionName().isEmpty() && !saved(Constants.KEY_GCM_ID).isEmpty());

        assertEquals("Hi Asha,Welcome to valreno", title(a));
        assertEquals("Asha Rao", ((TextView) a.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("Valreno Expo 2025", ExhibbitionModel.getInstance().getStrExhibitionName());
        assertEquals("11/14/2025", ExhibbitionModel.getInstance().getStrFromDate());
        assertEquals("1", saved(Constants.KEY_INVITATIONS_COUNT));
        assertEquals("1", saved(Constants.KEY_CONTACT_COUNT));
        // Saved contact entries are joined by | and each lists srno, number and name in that
        // order, the same format inviteFriendsWithBenAndCara seeds.
        assertEquals("2,9876500002,Ben Cole", saved(Constants.KEY_CONTACT_DETAILS));
        // The token's exact value is not asserted, only that a string longer than five characters
        // was saved.
        assertTrue(saved(Constants.KEY_GCM_ID).length() > 5);
    }

    /**
     * Taps each of the seven tiles in order and expects the matching activity. It then clicks
     * position 7, one past the adapter's last index 6, which the dashboard answers with a Coming
     * Soon toast.
     */
    @Test
    public void tilesOpenTheirScreensAndAnUnknownTileIsComingSoon() {
        loginAsha();
        Activity a = open(DashboardPageActivity.class);
        GridView grid = a.findViewById(R.id.grid_view_main);
        Class<?>[] screens = {ExhibitionActivity.class, ExhibitorsActivity.class, InvitationsActivity.class,
                NotificationHistoryActivity.class, ContestActivity.class, MediaActivity.class,
                InternationalTutorialsActivity.class};
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // A freshly built tile view is passed so the listener gets a real view; next reads
            // this tile's start before the loop moves on.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
            assertEquals(screens[i].getName(), next(a));
        }
        // A null view at position 7 reaches the listener's fallback branch without any adapter
        // item for that position.
        grid.performItemClick(null, 7, 0);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each menu click is checked right after it, so each start is read before the next click
     * records another.
     */
    @Test
    public void menuOpensSettingsAndMore() {
        loginAsha();
        Activity a = open(DashboardPageActivity.class);
        shadowOf(a).clickMenuItem(R.id.menu_setting);
        assertEquals(SettingActivity.class.getName(), next(a));
        shadowOf(a).clickMenuItem(R.id.menu_more);
        assertEquals(MoreActivity.class.getName(), next(a));
    }

    /**
     * The registration button reuses WebViewActivity, telling it the caller through the FROMPAGE
     * extra that the web view switches its URL on.
     */
    @Test
    public void registrationButtonOpensTheRegistrationPage() {
        loginAsha();
        Activity a = open(DashboardPageActivity.class);
        a.findViewById(R.id.btn_registration).performClick();
        Intent next = started(a);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dashboard", next.getStringExtra("FROMPAGE"));
    }

    /**
     * Back shows a confirm dialog rather than finishing at once. waitUntil pumps the looper until
     * isFinishing turns true after the positive button, or fails after 10 s.
     */
    @Test
    public void backAsksToExitAndYesFinishes() {
        loginAsha();
        Activity a = open(DashboardPageActivity.class);
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(a::isFinishing);
    }

    @Test
    public void enrolOpensThePaymentPage() {
        loginAsha();
        Activity a = open(InternationalTutorialsActivity.class);
        a.findViewById(R.id.btn_enrol_tutorials).performClick();
        Intent next = started(a);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("master", next.getStringExtra("FROMPAGE"));
    }

    /**
     * FROMPAGE picks the page: contest and master give the payment gateway with CallingPage
     * contestPage or masterPage. A missing value gives the registration page. These hosts are not
     * the valreno.server address.
     */
    @Test
    public void webViewLoadsThePaymentOrRegistrationPage() {
        loginAsha();
        String pay = "http://gateway.example/salonexapp/salonexmobwebservices.asmx/callPaymentGateway?userID=1&CallingPage=";
        assertEquals(pay + "contestPage&uniqueID=1593576488", loaded("contest"));
        assertEquals(pay + "masterPage&uniqueID=1593576488", loaded("master"));
        assertEquals("http://registration.example/Registration/VistorRegistration.php?id=3", loaded(null));
        // recreate rebuilds the activity as on a configuration change; the assert shows the new
        // instance still loads the contest page from the same intent extra.
        ActivityController<WebViewActivity> turned = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("FROMPAGE", "contest")).setup().recreate();
        assertEquals(pay + "contestPage&uniqueID=1593576488",
                shadowOf((WebView) turned.get().findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    /**
     * A null fromPage stores a null extra, so getStringExtra in the activity returns null, the
     * case that loads the registration page.
     */
    private static String loaded(String fromPage) {
        Activity a = open(WebViewActivity.class, new Intent().putExtra("FROMPAGE", fromPage));
        return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    /**
     * An empty name gives the generic greeting with no name part. A name without a space gives the
     * plain label instead of a greeting, while a two-word name greets by its first word.
     */
    @Test
    public void greetingWithoutNameIsGenericAndAOneWordNameKeepsTheLabel() {
        loginAs("1", "", "asha@mail.example", "9876500001");
        assertEquals("Hi,Welcome to valreno", title(open(DashboardPageActivity.class)));
        loginAs("1", "Asha", "asha@mail.example", "9876500001");
        assertEquals("Valreno", title(open(DashboardPageActivity.class)));
    }

    /**
     * Starts the listener service with from and message extras, then returns every notification
     * posted so far. Calls within one test therefore accumulate.
     */
    private static List<Notification> push(String message) {
        Intent intent = new Intent().putExtra("from", "123").putExtra("message", message);
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * User 2 has no invitations on the server, so the dashboard saves 0. One push then posts one
     * notification whose text is the message, and raises both the badge and invitation counters
     * from 0 to 1.
     */
    @Test
    public void pushAfterADashboardWithNoInvitationsPostsANotificationAndRaisesTheCounts() {
        loginAs("2", "Ben Cole", "ben@mail.example", "9876500002");
        CommonUtilities.saveString(app(), Constants.KEY_NOTI, Constants.NOTI_ON);
        open(DashboardPageActivity.class);
        waitUntil(() -> saved(Constants.KEY_INVITATIONS_COUNT).equals("0"));
        List<Notification> posted = push("Asha invited you");
        assertEquals(1, posted.size());
        assertEquals("Asha invited you", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("1", saved(Constants.KEY_BADGER_COUNT));
        assertEquals("1", saved(Constants.KEY_INVITATIONS_COUNT));
    }

    /**
     * A push with no session saved and a push with notifications switched off both post nothing.
     * Each still increments the badge and invitation counters, taking them from 0 to 1 to 2.
     */
    @Test
    public void pushWhileLoggedOutOrMutedOnlyCounts() {
        CommonUtilities.saveString(app(), Constants.KEY_NOTI, Constants.NOTI_ON);
        CommonUtilities.saveString(app(), Constants.KEY_INVITATIONS_COUNT, "0");
        CommonUtilities.saveString(app(), Constants.KEY_BADGER_COUNT, "0");
        assertEquals(0, push("one").size());
        loginAsha();
        CommonUtilities.saveString(app(), Constants.KEY_NOTI, Constants.NOTI_OFF);
        assertEquals(0, push("two").size());
        assertEquals("2", saved(Constants.KEY_BADGER_COUNT));
        assertEquals("2", saved(Constants.KEY_INVITATIONS_COUNT));
    }
}
