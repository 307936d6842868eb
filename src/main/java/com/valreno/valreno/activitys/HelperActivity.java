/*
 * Shows a three-page swipeable intro with a dot indicator, and when its button is tapped saves a
 * marker string and moves on to the login screen. The inner adapter inflates one layout per page
 * into the pager and removes that same view when the pager discards the page. The pager matches
 * pages to views by the object returned from instantiateItem, which here is the view itself.
 */
package com.valreno.valreno.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;
import com.viewpagerindicator.CirclePageIndicator;

public class HelperActivity extends BaseActivity {

    private CirclePageIndicator mCircularPageIndicator;
    private ViewPager mViewPager;
    private Button mBtn_unwrap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws
        // at runtime.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_hepler);
        initView();


        try {
            CommonUtilities.GoogleAnalyticsTrack(HelperActivity.this, "Helper Screen");
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception: " + e);
        }

        // The adapter is set before setViewPager because the indicator reads its page count from
        // the pager's adapter.
        mViewPager.setAdapter(new SplashAdapter(HelperActivity.this));
        mCircularPageIndicator.setViewPager(mViewPager);

        mBtn_unwrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores Constants.APP_HELPER under KEY_APP_HELPER before leaving; finish then
                // removes the intro from the back stack, so Back from login does not return here.
                CommonUtilities.saveString(getApplicationContext(), Constants.KEY_APP_HELPER, Constants.APP_HELPER);
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        });
    }

    private void initView() {
        mCircularPageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mBtn_unwrap = (Button) findViewById(R.id.btn_unwrap);
    }


    private class SplashAdapter extends PagerAdapter {
        private Context mContext;

        public SplashAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout;
            // Positions 0 to 2 each get their own layout; the default branch reuses the first
            // layout, though with getCount at 3 the pager only asks for 0 to 2.
            switch (position) {
                case 0:
                    layout = (ViewGroup) inflater.inflate(R.layout.activity_helper_1,
                            collection, false);
                    collection.addView(layout);
                    break;
                case 1:
                    layout = (ViewGroup) inflater.inflate(R.layout.activity_helper_2,
                            collection, false);
                    collection.addView(layout);
                    break;
                case 2:
                    layout = (ViewGroup) inflater.inflate(R.layout.activity_helper_3,
                            collection, false);
                    collection.addView(layout);
                    break;
                default:
                    layout = (ViewGroup) inflater.inflate(R.layout.activity_helper_1,
                            collection, false);
                    collection.addView(layout);
                    break;
            }
            // The returned view is also the key object, which isViewFromObject compares by
            // identity.
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the same view instance that instantiateItem added and returned.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page title is empty.
            return "";
        }
    }

}
