/*
 * Lists invitations in a RecyclerView from a map of row position to a list of strings, showing
 * index 2 as the title and index 1 as the second line. Each bind attaches a new click listener to
 * the holder. A tap looks up the row by its layout position at tap time and starts
 * InvitationDetailsActivity, passing that row's whole string list as the "details" extra.
 */
package com.valreno.valreno.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreno.valreno.R;
import com.valreno.valreno.activitys.InvitationDetailsActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.VersionViewHolder> {

    /**
     * Rows are fetched with get(position), so the keys must be the row positions 0 to size()-1.
     * The constructor swaps in the caller's map for this empty one.
     */
    private LinkedHashMap<Integer, ArrayList<String>> mLinkedHashMapData = new LinkedHashMap<Integer, ArrayList<String>>();
    private Context mContext;

    public InvitationAdapter(Context context, LinkedHashMap<Integer, ArrayList<String>> linkedHashMapData) {
        mLinkedHashMapData = linkedHashMapData;
        mContext = context;
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_invitation, parent, false);
        return new VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder vvh, int position) {
        vvh.mTxtShopName.setText(mLinkedHashMapData.get(position).get(2));
        vvh.mTxtShopNo.setText(mLinkedHashMapData.get(position).get(1));
        vvh.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(int pos) {
                Intent intent = new Intent(mContext, InvitationDetailsActivity.class);
                // The entire list for the row is passed, so the details screen gets every field,
                // not just the two shown in the row.
                intent.putStringArrayListExtra("details", mLinkedHashMapData.get(pos));
                // This flag is needed because mContext is not known to be an Activity, and a
                // non-Activity context can only start an activity in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView mCardItemLayout;
        TextView mTxtShopName;
        TextView mTxtShopNo;
        ImageView mImgExhibitors;
        private ItemClickListener mListener;

        public VersionViewHolder(View itemView) {
            super(itemView);
            mCardItemLayout = (CardView) itemView.findViewById(R.id.cardView_Invitation);
            mTxtShopName = (TextView) itemView.findViewById(R.id.txt_shop_name_Invitation);
            mTxtShopNo = (TextView) itemView.findViewById(R.id.txt_shop_no_Invitation);
            mImgExhibitors = (ImageView) itemView.findViewById(R.id.img_Invitation);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.mListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at tap time, so the position matches what the user sees
            // even after items have moved.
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
