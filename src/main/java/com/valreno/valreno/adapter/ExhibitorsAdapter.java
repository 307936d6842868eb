/*
 * Lists exhibitors in a RecyclerView from a map of row position to a list of strings. In each
 * list, index 0 is the shop name, 1 the stall number, 2 a serial number and 3 a Base64-encoded
 * image URL. onBindViewHolder fills the name and stall text, decodes the URL for Glide and gives
 * the holder a fresh click listener. A tap reads the row position at click time and starts
 * ExhibitorsDetailsActivity with that row's serial number and its still-encoded image string.
 */
package com.valreno.valreno.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valreno.valreno.R;
import com.valreno.valreno.activitys.ExhibitorsDetailsActivity;
import com.valreno.valreno.utilities.CircularImageButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ExhibitorsAdapter extends RecyclerView.Adapter<ExhibitorsAdapter.VersionViewHolder> {

    /**
     * The constructor replaces this empty map with the caller's map without copying it. Rows are
     * fetched with get(position), so the keys must run from 0 to size()-1.
     */
    private LinkedHashMap<Integer, ArrayList<String>> mLinkedHashMapData = new LinkedHashMap<Integer, ArrayList<String>>();
    private Context mContext;

    public ExhibitorsAdapter(Context context, LinkedHashMap<Integer, ArrayList<String>> linkedHashMapData) {
        mLinkedHashMapData = linkedHashMapData;
        mContext = context;
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_exhibitors, parent, false);
        return new VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder vvh, int position) {

        vvh.mTxtShopName.setText(mLinkedHashMapData.get(position).get(0));
        // The stall text is the str_stall_no resource, then the space resource, then index 1 of
        // this row's list.
        vvh.mTxtShopNo.setText(mContext.getResources().getString(R.string.str_stall_no) + mContext.getResources().getString(R.string.space) + mLinkedHashMapData.get(position).get(1));
        // A malformed Base64 value makes decode throw IllegalArgumentException. The catch logs it
        // and shows the placeholder, so a recycled row does not keep another exhibitor's image.
        try {
            // Image URL is stored Base64-encoded
            byte[] decodedString = Base64.decode(mLinkedHashMapData.get(position).get(3), Base64.DEFAULT);
            // new String uses the platform default charset to turn the decoded bytes back into URL
            // text.
            String strImg = new String(decodedString);
            Glide.with(mContext)
                    .load(strImg)
                    .centerCrop()
                    .placeholder(R.drawable.no_img)
                    .crossFade()
                    .into(vvh.mImgExhibitors);
        } catch (Exception e) {
            Log.e(getClass().getName(), "" + e);
            Glide.clear(vvh.mImgExhibitors);
            vvh.mImgExhibitors.setImageResource(R.drawable.no_img);

        }
        vvh.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(int pos) {
                Intent intent = new Intent(mContext, ExhibitorsDetailsActivity.class);
                // pos is the holder's layout position at tap time, not the position it was bound
                // at, so it follows the row even if the row moved after binding.
                intent.putExtra("SrNo", mLinkedHashMapData.get(pos).get(2));
                intent.putExtra("StrImg", mLinkedHashMapData.get(pos).get(3));
                // This flag is needed because mContext is not known to be an Activity, and
                // starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView mCardItemLayout;
        TextView mTxtShopName;
        TextView mTxtShopNo;
        CircularImageButton mImgExhibitors;
        private ItemClickListener mListener;

        public VersionViewHolder(View itemView) {
            super(itemView);
            mCardItemLayout = (CardView) itemView.findViewById(R.id.cardView_exhibitors);
            mTxtShopName = (TextView) itemView.findViewById(R.id.txt_shop_name_exhibitors);
            mTxtShopNo = (TextView) itemView.findViewById(R.id.txt_shop_no_exhibitors);
            mImgExhibitors = (CircularImageButton) itemView.findViewById(R.id.img_exhibitors);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.mListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // mListener is replaced on every bind, so it always belongs to the row this holder
            // currently shows.
            mListener.onClickItem(getLayoutPosition());
        }
    }

    @Override
    public int getItemCount() {
        return mLinkedHashMapData.size();
    }

    public interface ItemClickListener {
        public void onClickItem(int position);
    }

}
