/*
 * Fetches the winners list once when the screen opens and shows it as text fields plus an image
 * slider. The response handler checks "status". If it is "true", it walks "data", writes each
 * winner's name, phone and exhibition into the text views and collects image URLs. If not, it
 * hides the winner views. Either way it then calls `loadImages`, which turns the collected URLs
 * into slides. The activity also acts as the slider's click and page listener; of those callbacks
 * only page selection does anything, which is to log the new position.
 */
package com.valreno.valreno.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinnersActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private SliderLayout mSlider;
    private String str_winner_name, str_winner_phone, str_winner_img_url, str_exib_name;
    private TextView txt_winner_phone, txt_winner_name, txt_winner_email, txt_exib_name;
    /**
     * Replaced by a new list on every response and read only by `loadImages`, which runs right
     * after the handler fills it.
     */
    private ArrayList<String> arrImgArray;
    private LinearLayout lin_winner;
    /**
     * `strSuccess` holds the response's "status" value and `strMessage` its "errormessage" value.
     */
    private String strSuccess = "", strMessage = "";

    /*------------------- For volley request -------------------*/
    private String tag_string_req = "string_req";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_winners));

        initView();
        // Runs after `initView` because the response handler writes to the views `initView` binds.
        callWinnersList();
    }

    private void initView() {
        mSlider = (SliderLayout) findViewById(R.id.slider);

        txt_winner_phone = (TextView) findViewById(R.id.txt_winenr_phone);
        txt_winner_name = (TextView) findViewById(R.id.txt_winner_name);
        txt_winner_email = (TextView) findViewById(R.id.txt_winner_email);
        txt_exib_name = (TextView) findViewById(R.id.txt_exib_name);
        lin_winner = (LinearLayout) findViewById(R.id.lin_winner);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onStop() {
        // Auto-cycling is stopped while the screen is not visible.
        mSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void callWinnersList() {
        // Declared final so the anonymous listeners can dismiss it; every outcome, including a
        // failed request, closes it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.str_pb_please_wait));
        pDialog.show();
        // No parameters are overridden, so this POST is sent with an empty form body.
        StringRequest strReq = new StringRequest(Request.Method.POST, Constants.URL_WINNERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                /* Dismiss dialog */
                pDialog.dismiss();
                try {
                    // The list is created before parsing, so malformed JSON still leaves an empty
                    // list and `loadImages` then adds no slides.
                    arrImgArray = new ArrayList<>();
                    JSONObject mJSONObj = new JSONObject(response);
                    Log.e("mjson WINNER", mJSONObj.toString());
                    // A missing "status" or "errormessage" key throws into the outer catch, which
                    // skips both the winner loop and the hiding branch.
                    strSuccess = mJSONObj.getString("status");
                    strMessage = mJSONObj.getString("errormessage");

                    if (strSuccess.equalsIgnoreCase("true")) {
                        lin_winner.setVisibility(View.VISIBLE);
                        mSlider.setVisibility(View.VISIBLE);

                        JSONArray mJSONArray = mJSONObj.getJSONArray("data");
                        // Each entry overwrites the same text views, so after the loop they show
                        // the last entry's values. With three winners, the text is the third one's
                        // and up to three slides are built.
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            try {
                                // Each key has its own try, so a missing key leaves that field
                                // holding the previous entry's value. If entry 2 lacks
                                // "contactno", entry 1's phone is shown for it.
                                try {
                                    str_winner_name = jsonObject.getString("winner");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    str_winner_phone = jsonObject.getString("contactno");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    str_winner_img_url = jsonObject.getString("imageurl");
                                    // Only a winner with an image URL adds a slide.
                                    arrImgArray.add(str_winner_img_url);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    str_exib_name = jsonObject.getString("exhibition");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                txt_winner_name.setText(str_winner_name);
                                txt_exib_name.setText(str_exib_name);
                                txt_winner_phone.setText(str_winner_phone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Log.e("Notification nodata", "No Data Found");
                        // With a non-"true" status, the winner views and the slider are hidden and
                        // a toast reports that there is no data.
                        lin_winner.setVisibility(View.GONE);
                        mSlider.setVisibility(View.GONE);
                        Toast.makeText(WinnersActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logging the raw response and the `loadImages` call after it run on every
                // response, whether parsing succeeded, the status was false or a JSON error was
                // caught.
                Log.e("RestClient", response.toString());
                // Loading values into view
                loadImages();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the log and the dialog are handled; `loadImages`
                // is not called and the views keep their layout state.
                VolleyLog.d("RestClient", "Error: " + error.getMessage());
                pDialog.dismiss();
                Log.e("RestClient", "::::" + error.getMessage());
            }
        });
        VolleyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Keys are the list indexes as strings ("0", "1", ...). Iteration goes over `HashMap` keys, so
     * the slide order is not guaranteed to match the order in the response.
     */
    private void loadImages() {
        HashMap<String, String> file_maps = new HashMap<String, String>();
        if (arrImgArray.size() >= 1) {
            for (int i = 0; i < arrImgArray.size(); i++) {
                file_maps.put(String.valueOf(i), arrImgArray.get(i));
            }
        }
        // With no URLs the slider is neither given slides nor configured, and the page-change
        // listener is not registered.
        if (file_maps.size() >= 1) {
            for (String name : file_maps.keySet()) {
                TextSliderView textSliderView = new TextSliderView(this);
                textSliderView
                        .image(file_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(WinnersActivity.this);
                mSlider.addSlider(textSliderView);
            }
            mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mSlider.setCustomAnimation(new DescriptionAnimation());
            // Each slide stays for 4000 ms before the slider cycles to the next one.
            mSlider.setDuration(4000);
            // Registers this activity so that `onPageSelected` logs each slide change.
            mSlider.addOnPageChangeListener(WinnersActivity.this);
        }
    }
}
