/*
 * Shows a list of VideoDataModel items in a RecyclerView, each row with the item's name and a
 * thumbnail that Picasso loads from the item's thumbnail URL. Taps go to the
 * ItemClickListenerVideo given to the constructor. That listener receives the row's bind-time
 * position and decides what happens next.
 */
package com.valreno.valreno.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreno.valreno.R;
import com.valreno.valreno.model.VideoDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    /**
     * The list is held, not copied, so changes to the caller's list must be followed by a notify
     * call, or getItemCount and the shown rows can disagree.
     */
    private ArrayList<VideoDataModel> dataSet;
    private Context mContext;
    private final ItemClickListenerVideo mListener;
    private View.OnClickListener mClickListener;

    public VideoAdapter(ArrayList<VideoDataModel> data, Context context, ItemClickListenerVideo listener) {
        this.dataSet = data;
        this.mContext = context;
        mListener = listener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_vdo_name;
        ImageView img_video;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_vdo_name = (TextView) itemView.findViewById(R.id.txt_vdo_name);
            img_video = (ImageView) itemView.findViewById(R.id.img_video);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_recycler_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        TextView textViewName = holder.txt_vdo_name;
        ImageView imageView = holder.img_video;
        // The thumbnail URL comes from getThumbnail. Picasso shows video_play while it loads and
        // about_us if the load fails.
        String strUrl = dataSet.get(listPosition).getThumbnail();
        textViewName.setText(dataSet.get(listPosition).getName());
        try {
            // fit() sizes the image to the ImageView's measured bounds, which defers the load
            // until the view has been laid out.
            Picasso.with(mContext).load(strUrl).placeholder
                    (mContext.getResources().getDrawable(R.drawable.video_play)).error(mContext
                   .getResources().getDrawable(R.drawable.about_us)).fit().into(imageView);
        } catch (Resources.NotFoundException e) {
            // This is reached when getDrawable cannot find one of the two drawables; then no image
            // request is made and the row keeps the image it already had.
            e.printStackTrace();
        }
        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // listPosition, for example 7 after being rebound to the eighth item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickItem(listPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public interface ItemClickListenerVideo {
        public void onClickItem(int position);
    }
}
