/*
 * Lets the user pick an image from any app that offers one, keeps the decoded bitmap in mBitmap
 * and previews it, then on upload compresses it to JPEG, Base64-encodes it and POSTs it with the
 * saved login serial number. Picking must come before uploading, because the upload button only
 * shows a Snackbar while mBitmap is null. A reply whose success is "true" opens WebViewActivity
 * with FROMPAGE "contest". Any other reply toasts the server's message, and a network error toasts
 * a generic retry message.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contest entry: the user picks a photo, sees it, and uploads it; a stored photo leads to the
 * entry-fee page (WebViewActivity's "contest" branch).
 */
public class ContestImageUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that links onActivityResult back to the chooser started in onClick; results
     * that carry any other code are ignored.
     */
    private static final int PICK_IMAGE = 1;
    private ImageView mImg_Contest;
    private Button mBtn_Select, mBtn_Upload;
    /**
     * Set only in onActivityResult and null until then, which is what blocks the upload branch of
     * onClick.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_image_upload);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.str_contest));

        try {
            // An analytics failure is caught and logged so it can never stop the screen from
            // opening.
            CommonUtilities.GoogleAnalyticsTrack(ContestImageUploadActivity.this, getString(R.string.str_contest));
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        // initView must run before setListner, because the listeners are attached to the button
        // fields that initView fills.
        initView();
        setListner();
    }

    private void initView() {
        mImg_Contest = (ImageView) findViewById(R.id.img_contest_upload);
        mBtn_Select = (Button) findViewById(R.id.btn_select_image);
        mBtn_Upload = (Button) findViewById(R.id.btn_upload_image);
    }

    private void setListner() {
        mBtn_Select.setOnClickListener(this);
        mBtn_Upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_image:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.btn_upload_image:
                if (mBitmap == null) {
                    Snackbar.make(v, getString(R.string.str_msg_select_image), Snackbar.LENGTH_LONG).show();
                } else {
                    uploadImage();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser gives a result other than RESULT_OK or null data, and the earlier
        // bitmap and preview are then kept.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // The full-size image is decoded from the returned content URI. If the stream
                // cannot be opened, the exception is logged and mBitmap is left unchanged. If the
                // data is not an image, decodeStream returns null, which puts the screen back into
                // its no-image state.
                mBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                mImg_Contest.setImageBitmap(mBitmap);
            } catch (Exception e) {
                Log.e(getClass().getName(), "Exception: " + e);
            }
        }
    }

    private void uploadImage() {
        // The dialog is a local variable, so only the two callbacks below can close it; each of
        // them dismisses it first.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG close to lossless, so the body grows with the picture's pixel
        // size, and Base64 adds about a third on top.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // NO_WRAP keeps the Base64 text free of line breaks, so it travels as one form value.
        final String strImage = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.URL_UPLOAD_CONTEST_IMAGE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject mJSONObj = new JSONObject(response);
                    String strSuccess = mJSONObj.getString("success");
                    String strMessage = mJSONObj.getString("message");
                    // The success text is compared ignoring case. A reply without "success" or
                    // "message" throws JSONException, which is only printed, so the user sees the
                    // dialog close and nothing else.
                    if (strSuccess.equalsIgnoreCase("true")) {
                        Intent intent = new Intent(ContestImageUploadActivity.this, WebViewActivity.class);
                        intent.putExtra("FROMPAGE", "contest");
                        startActivity(intent);
                    } else {
                        Toast.makeText(ContestImageUploadActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("RestClient", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.err_plz_try_again), Toast.LENGTH_SHORT).show();
                Log.e("RestClient", "::::" + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("urID", CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_LOGIN_SRNO));
                params.put("image", strImage);
                return params;
            }
        };
        // The request is tagged with the contest title. The shared queue is created on the first
        // call, and it sends to the valreno.server host when that property is set.
        VolleyApplication.getInstance().addToRequestQueue(strReq, getString(R.string.str_contest));
    }
}
