/*
 * Drives the account screens under Robolectric against the test server reached through server, by
 * typing into fields, pressing buttons and then checking Snackbars, toasts, started activities and
 * saved preferences. A second login, sent straight over HTTP, checks what the app really changed
 * on the server, such as a new account or password. Validation tests expect a Snackbar that names
 * the first bad field, with no dialog and no change on the server. Server-side refusals expect the
 * server's own message as a toast and no saved session.
 */
package com.valreno.valreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valreno.valreno.activitys.ChangePasswordActivity;
import com.valreno.valreno.activitys.DashboardPageActivity;
import com.valreno.valreno.activitys.ForgotPasswordActivity;
import com.valreno.valreno.activitys.HelperActivity;
import com.valreno.valreno.activitys.LoginActivity;
import com.valreno.valreno.activitys.SettingActivity;
import com.valreno.valreno.activitys.SignupActivity;
import com.valreno.valreno.dialogs.SignUpDialog;
import com.valreno.valreno.services.Constants;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerBase {

    /** Types {id, text, id, text, ...} into the screen, presses the button and returns the Snackbar shown, if any. */
    private static String press(Activity a, int button, Object... fields) {
        // fields must hold id/text pairs: for example (idA, "x", idB, "y") sets two views, with i
        // stepping 0 then 2.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        a.findViewById(button).performClick();
        // Runs the main looper for one second of virtual time so that the click's posted work, and
        // any Snackbar, exist before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView snack = a.findViewById(android.support.design.R.id.snackbar_text);
        // null means no Snackbar was shown, which is what a valid form gives.
        return snack == null ? null : snack.getText().toString();
    }

    private static String login(Activity a, String email, String password) {
        return press(a, R.id.btn_login, R.id.ed_email_login, email, R.id.ed_password_login, password);
    }

    private static String signUp(Activity a, String name, String email, String password, String mobile) {
        return press(a, R.id.btn_sign_up, R.id.ed_name, name, R.id.ed_email, email, R.id.ed_password, password,
                R.id.ed_mobile, mobile);
    }

    private static String changePassword(Activity a, String old, String new1, String confirm) {
        return press(a, R.id.btn_change_password, R.id.ed_old_password, old, R.id.ed_new_pasword, new1,
                R.id.ed_conforrm_password, confirm);
    }

    /** What the stub server answers a login with these credentials. */
    private static boolean serverLogin(String email, String password) throws Exception {
        // The credentials are joined into the URL unencoded, so they must not contain characters
        // such as & or =.
        String url = "http://127.0.0.1:" + server.port() + "/userLogin?emailId=" + email + "&password=" + password;
        // Success is recognised by the literal "success":"true" text in the body rather than by
        // parsing JSON.
        return new String(new URL(url).openStream().readAllBytes()).contains("\"success\":\"true\"");
    }

    private static String toast() {
        // Waits for any toast at all; a toast left over from an earlier step in the same test
        // would satisfy it at once.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String string(int id) {
        return app().getString(id);
    }

    @Test
    public void helperShowsThreePagesAndItsButtonOpensLogin() {
        HelperActivity a = open(HelperActivity.class);
        ViewPager pager = a.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        assertEquals(3, pager.getAdapter().getCount());
        // Going to the middle page makes the ViewPager, with its default offscreen limit of one,
        // create both neighbours, so all three pages become children.
        assertEquals(3, pager.getChildCount());
        a.findViewById(R.id.btn_unwrap).performClick();
        assertEquals(Constants.APP_HELPER, saved(Constants.KEY_APP_HELPER));
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void loginSavesTheServersUserAndOpensTheDashboard() {
        LoginActivity a = open(LoginActivity.class);
        login(a, "asha@mail.example", "asha123");
        // The login reply arrives asynchronously, so the test waits for the screen to finish
        // before it reads the started intent and the saved session.
        waitUntil(a::isFinishing);
        assertEquals(DashboardPageActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals(Constants.LOGIN_SUCCESS, saved(Constants.KEY_LOGIN_SUCCESS));
        // These are the server's values for this account, copied into preferences by the login.
        assertEquals("1", saved(Constants.KEY_LOGIN_SRNO));
        assertEquals("Asha Rao", saved(Constants.KEY_LOGIN_NAME));
        assertEquals("asha@mail.example", saved(Constants.KEY_LOGIN_EMAIL_ID));
        assertEquals("9876500001", saved(Constants.KEY_LOGIN_CONTACT_NO));
    }

    @Test
    public void signUpConfirmedInItsDialogRegistersAndOpensTheDashboard() throws Exception {
        SignupActivity a = open(SignupActivity.class);
        signUp(a, "Cara Diaz", "cara@cara-diaz.example", "cara123", "9876500003");
        // Valid input opens SignUpDialog for confirmation instead of sending at once; the test
        // reads it back as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cara Diaz", ((TextView) dialog.findViewById(R.id.txt_dialog_name)).getText().toString());
        assertEquals("9876500003", ((TextView) dialog.findViewById(R.id.txt_dialog_mobile)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // The confirm request is asynchronous; a non-empty KEY_LOGIN_SUCCESS marks the point where
        // the dialog saved the login.
        waitUntil(() -> !saved(Constants.KEY_LOGIN_SUCCESS).isEmpty());
        assertEquals(DashboardPageActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals("3", saved(Constants.KEY_LOGIN_SRNO));
        assertEquals("Cara Diaz", saved(Constants.KEY_LOGIN_NAME));
        // A direct login proves the server stored the new account with this password.
        assertTrue(serverLogin("cara@cara-diaz.example", "cara123"));
    }

    @Test
    public void forgotPasswordForAKnownEmailClosesTheScreen() {
        ForgotPasswordActivity a = open(ForgotPasswordActivity.class);
        press(a, R.id.btn_forgot_password, R.id.ed_email_forgot_password, "asha@mail.example");
        waitUntil(a::isFinishing);
    }

    @Test
    public void changePasswordMakesTheServerTakeTheNewOne() throws Exception {
        loginAs("2", "Ben Cole", "ben@mail.example", "9876500002");
        changePassword(open(ChangePasswordActivity.class), "ben123", "ben456", "ben456");
        assertEquals("Your password has been changed", toast());
        // The direct login with the new password confirms that the server changed it, not just
        // that a toast appeared.
        assertTrue(serverLogin("ben@mail.example", "ben456"));
    }

    @Test
    public void logoutClearsTheSessionKeepsTheHelperFlagAndOpensLogin() {
        loginAsha();
        open(SettingActivity.class).findViewById(R.id.txt_logout_setting).performClick();
        // The logout intent is taken from the application's shadow, so it is found whichever
        // context started it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Every session key must be cleared to "" while KEY_APP_HELPER keeps its value.
        assertEquals("", saved(Constants.KEY_LOGIN_SUCCESS));
        assertEquals("", saved(Constants.KEY_LOGIN_SRNO));
        assertEquals("", saved(Constants.KEY_LOGIN_NAME));
        assertEquals(Constants.APP_HELPER, saved(Constants.KEY_APP_HELPER));
    }

    @Test
    public void notificationSwitchSavesOnAndOff() {
        SettingActivity a = open(SettingActivity.class);
        // Each click toggles the switch, so the first must save NOTI_ON and the second NOTI_OFF.
        a.findViewById(R.id.swt_noti_setting).performClick();
        assertEquals(Constants.NOTI_ON, saved(Constants.KEY_NOTI));
        a.findViewById(R.id.swt_noti_setting).performClick();
        assertEquals(Constants.NOTI_OFF, saved(Constants.KEY_NOTI));
    }

    @Test
    public void signUpNamesTheFirstBadFieldAndSendsNothing() throws Exception {
        SignupActivity a = open(SignupActivity.class);
        // Each call fixes one more field so that the next check fails: an empty name, then
        // "dan@mail", then a five-character password (six characters pass on the following line),
        // then a nine-digit mobile and a mobile with a + and country code. The order of the
        // messages shows the checks run name, email, password, mobile.
        assertEquals(string(R.string.str_msg_enter_name), signUp(a, "", "bad", "x", "1"));
        assertEquals(string(R.string.str_msg_enter_email), signUp(a, "Dan", "dan@mail", "x", "1"));
        assertEquals(string(R.string.str_msg_enter_password), signUp(a, "Dan", "dan@mail.example", "dan12", "1"));
        assertEquals(string(R.string.str_msg_enter_mobile), signUp(a, "Dan", "dan@mail.example", "dan123", "987650004"));
        assertEquals(string(R.string.str_msg_enter_mobile), signUp(a, "Dan", "dan@mail.example", "dan123", "+919811177010"));
        // No confirmation dialog, and a failed direct login, show that nothing was sent to the
        // server.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(serverLogin("dan@mail.example", "dan123"));
    }

    @Test
    public void loginRejectsABadEmailOrEmptyPasswordAndSendsNothing() {
        LoginActivity a = open(LoginActivity.class);
        // The bad email is reported before the empty password; once the email is fixed, the
        // password check is the one that fires.
        assertEquals(string(R.string.str_msg_enter_email), login(a, "asha@mail", ""));
        assertEquals(string(R.string.str_msg_enter_password), login(a, "asha@mail.example", ""));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginWithAWrongPasswordToastsTheServersMessage() {
        LoginActivity a = open(LoginActivity.class);
        login(a, "asha@mail.example", "wrong1");
        // The toast carries the server's message unchanged, and nothing is saved or started.
        assertEquals("Invalid email or password", toast());
        assertEquals("", saved(Constants.KEY_LOGIN_SUCCESS));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signUpWithATakenEmailToastsTheServersMessage() {
        SignupActivity a = open(SignupActivity.class);
        signUp(a, "Asha Two", "asha@mail.example", "asha456", "9876500009");
        // Confirming without checking the dialog's contents; the server refuses the email because
        // it is already registered.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("This email is already registered", toast());
        assertEquals("", saved(Constants.KEY_LOGIN_SUCCESS));
    }

    @Test
    public void changePasswordNamesTheFirstEmptyFieldOrAMismatch() {
        loginAsha();
        ChangePasswordActivity a = open(ChangePasswordActivity.class);
        // Order of the checks: an empty old password, then an empty new one even when confirm is
        // filled, then an empty confirm, then new and confirm that differ.
        assertEquals(string(R.string.str_msg_enter_old_pass), changePassword(a, "", "", ""));
        assertEquals(string(R.string.str_msg_enter_new_pass), changePassword(a, "asha123", "", "x"));
        assertEquals(string(R.string.str_msg_enter_conform_pass), changePassword(a, "asha123", "asha456", ""));
        assertEquals(string(R.string.str_msg_password_missmatch), changePassword(a, "asha123", "asha456", "asha789"));
    }

    @Test
    public void changePasswordWithAWrongOldPasswordToastsTheServersMessage() throws Exception {
        loginAsha();
        changePassword(open(ChangePasswordActivity.class), "wrong1", "asha456", "asha456");
        assertEquals("Old password is wrong", toast());
        // A login with the old password still succeeding proves the server kept it.
        assertTrue(serverLogin("asha@mail.example", "asha123"));
    }

    @Test
    public void forgotPasswordRejectsABadEmailAndSendsNothing() {
        ForgotPasswordActivity a = open(ForgotPasswordActivity.class);
        // An address with no @ fails client-side validation, so no request and no dialog follow.
        assertEquals(string(R.string.str_msg_enter_email),
                press(a, R.id.btn_forgot_password, R.id.ed_email_forgot_password, "asha.mail.example"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginWithoutANetworkToastsTryAgain() {
        // Points the server address property at port 1, where the request is expected to fail, so
        // the error listener's try-again toast appears; finally restores the test server's address
        // for the tests that follow.
        System.setProperty("valreno.server", "http://127.0.0.1:1");
        try {
            login(open(LoginActivity.class), "asha@mail.example", "asha123");
            assertEquals(string(R.string.err_plz_try_again), toast());
            assertEquals("", saved(Constants.KEY_LOGIN_SUCCESS));
        } finally {
            System.setProperty("valreno.server", "http://127.0.0.1:" + server.port());
        }
    }
}
