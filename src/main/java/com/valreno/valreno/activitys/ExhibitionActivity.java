/*
 * Shows one exhibition's details. onCreate binds the views and click handlers, shows a progress
 * dialog and queues a GET request on the application's Volley queue. The response callback parses
 * the JSON into the string fields and then calls setData. setData writes labelled text, builds
 * tappable phone, email and website spans, and loads up to five Base64-encoded image URLs. Taps on
 * the images open them in an ImageViewDialog, and the invite button opens InviteFriendsActivity.
 * The share menu builds its text from the ExhibbitionModel singleton rather than from the fields
 * filled here.
 */
package com.valreno.valreno.activitys;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.dialogs.ImageViewDialog;
import com.valreno.valreno.model.ExhibbitionModel;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;
import com.valreno.valreno.utilities.PicassoSetImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick serves the invite button and all five
 * thumbnails, choosing the action by view id.
 */
public class ExhibitionActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView mImg_1, mImg_2, mImg_3, mImg_4, mImg_5, mImg_image;
    private ProgressDialog pDialog;
    /**
     * Every detail field starts as an empty string, so setData can build text and test lengths
     * even when the response never fills a field.
     */
    private String strSuccess = "", strVenue = "", strExhibitionName = "", strFromDate = "",
            strToDate = "", strFromTime = "", strToTime = "", strContactPerson = "", strEmail = "",
            strMobile = "", strAddress = "", strWebsite = "", strImage_1 = "", strImage_2 = "",
            strImage_3 = "", strImage_4 = "", strImage_5 = "";
    private Button mBtn_inviteFriends;
    private TextView mTxt_Exhibition, mTxt_Venue, mTxt_FromDate, mTxt_ToDate, mTxt_ToTime,
            mTxt_OfcContactPerson, mTxt_Email, mTxt_ContactNo, mTxt_Address, mTxt_Website,mTxt_FromTime;

    private Animator mCurrentAnimator;
    private int mShortAnimationDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition);

        // initView must follow setContentView, because findViewById searches the layout set there,
        // and setListner needs the views that initView finds.
        initView();
        setListner();

        try {
            // Analytics failures are logged and ignored, so they cannot stop the screen from
            // loading.
            CommonUtilities.GoogleAnalyticsTrack(ExhibitionActivity.this, getResources().getString(R.string.str_exibition));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        mShortAnimationDuration = getResources().
                getInteger(android.R.integer.config_shortAnimTime);

        // The toolbar from the layout becomes the action bar, which is what the home-as-up call
        // below acts on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mImg_image.setImageResource(R.drawable.salon_x_exhibition);

        collapsingToolbar.setTitle(getResources().getString(R.string.str_exibition));
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedToolbar);

        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        // The dialog stays up until one of the two response callbacks dismisses it.
        pDialog.show();

        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        StringRequest strReq = new StringRequest(Request.Method.GET, Constants.URL_EXHIBITION_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.e(getClass().getName(), "62: " + response);

                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    // getString throws JSONException when a key is missing. That skips the rest of
                    // parsing, but setData still runs afterwards.
                    strSuccess = mJSONObj.getString("success");
                    if (strSuccess.equalsIgnoreCase("true")) {
                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        // Each element overwrites the same fields, so with several entries the
                        // last one's values are shown. With an empty array the fields keep their
                        // initial empty strings.
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            strExhibitionName = jsonObject.getString("ExhibitionName");
                            strFromDate = jsonObject.getString("fromDate");
                            strToDate = jsonObject.getString("toDate");
                            strAddress = jsonObject.getString("gtOfficeAddress");
                            strContactPerson = jsonObject.getString("gtOfficeContactPerson");
                            strEmail = jsonObject.getString("gtOfficeEmailId");
                            strMobile = jsonObject.getString("gtOfficeContactNo");
                            strWebsite = jsonObject.getString("gtWebsite");
                            strFromTime = jsonObject.getString("fromTime");
                            strToTime = jsonObject.getString("toTime");
                            strVenue = jsonObject.getString("exhibitionVenue");
                            strImage_1= jsonObject.getString("Column1");
                            strImage_2=jsonObject.getString("Column2");
                            strImage_3= jsonObject.getString("Column3");
                            strImage_4=jsonObject.getString("Column4");
                            strImage_5=jsonObject.getString("Column5");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a success, after a "false" flag and after a parse failure alike, so
                // the labels always appear, followed by whatever values the fields hold.
                setData();
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ExhibitionActivity.this, getString(R.string.err_plz_try_again), Toast.LENGTH_SHORT).show();
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });
        // The request is tagged with the screen title string, which lets the queue identify it by
        // that tag.
        VolleyApplication.getInstance().addToRequestQueue(strReq, getResources().getString(R.string.str_exibition));
    }


    /**
     * Fills every detail view from the string fields. The span click handlers read strMobile,
     * strEmail and strWebsite when tapped, not when built.
     */
    private void setData() {
        mTxt_Exhibition.setText(getString(R.string.str_exhibition_colon) + getString(R.string.space) + strExhibitionName);
        mTxt_FromDate.setText(getString(R.string.str_exhibition_from_date) + getString(R.string.space) + strFromDate);
        mTxt_ToDate.setText(getString(R.string.str_exhibition_to_date) + getString(R.string.space) + strToDate);
        mTxt_ToTime.setText(getString(R.string.str_exhibition_timeTo) + getString(R.string.space) + strToTime);
        mTxt_FromTime.setText(getString(R.string.str_exhibition_timeFrom) + getString(R.string.space) + strFromTime);
        mTxt_Venue.setText(getResources().getString(R.string.str_exhibition_venue) + getString(R.string.space) + strVenue);

        // Joins the label, the space resource and the number. The call span below covers this text
        // from index 16 to the end.
        SpannableString ss_call = new SpannableString(getString(R.string.str_exhibition_contact_no) + getString(R.string.space) + strMobile);
        ClickableSpan clickableSpan_call = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + strMobile));
                    // CALL_PHONE is a runtime permission, so ACTION_CALL is started only when it
                    // is already granted.
                    if (ContextCompat.checkSelfPermission(ExhibitionActivity.this,
                            android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is missing, this tap only asks for it with request
                        // code 1. The call itself needs a later tap after the permission is
                        // granted.
                        ActivityCompat.requestPermissions(ExhibitionActivity.this,
                                new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e(getClass().getName(), "" + e);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the superclass link styling and removes only the underline. The other two
                // spans do the same.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Characters before index 16 stay plain. If the text were shorter than 16 characters,
        // setSpan would throw and end setData before the remaining views are filled.
        ss_call.setSpan(clickableSpan_call, 16, ss_call.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxt_ContactNo.setText(ss_call);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it, onClick
        // never fires.
        mTxt_ContactNo.setMovementMethod(LinkMovementMethod.getInstance());

        mTxt_OfcContactPerson.setText(getString(R.string.str_exhibition_contact_person) + getString(R.string.space) + strContactPerson);

        SpannableString ss_email = new SpannableString(getString(R.string.str_exhibition_email) + getString(R.string.space) + strEmail);
        ClickableSpan clickableSpan_email = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.msg_email_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.msg_more_share));

                try {
                    // With no app able to take the send intent, createChooser's start throws
                    // ActivityNotFoundException, which is turned into a toast.
                    startActivity(Intent.createChooser(emailIntent, "Send email using..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The email span starts at index 8, so only the text past the first eight characters is
        // tappable.
        ss_email.setSpan(clickableSpan_email, 8, ss_email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxt_Email.setText(ss_email);
        mTxt_Email.setMovementMethod(LinkMovementMethod.getInstance());
        mTxt_Address.setText(getString(R.string.str_exhibition_address) + getString(R.string.space) + strAddress);

        SpannableString ss = new SpannableString(getString(R.string.str_exhibition_website) + getString(R.string.space) + strWebsite);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // A value without a scheme, such as "www.example.com", finds no handler for
                // ACTION_VIEW, so it is opened as an http address.
                Uri website = Uri.parse(strWebsite);
                if (website.getScheme() == null) {
                    website = Uri.parse("http://" + strWebsite);
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, website);
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The website span starts at index 10 and runs to the end of the text.
        ss.setSpan(clickableSpan, 10, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxt_Website.setText(ss);
        mTxt_Website.setMovementMethod(LinkMovementMethod.getInstance());
        // One try covers all five slots. An exception on any slot, such as undecodable Base64,
        // skips the slots after it, while the earlier slots have already started loading.
        try {
            // An empty value hides its slot, so that no blank image takes space or accepts taps.
            if (strImage_1.length() == 0) {
                mImg_1.setVisibility(View.GONE);
            }
            if (strImage_2.length() == 0) {
                mImg_2.setVisibility(View.GONE);
            }
            if (strImage_3.length() == 0) {
                mImg_3.setVisibility(View.GONE);
            }
            if (strImage_4.length() == 0) {
                mImg_4.setVisibility(View.GONE);
            }
            if (strImage_5.length() == 0) {
                mImg_5.setVisibility(View.GONE);
            }
            // Image URLs arrive Base64-encoded
            new PicassoSetImage(getApplicationContext(), mImg_1, new String(Base64.decode(strImage_1.trim(), Base64.DEFAULT), "UTF-8"));
            // The value is trimmed before decoding, so surrounding whitespace in the response does
            // not enter the Base64 input. The decoded bytes are read as UTF-8 to form the URL
            // passed to PicassoSetImage.
            new PicassoSetImage(getApplicationContext(), mImg_2, new String(Base64.decode(strImage_2.trim(), Base64.DEFAULT), "UTF-8"));
            new PicassoSetImage(getApplicationContext(), mImg_3, new String(Base64.decode(strImage_3.trim(), Base64.DEFAULT), "UTF-8"));
            new PicassoSetImage(getApplicationContext(), mImg_4, new String(Base64.decode(strImage_4.trim(), Base64.DEFAULT), "UTF-8"));
            new PicassoSetImage(getApplicationContext(), mImg_5, new String(Base64.decode(strImage_5.trim(), Base64.DEFAULT), "UTF-8"));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Picasso: " + e);
        }
    }

    private void setListner() {
        // Every listener is this activity, and onClick tells the views apart by id. A new
        // clickable view therefore needs both a registration here and a case in onClick.
        mBtn_inviteFriends.setOnClickListener(this);
        mImg_1.setOnClickListener(this);
        mImg_2.setOnClickListener(this);
        mImg_3.setOnClickListener(this);
        mImg_4.setOnClickListener(this);
        mImg_5.setOnClickListener(this);
    }

    /**
     * Creates the progress dialog and looks up all views. onCreate uses pDialog, toolbar and
     * collapsingToolbar right after this returns.
     */
    private void initView() {
        pDialog = new ProgressDialog(this);
        mImg_1 = (ImageView) findViewById(R.id.img_1);
        mImg_2 = (ImageView) findViewById(R.id.img_2);
        mImg_3 = (ImageView) findViewById(R.id.img_3);
        mImg_4 = (ImageView) findViewById(R.id.img_4);
        mImg_5 = (ImageView) findViewById(R.id.img_5);
        mImg_image = (ImageView) findViewById(R.id.backdrop);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mBtn_inviteFriends = (Button) findViewById(R.id.btn_invite_friends);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        mTxt_Exhibition = (TextView) findViewById(R.id.txt_exhibition);
        mTxt_FromDate = (TextView) findViewById(R.id.txt_date_from);
        mTxt_Venue = (TextView) findViewById(R.id.txt_venue);
        mTxt_ToDate = (TextView) findViewById(R.id.txt_date_to);
        mTxt_ToTime = (TextView) findViewById(R.id.txt_time);
        mTxt_FromTime = (TextView) findViewById(R.id.txt_time_from);
        mTxt_OfcContactPerson = (TextView) findViewById(R.id.txt_contact_person);
        mTxt_Email = (TextView) findViewById(R.id.txt_email);
        mTxt_ContactNo = (TextView) findViewById(R.id.txt_moblie);
        mTxt_Address = (TextView) findViewById(R.id.txt_address);
        mTxt_Website = (TextView) findViewById(R.id.txt_link);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // Returning true makes the inflated share menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        ExhibbitionModel exhibbitionModel = ExhibbitionModel.getInstance();
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.share_menu:
                // Both model dates must contain a slash. The message uses element 1 and passes
                // element 0 to CommonUtilities.getDate, so "03/12" becomes "12 " followed by
                // getDate("03").
                String strFromDate[] = exhibbitionModel.getStrFromDate().split("\\/");
                String StrToDate[] = exhibbitionModel.getStrToDate().split("\\/");
                String strName = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_NAME);
                // The text is joined in this order: saved login name, share phrase, exhibition
                // name, from and to dates, " at " plus the venue, then the closing share text.
                String strMessage = strName + getResources().getString(R.string.space) + getResources().getString(R.string.msg_exhibition_share) +
                        getResources().getString(R.string.space) + exhibbitionModel.getStrExhibitionName() +
                        getResources().getString(R.string.space) +
                        " - " + strFromDate[1] + " " + CommonUtilities.getDate(strFromDate[0]) +
                        " - " + StrToDate[1] + " " + CommonUtilities.getDate(StrToDate[0]) +
                        " at " + exhibbitionModel.getStrVenue() + getResources().getString(R.string.msg_more_share);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, strMessage);
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            default:
                // Any other item falls back to the superclass, and its result is returned.
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite_friends:
                Intent i = new Intent(getApplicationContext(), InviteFriendsActivity.class);
                // Passes the literal "all" under the "srno" key rather than a single record
                // number.
                i.putExtra("srno", "all");
                startActivity(i);
                break;
            case R.id.img_1:
                // The dialog gets whatever drawable the thumbnail holds at tap time, so a slot
                // that is still loading shows its current content.
                ImageViewDialog imageViewDialog_1 = new ImageViewDialog(ExhibitionActivity.this, mImg_1.getDrawable());
                // A transparent window background leaves only the dialog's own content visible.
                imageViewDialog_1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                imageViewDialog_1.show();
                break;
            case R.id.img_2:
                ImageViewDialog imageViewDialog_2 = new ImageViewDialog(ExhibitionActivity.this, mImg_2.getDrawable());
                imageViewDialog_2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                imageViewDialog_2.show();
                break;
            case R.id.img_3:
                ImageViewDialog imageViewDialog_3 = new ImageViewDialog(ExhibitionActivity.this, mImg_3.getDrawable());
                imageViewDialog_3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                imageViewDialog_3.show();
                break;
            case R.id.img_4:
                ImageViewDialog imageViewDialog_4 = new ImageViewDialog(ExhibitionActivity.this, mImg_4.getDrawable());
                imageViewDialog_4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                imageViewDialog_4.show();
                break;
            case R.id.img_5:
                ImageViewDialog imageViewDialog_5 = new ImageViewDialog(ExhibitionActivity.this, mImg_5.getDrawable());
                imageViewDialog_5.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                imageViewDialog_5.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a still-open progress dialog, for example when the activity closes before the
        // request returns, so that it does not outlive the activity's window.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
