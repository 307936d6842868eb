/*
 * Shows the drawable passed to the constructor in a dialog without a title, using the
 * dialog_image_view layout. A tap on the image reaches onClick, which dismisses the dialog.
 */
package com.valreno.valreno.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valreno.valreno.R;

/**
 * Shows a picture large; a tap closes the dialog.
 */
public class ImageViewDialog extends Dialog implements View.OnClickListener {

    private Drawable mDrawable;

    public ImageViewDialog(Context context, Drawable drawable) {
        super(context);
        mDrawable = drawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_view);
        ImageView mImg_image = (ImageView) findViewById(R.id.img_dialog_image);
        mImg_image.setImageDrawable(mDrawable);
        mImg_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
