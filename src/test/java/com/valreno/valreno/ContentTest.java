/*
 * Checks the content screens against the test server reached through server. Each test opens one
 * activity, waits wherever its data arrives asynchronously, and then compares what is shown, which
 * activity a tap starts, or what the server recorded. rows lays a RecyclerView out at a fixed size
 * so that its row views exist to be read. One test points the app at a socket that never answers,
 * so screens are destroyed while their requests are still pending. Uploads and posted requirements
 * are checked on the server's side through server.uploads() and server.requirements().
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.valreno.valreno.activitys.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContentTest extends ServerBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns the class name of the intent the click started, read through started(a).
        return started(a).getComponent().getClassName();
    }

    /** The texts of view textId in the list's rows, once the server's answer has filled it. */
    private static List<String> rows(Activity a, int listId, int textId) {
        RecyclerView rv = a.findViewById(listId);
        // Waiting for an adapter is taken as the sign that the server's answer has been bound to
        // the list.
        waitUntil(() -> rv.getAdapter() != null);
        // Measuring and laying out at exactly 1000x3000 px makes the RecyclerView create views for
        // the rows that fit; rows below 3000 px would not be returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static String snackbar(Activity a) {
        waitUntil(() -> a.findViewById(android.support.design.R.id.snackbar_text) != null);
        return text(a, android.support.design.R.id.snackbar_text);
    }

    @Test
    public void notificationHistoryListsTheServersMessages() {
        Activity a = open(NotificationHistoryActivity.class);
        // The message texts are read from the view id txt_shop_name_listVisitor, the same id the
        // visitor list test reads names from.
        assertEquals(Arrays.asList("Welcome to Valreno Expo 2025!", "The contest closes on 11/16 at 5 PM."),
                rows(a, R.id.recycle_view, R.id.txt_shop_name_listVisitor));
    }

    @Test
    public void contestShowsTermsAndLeadsToUploadAndParticipants() {
        Activity a = open(ContestActivity.class);
        // The terms come from the server, so the test waits for their expected opening text before
        // toggling.
        waitUntil(() -> text(a, R.id.txt_tnc).startsWith("One photo per visitor."));
        View terms = a.findViewById(R.id.txt_tnc);
        // Each tap toggles the terms: the first must leave them VISIBLE, the second GONE.
        a.findViewById(R.id.btn_tnc).performClick();
        assertEquals(View.VISIBLE, terms.getVisibility());
        a.findViewById(R.id.btn_tnc).performClick();
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(ContestImageUploadActivity.class.getName(), click(a, R.id.btn_accept_next));
        assertEquals(SelectedParticipentActivity.class.getName(), click(a, R.id.txt_view_contest));
    }

    @Test
    public void leavingTheContestOrDashboardBeforeTheAnswerClosesTheirDialogs() throws Exception {
        loginAsha();
        // ServerSocket(0) binds a free port and listens but never reads or replies, so requests
        // sent there stay pending while each screen is set up, paused, stopped and destroyed.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("valreno.server", "http://127.0.0.1:" + silent.getLocalPort());
            for (Class<? extends Activity> screen : Arrays.asList(ContestActivity.class, DashboardPageActivity.class)) {
                Robolectric.buildActivity(screen).setup().pause().stop().destroy();
                // Every dialog shown so far, across both screens, must be closed once its screen
                // is destroyed; the screen's class name is the failure message.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(screen.getName(), dialog.isShowing());
            }
        } finally {
            System.setProperty("valreno.server", "http://127.0.0.1:" + server.port());
        }
    }

    @Test
    public void contestImageUploadSendsThePickedPhotoAndOpensTheFeePage() throws Exception {
        loginAsha();
        // An 8x8 PNG written to the cache dir serves as the picked photo, and its file Uri is
        // handed back as the GET_CONTENT result.
        File png = new File(app().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity a = open(ContestImageUploadActivity.class);
        a.findViewById(R.id.btn_select_image).performClick();
        Intent pick = started(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult delivers RESULT_OK and the Uri to the activity as the answer to its pick
        // intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        a.findViewById(R.id.btn_upload_image).performClick();
        // Both must happen, in either order: the server records an upload under "1", and the
        // screen starts its next activity.
        waitUntil(() -> server.uploads().containsKey("1") && shadowOf(a).peekNextStartedActivity() != null);
        Intent next = started(a);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("contest", next.getStringExtra("FROMPAGE"));
    }

    @Test
    public void contestUploadWithoutAPhotoAsksForOneAndSendsNothing() {
        loginAs("2", "Ben Cole", "ben@mail.example", "9876500002");
        Activity a = open(ContestImageUploadActivity.class);
        a.findViewById(R.id.btn_upload_image).performClick();
        // With no image picked, the screen shows str_msg_select_image as a Snackbar; no dialog and
        // no upload under "2" show that nothing was sent.
        assertEquals(a.getString(R.string.str_msg_select_image), snackbar(a));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(server.uploads().containsKey("2"));
    }

    @Test
    public void selectedParticipantsShowsTheServersNames() {
        Activity a = open(SelectedParticipentActivity.class);
        assertEquals(Arrays.asList("Kavya Shah\nkavya@mail.example", "Dev Iyer\ndev@mail.example"),
                rows(a, R.id.vertical_recycler_view, R.id.txt_participent));
    }

    @Test
    public void mediaTilesOpenBlogsAndVideos() {
        Activity a = open(MediaActivity.class);
        assertEquals(BlogActivity.class.getName(), click(a, R.id.lin_layout_blog));
        assertEquals(VideoListActivity.class.getName(), click(a, R.id.lin_layout_video));
    }

    @Test
    public void blogsShowDecodedTitlesWithTheirContent() {
        Activity a = open(BlogActivity.class);
        ExpandableListView list = a.findViewById(R.id.lvExp);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter blogs = list.getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < blogs.getGroupCount(); i++) {
            // Group and child views are built straight from the adapter with a null convertView,
            // so no group needs expanding; child 0 of each group holds its content.
            shown.add(((TextView) blogs.getGroupView(i, false, null, list).findViewById(android.R.id.text1)).getText()
                    + " / " + ((TextView) blogs.getChildView(i, 0, true, null, list).findViewById(android.R.id.text1)).getText());
        }
        assertEquals(Arrays.asList(
                "Five trends for the salon season / Bold colours, soft waves and café au lait tones lead this season.",
                "Meet the exhibitors / More than forty brands show their new products at the expo."), shown);
    }

    @Test
    public void videoListShowsTitlesAndATapPlaysThatVideo() {
        Activity a = open(VideoListActivity.class);
        assertEquals(Arrays.asList("Expo highlights", "Styling workshop"), rows(a, R.id.rv_video, R.id.txt_vdo_name));
        ((RecyclerView) a.findViewById(R.id.rv_video)).getChildAt(1).performClick();
        Intent next = started(a);
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://video.example/watch/2", next.getStringExtra("URL"));
        assertEquals("Styling workshop", next.getStringExtra("NAME"));
        // clickMenuItem calls the activity's item handler directly, without opening the menu.
        shadowOf(a).clickMenuItem(R.id.add_item);
        assertEquals("Nothing to add", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoViewShowsTheNameAndLoadsTheUrl() {
        AppCompatActivity a = open(VideoViewActivity.class, new Intent()
                .putExtra("URL", "https://video.example/watch/1").putExtra("NAME", "Expo highlights"));
        // The title must come from the NAME extra, and the WebView must load the URL extra
        // unchanged.
        assertEquals("Expo highlights", a.getSupportActionBar().getTitle());
        assertEquals("https://video.example/watch/1",
                shadowOf((WebView) a.findViewById(R.id.webView_video)).getLastLoadedUrl());
    }

    @Test
    public void moreOpensAboutAndContactAndSharesByEmail() {
        Activity a = open(MoreActivity.class);
        assertEquals(AboutUsActivity.class.getName(), click(a, R.id.linear_about_us_more));
        assertEquals(ContactUsActivity.class.getName(), click(a, R.id.linear_works_more));
        a.findViewById(R.id.img_email_more).performClick();
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the email intent in EXTRA_INTENT, and its text must be the
        // msg_more_share string.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.msg_more_share), email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutUsShowsTheServersDetails() {
        Activity a = open(AboutUsActivity.class);
        WebView web = a.findViewById(R.id.webView1);
        // The page is given with loadData rather than a URL, so the HTML string is searched for
        // text from the server's answer.
        waitUntil(() -> shadowOf(web).getLastLoadData().data.contains("yearly trade fair"));
    }

    @Test
    public void contactUsShowsTheContactDetails() {
        Activity a = open(ContactUsActivity.class);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case;
        // exactly one view must show the contact address.
        a.getWindow().getDecorView().findViewsWithText(found, "info@valreno.example", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void listOfVisitorsShowsTheServersVisitors() {
        Activity a = open(ListOfVisitorActivity.class);
        // The same list is read twice, once from the name view and once from the shop view, and
        // both must keep the server's order.
        assertEquals(Arrays.asList("Sara Joseph", "Nikhil Rao"), rows(a, R.id.recycle_view, R.id.txt_shop_name_listVisitor));
        assertEquals(Arrays.asList("Sara's Salon", "Urban Cuts"), rows(a, R.id.recycle_view, R.id.txt_shop_no_listVisitor));
    }

    @Test
    public void postRequirementIsStoredForTheUser() {
        loginAsha();
        Activity a = open(VisitorRegistrationActivity.class);
        assertEquals("Asha Rao", text(a, R.id.edt_visitor_name));
        ((EditText) a.findViewById(R.id.edt_visitor_title)).setText("Hood dryers");
        ((EditText) a.findViewById(R.id.edt_visitor_require_description)).setText("Ten dryers & stands");
        // The description contains &, so the stored triple (user, title, description) shows it
        // reached the server intact.
        a.findViewById(R.id.btn_post_require_submit).performClick();
        waitUntil(() -> "Your requirement has been posted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requirements().stream().anyMatch(r -> Arrays.equals(r,
                new String[]{"1", "Hood dryers", "Ten dryers & stands"})));
    }

    @Test
    public void postRequirementNeedsTitleThenDescription() {
        loginAsha();
        Activity a = open(VisitorRegistrationActivity.class);
        // Comparing the count before and after shows that neither rejected press added a
        // requirement.
        int before = server.requirements().size();
        a.findViewById(R.id.btn_post_require_submit).performClick();
        // An empty title is reported first; once a title is set, the empty description is
        // reported.
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edt_visitor_title)).setText("Hood dryers");
        a.findViewById(R.id.btn_post_require_submit).performClick();
        assertEquals("Please enter requirement description", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, server.requirements().size());
    }

    @Test
    public void inviteGuestsOpensTheRegistrationLinkAndSharesText() {
        Activity a = open(InviteGuestActivity.class);
        a.findViewById(R.id.txt_weblink_link).performClick();
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link view's own text is the Uri that ACTION_VIEW opens.
        assertEquals(Uri.parse(text(a, R.id.txt_weblink_link)), view.getData());
        a.findViewById(R.id.img_email).performClick();
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing must wrap a text/plain intent in a chooser.
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void winnersShowTheServersWinners() {
        Activity a = open(WinnersActivity.class);
        // The winner's details fill in asynchronously, and an empty name means the answer is not
        // shown yet.
        waitUntil(() -> !text(a, R.id.txt_winner_name).isEmpty());
        assertEquals("Arjun Patel", text(a, R.id.txt_winner_name));
        assertEquals("9800000202", text(a, R.id.txt_winenr_phone));
        assertEquals("Valreno Expo 2024", text(a, R.id.txt_exib_name));
        // The slider's page indicator must hold two children.
        assertEquals(2, ((SliderLayout) a.findViewById(R.id.slider)).getPagerIndicator().getChildCount());
    }
}
