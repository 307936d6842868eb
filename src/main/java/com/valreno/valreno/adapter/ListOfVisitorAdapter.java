/*
 * Lists visitors in a RecyclerView from a map of row position to a list of strings, showing index
 * 0 on the first text line and index 1 on the second. Binding sets only these two texts; the card
 * and image views are looked up in the holder but left unchanged here.
 */
package com.valreno.valreno.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreno.valreno.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ListOfVisitorAdapter extends RecyclerView.Adapter<ListOfVisitorAdapter.VersionViewHolder> {

    /**
     * The constructor replaces this empty map with the caller's map without copying it, so changes
     * to that map appear on the next bind. Rows are fetched with get(position), so the keys must
     * be 0 to size()-1.
     */
    private LinkedHashMap<Integer, ArrayList<String>> mLinkedHashMapData = new LinkedHashMap<Integer, ArrayList<String>>();
    private Context mContext;

    public ListOfVisitorAdapter(Context context, LinkedHashMap<Integer, ArrayList<String>> linkedHashMapData) {
        mLinkedHashMapData = linkedHashMapData;
        mContext = context;
    }

    @Override
    public ListOfVisitorAdapter.VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_list_visitor, parent, false);
        return new ListOfVisitorAdapter.VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder vvh, int position) {
        // If a position has no key, get returns null and the following get(0) throws
        // NullPointerException.
        vvh.mTxtShopName.setText(mLinkedHashMapData.get(position).get(0));
        vvh.mTxtShopNo.setText(mLinkedHashMapData.get(position).get(1));
    }

    class VersionViewHolder extends RecyclerView.ViewHolder {
        CardView mCardItemLayout;
        TextView mTxtShopName;
        TextView mTxtShopNo;
        ImageView mImgExhibitors;

        public VersionViewHolder(View itemView) {
            super(itemView);
            mCardItemLayout = (CardView) itemView.findViewById(R.id.cardView_listVisitor);
            mTxtShopName = (TextView) itemView.findViewById(R.id.txt_shop_name_listVisitor);
            mTxtShopNo = (TextView) itemView.findViewById(R.id.txt_shop_no_listVisitor);
            mImgExhibitors = (ImageView) itemView.findViewById(R.id.img_listVisitor);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLinkedHashMapData.size();
    }
}
