/*
 * Starts an asynchronous Picasso download of one URL as soon as an instance is built. The
 * constructor overload, chosen by the declared type of the view argument, decides where the bitmap
 * goes. An ImageView gets it directly with a no_img placeholder, a TextView as its top compound
 * drawable, and a LinearLayout as its background. A plain View gets it as the background of the
 * CircularImageButton with id img_exhibitors_details inside it. The three Target paths keep the
 * bitmap in the shared drawable field, load failures are ignored, and exceptions while starting a
 * load are only printed.
 */
package com.valreno.valreno.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreno.valreno.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoSetImage {
    /**
     * Last bitmap wrapped by any Target callback on this instance.
     */
    private Drawable drawable = null;
    private Context context = null;
    private TextView textView = null;
    private ImageView imageView = null;
    private LinearLayout linearLayout = null;
    private View mView;
    private String strURL = "";

    /* This is were image load function is called with context, target view and image url */

    public PicassoSetImage(Context context, View view, String strURL) {
        // Each constructor stores context before calling setImage, because Picasso.with reads that
        // field; swapping the order would pass null. An ImageView passed with the declared type
        // View takes this overload and the CircularImageButton path.
        this.mView = view;
        this.context = context;
        this.strURL = strURL;
        setImage(mView, strURL);
    }

    public PicassoSetImage(Context context, ImageView imageView, String strURL) {
        this.imageView = imageView;
        this.context = context;
        this.strURL = strURL;
        setImage(this.imageView, strURL);
    }

    public PicassoSetImage(Context context, LinearLayout linearLayout, String strURL) {
        this.linearLayout = linearLayout;
        this.context = context;
        this.strURL = strURL;
        setImage(this.linearLayout, strURL);
    }

    public PicassoSetImage(Context context, TextView textView, String strURL) {
        this.textView = textView;
        this.context = context;
        this.strURL = strURL;
        setImage(this.textView, strURL);
    }

    /* This function is pass as a listener to picasso so that we get call back when the image loads */
    public void setImage(final TextView textView, String strURL) {
        try {
            // For a custom Target, Picasso passes the placeholder to onPrepareLoad, which is empty
            // here, so app_icon is never shown on this path.
            Picasso.with(context).load(strURL).placeholder(R.mipmap.app_icon).into(new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);

                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to the bitmap's own size first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    if (textView != null) {
                        textView.setCompoundDrawables(null, drawable, null, null);
                    }

                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setImage(final LinearLayout linearLayout, String strURL) {
        try {
            Picasso.with(context).load(strURL).placeholder(R.mipmap.app_icon).into(new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // The bitmap becomes the layout's background and is stretched to the layout's
                    // size.
                    linearLayout.setBackground(drawable);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImage(final View view, String strURL) {
        try {
            Picasso.with(context).load(strURL).placeholder(R.mipmap.app_icon).into(new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // findViewById searches the given view and its children. The try around the
                    // load does not cover this callback, so a missing id or a view of another type
                    // throws here.
                    CircularImageButton circularImageButton=(CircularImageButton)view.findViewById(R.id.img_exhibitors_details);
                    circularImageButton.setBackground(drawable);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setImage(ImageView imageView, String strURL) {
        try {
            // Picasso handles this ImageView itself, showing no_img while loading and cancelling
            // any earlier request aimed at the same view.
            Picasso.with(context).load(strURL).placeholder(R.drawable.no_img).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
