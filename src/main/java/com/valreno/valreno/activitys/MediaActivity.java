/*
 * Shows a media menu with two rows, one that opens BlogActivity and one that opens
 * VideoListActivity.
 */
package com.valreno.valreno.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.valreno.valreno.R;

public class MediaActivity extends BaseActivity {
    private LinearLayout lin_layout_blog, lin_layout_video;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.str_media));
        // Must run before the listeners below are set, because they dereference the layout fields.
        initView();
        lin_layout_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the blog screen on top of this one, leaving this screen on the back stack.
                startActivity(new Intent(MediaActivity.this, BlogActivity.class));
            }
        });

        lin_layout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the video list on top of this one in the same way.
                startActivity(new Intent(MediaActivity.this, VideoListActivity.class));
            }
        });
    }

    private void initView() {
        lin_layout_blog = (LinearLayout) findViewById(R.id.lin_layout_blog);
        lin_layout_video = (LinearLayout) findViewById(R.id.lin_layout_video);
    }
}
