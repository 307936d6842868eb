/*
 * Shows a menu screen whose two rows open other in-app screens and whose four icons share one
 * fixed message through WhatsApp, Facebook, SMS or an email app. onCreate sets up the action bar,
 * looks up the six views in initView, then registers this activity as their single click listener
 * in setListner. Every tap then goes to onClick, which picks an action by view id. The analytics
 * call and the WhatsApp, Facebook and email launches are wrapped so that a failure gives a log
 * line or a short message instead of a crash.
 */
package com.valreno.valreno.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valreno.valreno.R;
import com.valreno.valreno.utilities.CommonUtilities;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImg_whatsapp, mImg_fb, mImg_message, mImg_email;
    private LinearLayout mLinear_about_us, mLinear_works;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Turning on the up arrow is what makes a tap on it arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_more));
        // initView must run before setListner, because setListner calls methods on the fields that
        // initView fills; in the other order they are still null and the calls throw
        // NullPointerException.
        initView();
        setListner();

        // A failure in analytics tracking is caught and only logged, so the screen still opens.
        try {
            CommonUtilities.GoogleAnalyticsTrack(MoreActivity.this, getResources().getString(R.string.str_more));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

    }

    private void setListner() {
        mLinear_about_us.setOnClickListener(this);
        mLinear_works.setOnClickListener(this);
        mImg_whatsapp.setOnClickListener(this);
        mImg_fb.setOnClickListener(this);
        mImg_message.setOnClickListener(this);
        mImg_email.setOnClickListener(this);
    }

    private void initView() {
        mLinear_about_us = (LinearLayout) findViewById(R.id.linear_about_us_more);
        mLinear_works = (LinearLayout) findViewById(R.id.linear_works_more);
        mImg_whatsapp = (ImageView) findViewById(R.id.img_whatsapp_more);
        mImg_fb = (ImageView) findViewById(R.id.img_facebook_more);
        mImg_message = (ImageView) findViewById(R.id.img_chat_more);
        mImg_email = (ImageView) findViewById(R.id.img_email_more);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all six views, so the view id alone picks the action; an id with no
        // case does nothing.
        switch (v.getId()) {

            case R.id.linear_about_us_more:

                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                break;

            case R.id.linear_works_more:

                startActivity(new Intent(getApplicationContext(), ContactUsActivity.class));
                break;

            // setPackage limits the share to that single app. If it is not installed,
            // startActivity throws ActivityNotFoundException and a Snackbar anchored to the tapped
            // icon explains this.
            case R.id.img_whatsapp_more:
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.msg_more_share));

                try {
                    startActivity(whatsappIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Snackbar
                            .make(v, getString(R.string.str_msg_whatsApp), Snackbar.LENGTH_LONG)
                            .show();
                }

                break;

            case R.id.img_chat_more:

                // ACTION_VIEW with the SMS directory type opens a messaging app, and the
                // "sms_body" extra pre-fills the shared text; no recipient is set.
                Intent chatIntent = new Intent(Intent.ACTION_VIEW);
                chatIntent.setType("vnd.android-dir/mms-sms");
                chatIntent.putExtra("sms_body", getResources().getString(R.string.msg_more_share));
                startActivity(chatIntent);
                break;

            case R.id.img_email_more:

                // The "message/rfc822" type narrows the chooser to apps that handle email. Subject
                // and body are filled, but no recipient is set, so the user picks one.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.msg_email_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.msg_more_share));

                try {
                    // createChooser makes the user choose an app each time; if nothing can take
                    // the intent, a short toast is shown instead.
                    startActivity(Intent.createChooser(emailIntent, "Send email using..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(),
                            "No email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_facebook_more:
                // Works the same way as the WhatsApp case, but is pinned to the Facebook app
                // package and uses its own Snackbar text.
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("text/plain");
                facebookIntent.setPackage("com.facebook.katana");
                facebookIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.msg_more_share));

                try {
                    startActivity(facebookIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Snackbar
                            .make(v, getString(R.string.str_msg_facebook), Snackbar.LENGTH_LONG)
                            .show();
                }

                break;

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow simply closes this screen, returning to whatever started it; other menu
            // items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
