/*
 * Exercises the exhibition, exhibitor, invitation and invite-friends screens against the
 * in-process stub server, reading rendered RecyclerView rows and clickable text spans. Lists are
 * read by forcing a measure and layout pass on a tall area so every row is bound as a child;
 * loadedList first waits for the adapter that the server reply installs. Invitations are created
 * through the server's URL endpoint and inspected through its invitations() table. Each of its
 * rows holds inviter srno, invitee srno, exhibition target and state (open, y or n), so tests can
 * check what the app sent.
 */
package com.valreno.valreno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valreno.valreno.activitys.DashboardPageActivity;
import com.valreno.valreno.activitys.ExhibitionActivity;
import com.valreno.valreno.activitys.ExhibitorsActivity;
import com.valreno.valreno.activitys.ExhibitorsDetailsActivity;
import com.valreno.valreno.activitys.InvitationDetailsActivity;
import com.valreno.valreno.activitys.InvitationsActivity;
import com.valreno.valreno.activitys.InviteFriendsActivity;
import com.valreno.valreno.dialogs.ImageViewDialog;
import com.valreno.valreno.dialogs.InviteDialog;
import com.valreno.valreno.model.ExhibbitionModel;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExhibitionTest extends ServerBase {

    /**
     * Forces an explicit pass at a fixed 1000 px width and the given height with EXACTLY specs, so
     * the children reflect current adapter data and that size.
     */
    private static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, height);
    }

    /**
     * Lays out at 5000 px so every row of these short lists fits; only attached children are
     * returned, so rows beyond that height would be missed.
     */
    private static List<View> rows(RecyclerView list) {
        layOut(list, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        return rows(list).stream().map(r -> text(r, id)).collect(Collectors.toList());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The adapter is set only once the server reply arrives, so its presence marks the data as
     * loaded.
     */
    private static RecyclerView loadedList(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Returns the text covered by the first clickable span; an unlinked view has no spans and
     * indexing [0] throws ArrayIndexOutOfBoundsException.
     */
    private static String linked(Activity activity, int id) {
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    private static void assertStarted(Activity activity, Class<?> cls, String key, String value) {
        Intent next = started(activity);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
    }

    /**
     * Creates an invitation from user 2 to user 1 on the server; inviteFor is an exhibitor srno
     * such as 102 or all.
     */
    private static void benInvitesAsha(String inviteFor) throws Exception {
        new URL("http://127.0.0.1:" + server.port()
                + "/inviteFriend?urNumber=2&invitedfriendNoList=1&inviteFor=" + inviteFor).openStream().close();
    }

    /**
     * Counts server invitations whose state column, index 3, equals state, for example n after a
     * decline.
     */
    private static long invitations(String state) {
        return server.invitations().stream().filter(i -> i[3].equals(state)).count();
    }

    private static InviteFriendsActivity inviteFriendsWithBenAndCara() {
        loginAsha();
        CommonUtilities.saveString(app(), Constants.KEY_CONTACT_DETAILS, "2,9876500002,Ben Cole|3,9876500003,Cara Lee");
        InviteFriendsActivity activity = open(InviteFriendsActivity.class, new Intent().putExtra("srno", "102"));
        loadedList(activity, R.id.recycle_view);
        return activity;
    }

    @Test
    public void exhibitionShowsDetailsLinksThumbnailsShareAndInvite() {
        loginAsha();
        ExhibitionActivity activity = open(ExhibitionActivity.class);
        // The label Venue plus colon and space is 7 characters, so a length above 7 means the
        // server value has been bound.
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.txt_venue).length() > 7);
        View screen = activity.getWindow().getDecorView();
        assertEquals("Exhibition: Valreno Expo 2025", text(screen, R.id.txt_exhibition));
        assertEquals("Venue: Hall 3, Riverside Exhibition Centre", text(screen, R.id.txt_venue));
        assertEquals("From Date: 11/14/2025", text(screen, R.id.txt_date_from));
        assertEquals("9800000100", linked(activity, R.id.txt_moblie));
        assertEquals("office@expo.example", linked(activity, R.id.txt_email));
        assertEquals("www.expo.example", linked(activity, R.id.txt_link));
        Spanned website = (Spanned) ((TextView) activity.findViewById(R.id.txt_link)).getText();
        // Calls the span's onClick directly; the started intent's data shows an http scheme
        // prefixed to the bare host shown on screen.
        website.getSpans(0, website.length(), ClickableSpan.class)[0].onClick(activity.findViewById(R.id.txt_link));
        assertEquals("http://www.expo.example", started(activity).getDataString());

        // A thumbnail tap shows an ImageViewDialog, and a tap on its image dismisses it.
        activity.findViewById(R.id.img_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageViewDialog && dialog.isShowing());
        dialog.findViewById(R.id.img_dialog_image).performClick();
        assertFalse(dialog.isShowing());

        // The from-date is cleared and the exhibition data re-fetched, so the share text below is
        // built from freshly loaded model fields; the wait ends when the date is back.
        ExhibbitionModel.getInstance().setStrFromDate("");
        CommonUtilities.getExhibitionData(activity);
        waitUntil(() -> !ExhibbitionModel.getInstance().getStrFromDate().isEmpty());
        shadowOf(activity).clickMenuItem(R.id.share_menu);
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text abbreviates the date range with short month names, for example month 11
        // becomes Nov as getDate does. It has two spaces before the dash and the app's share
        // suffix appended.
        assertEquals("Asha Rao invites you to visit Valreno Expo 2025  - 14 Nov - 16 Nov at Hall 3, Riverside Exhibition Centre"
                        + activity.getString(R.string.msg_more_share),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btn_invite_friends).performClick();
        // srno all marks an invitation for the whole exhibition rather than one exhibitor.
        assertStarted(activity, InviteFriendsActivity.class, "srno", "all");
    }

    /**
     * Runs without a login; the second row is exhibitor 102, passed on under the key SrNo with
     * that capitalisation.
     */
    @Test
    public void exhibitorsListShowsCompaniesAndOpensTheTappedOne() {
        ExhibitorsActivity activity = open(ExhibitorsActivity.class);
        RecyclerView list = loadedList(activity, R.id.recycle_view);
        assertEquals(Arrays.asList("Bright Hair Studio", "Glow Skin Care", "Nail Art House"),
                texts(list, R.id.txt_shop_name_exhibitors));
        assertEquals(Arrays.asList("Stall No: A1", "Stall No: A2", "Stall No: B1"), texts(list, R.id.txt_shop_no_exhibitors));
        list.getChildAt(1).performClick();
        assertStarted(activity, ExhibitorsDetailsActivity.class, "SrNo", "102");
    }

    @Test
    public void exhibitorDetailsShowsSectionsAndInvitesForThatExhibitor() {
        ExhibitorsDetailsActivity activity = open(ExhibitorsDetailsActivity.class, new Intent().putExtra("SrNo", "102"));
        RecyclerView list = loadedList(activity, R.id.recycle_view_exhibitor_details);
        int accent = activity.getResources().getColor(R.color.colorAccent);
        // The details screen renders one flat list where section headers differ from content rows
        // only by accent text colour, marked here with a # prefix.
        List<String> shown = rows(list).stream().map(r -> {
            TextView t = r.findViewById(R.id.txt_name_exhibition);
            return (t.getCurrentTextColor() == accent ? "# " : "") + t.getText();
        }).collect(Collectors.toList());
        assertEquals(Arrays.asList("# Company details", "Glow Skin Care", "Stall No: A2", "Skin care",
                "Creams, masks, facial kits", "# Contact details", "Lina Das", "lina@glow.example", "9800000102",
                "http://glow.example", "9 Hill Road, Riverside", "# About", "Skin care ranges for spas and salons."), shown);
        // Shrinking the list to 300 px and scrolling 40 steps of 50 px (2000 px in all) makes row
        // views get recycled. Collecting every accent-coloured text seen shows recycled holders
        // reset their colour, so only the three headers end up styled.
        layOut(list, 300);
        Set<String> styledAsHeader = new TreeSet<>();
        for (int step = 0; step < 40; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.txt_name_exhibition);
                if (t.getCurrentTextColor() == accent) styledAsHeader.add(t.getText().toString());
            }
            list.scrollBy(0, 50);
        }
        assertEquals(new TreeSet<>(Arrays.asList("About", "Company details", "Contact details")), styledAsHeader);
        activity.findViewById(R.id.btn_invite_friends_exhibitor).performClick();
        // Inviting from a detail page carries that exhibitor's srno 102 instead of all.
        assertStarted(activity, InviteFriendsActivity.class, "srno", "102");
    }

    /**
     * The server holds two invitations from the same inviter, first for 102 then for all, yet the
     * list shows a single row for that inviter.
     */
    @Test
    public void invitationsListShowsTheInvitersNewerInvitationAndOpensDetails() throws Exception {
        benInvitesAsha("102");
        benInvitesAsha("all");
        loginAsha();
        InvitationsActivity activity = open(InvitationsActivity.class);
        RecyclerView list = loadedList(activity, R.id.recycle_view);
        assertEquals(1, rows(list).size());
        View row = rows(list).get(0);
        assertEquals("Ben Cole", text(row, R.id.txt_shop_name_Invitation));
        assertEquals("Valreno Expo 2025", text(row, R.id.txt_shop_no_Invitation));
        row.performClick();
        Intent next = started(activity);
        assertEquals(InvitationDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Details travel as an ordered list: inviter srno, exhibition name, inviter name, email
        // and mobile.
        assertEquals(Arrays.asList("2", "Valreno Expo 2025", "Ben Cole", "ben@mail.example", "9876500002"),
                next.getStringArrayListExtra("details"));
    }

    /**
     * Accepting leaves a y row for exhibitor 102 and no open row from user 2 to user 1, drops the
     * saved count from 2 to 1 and starts the dashboard. A fresh invitation then lets the No button
     * produce exactly one n row.
     */
    @Test
    public void acceptingAndDecliningAnInvitationAnswerItOnTheServer() throws Exception {
        benInvitesAsha("all");
        benInvitesAsha("102");
        loginAsha();
        CommonUtilities.saveString(app(), Constants.KEY_INVITATIONS_COUNT, "2");
        InvitationDetailsActivity activity = open(InvitationDetailsActivity.class, new Intent().putStringArrayListExtra("details",
                new ArrayList<>(Arrays.asList("2", "Valreno Expo 2025", "Ben Cole", "ben@mail.example", "9876500002"))));
        activity.findViewById(R.id.txt_Yes).performClick();
        waitUntil(() -> saved(Constants.KEY_INVITATIONS_COUNT).equals("1"));
        assertTrue(server.invitations().stream().anyMatch(i -> Arrays.equals(i, new String[]{"2", "1", "102", "y"})));
        assertFalse(server.invitations().stream().anyMatch(i -> i[0].equals("2") && i[1].equals("1") && i[3].equals("open")));
        assertEquals(DashboardPageActivity.class.getName(), started(activity).getComponent().getClassName());
        benInvitesAsha("all");
        activity.findViewById(R.id.txt_No).performClick();
        waitUntil(() -> invitations("n") == 1);
    }

    /**
     * Filtering with BEN matches the name regardless of case. The tick set while filtered survives
     * clearing the filter, on the first row only, so the checked state follows the contact rather
     * than the row position.
     */
    @Test
    public void inviteFriendsListsFiltersAndSendsTheTickedFriend() {
        InviteFriendsActivity activity = inviteFriendsWithBenAndCara();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        assertEquals(Arrays.asList("Ben Cole", "Cara Lee"), texts(list, R.id.txt_shop_name_invite_friends));
        ((EditText) activity.findViewById(R.id.edt_invite_friends)).setText("BEN");
        List<View> rows = rows(list);
        assertEquals(Arrays.asList("Ben Cole"), texts(list, R.id.txt_shop_name_invite_friends));
        rows.get(0).findViewById(R.id.chk_invite_friends).performClick();
        ((EditText) activity.findViewById(R.id.edt_invite_friends)).setText("");
        assertEquals(Arrays.asList(true, false), rows(list).stream()
                .map(r -> ((CheckBox) r.findViewById(R.id.chk_invite_friends)).isChecked()).collect(Collectors.toList()));
        // Sending records one open invitation from user 1 to the ticked contact for exhibitor 102
        // and shows an InviteDialog whose OK button finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.right_menu);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InviteDialog);
        assertTrue(server.invitations().stream().anyMatch(i -> Arrays.equals(i, new String[]{"1", "2", "102", "open"})));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invitation sent to 1 friend(s)", text(dialog.getWindow().getDecorView(), R.id.txt_invite_dialog_message));
        dialog.findViewById(R.id.btn_invite_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The server's invitation list is compared before and after the menu tap to show the empty
     * selection sent nothing.
     */
    @Test
    public void inviteWithNothingTickedToastsAndSendsNothing() {
        InviteFriendsActivity activity = inviteFriendsWithBenAndCara();
        List<String[]> sent = server.invitations();
        shadowOf(activity).clickMenuItem(R.id.right_menu);
        assertEquals(activity.getString(R.string.str_no_friends_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.invitations());
    }

    /**
     * getDate takes a month number as a string: zero-padded and bare forms both map, September is
     * Sept, and the out-of-range 13 falls back to Jan.
     */
    @Test
    public void getDateNamesMonthsWithOrWithoutALeadingZeroAndFallsBackToJan() {
        String[] months = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "1", "2", "3", "13"};
        assertArrayEquals(new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec",
                "Jan", "Feb", "Mar", "Jan"}, Arrays.stream(months).map(CommonUtilities::getDate).toArray());
    }

    /**
     * A failed server answer for unknown exhibitor 999 is shown as a toast carrying the server's
     * message text.
     */
    @Test
    public void serverAnswerFalseIsToasted() {
        open(ExhibitorsDetailsActivity.class, new Intent().putExtra("SrNo", "999"));
        waitUntil(() -> "No exhibitor with srno 999".equals(ShadowToast.getTextOfLatestToast()));
    }
}
