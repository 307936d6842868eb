/*
 * Shows a screen of share targets for inviting guests: a web link, a general text share, and two
 * sends to a specific app package. Every view is routed through a single onClick that switches on
 * the view id.
 */
package com.valreno.valreno.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreno.valreno.R;
import com.valreno.valreno.utilities.CommonUtilities;

public class InviteGuestActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgChat;
    private ImageView mImgEmail;
    private ImageView mImgFacebook;
    private ImageView mImgWhatsApp;
    private TextView mTxtOpenLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_guest);
        // Views must be looked up before listeners are attached, because setClickListner
        // dereferences each field.
        initView();
        setClickListner();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_invite_guests));
        try {
            CommonUtilities.GoogleAnalyticsTrack(this, getResources().getString(R.string.str_invite_guests));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

    }

    private void setClickListner() {
        mImgFacebook.setOnClickListener(this);
        mImgChat.setOnClickListener(this);
        mImgWhatsApp.setOnClickListener(this);
        mImgEmail.setOnClickListener(this);
        mTxtOpenLink.setOnClickListener(this);
    }

    private void initView() {
        mImgChat = (ImageView) findViewById(R.id.img_chat);
        mImgEmail = (ImageView) findViewById(R.id.img_email);
        mImgFacebook = (ImageView) findViewById(R.id.img_facebook);
        mImgWhatsApp = (ImageView) findViewById(R.id.img_whatsapp);
        mTxtOpenLink = (TextView) findViewById(R.id.txt_weblink_link);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_weblink_link:
                // The link's displayed text is used directly as the URI to open.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mTxtOpenLink.getText().toString())));
                break;

            case R.id.img_email:
                // The text goes through a system chooser, so any installed app that accepts plain
                // text can handle it.
                String message = "Text I want to share.";
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, message);

                startActivity(Intent.createChooser(share, "Title of the dialog the system will open"));
                break;

            case R.id.img_facebook:
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("text/plain");
                // Setting the package sends the intent only to that app. If it is not installed,
                // startActivity throws ActivityNotFoundException and a Snackbar message is shown
                // instead.
                facebookIntent.setPackage("com.facebook.katana");
                facebookIntent.putExtra(Intent.EXTRA_TEXT, "You have invitation for Giftext.");
                try {
                    startActivity(facebookIntent);
                } catch (ActivityNotFoundException ex) {
                    Snackbar.make(v, getString(R.string.str_msg_facebook), Snackbar.LENGTH_LONG).show();
                }
                break;

            case R.id.img_whatsapp:
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Same pattern as the case above, with its own package and its own not-installed
                // message.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "You have invitation for Giftext.");
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Snackbar.make(v, getString(R.string.str_msg_whatsApp), Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }
}
