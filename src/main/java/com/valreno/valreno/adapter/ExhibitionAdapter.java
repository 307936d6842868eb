/*
 * Shows a fixed array of strings in a RecyclerView, one string per row, and styles rows 0, 5 and
 * 11 as section headers and every other row as a value row. onBindViewHolder picks the style by
 * position and applies it to the row's single TextView. It then sets the text from the array at
 * the same index. Holders are recycled, so each style branch has to reset what the other branch
 * sets.
 */
package com.valreno.valreno.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valreno.valreno.R;

public class ExhibitionAdapter extends RecyclerView.Adapter<ExhibitionAdapter.VersionViewHolder> {

    private String[] strDataFinal;
    private Context mContext;

    public ExhibitionAdapter(Context context, String[] lstData) {
        mContext = context;
        strDataFinal = lstData;
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_exhibition, parent, false);
        return new VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder vvh, int position) {

        // Positions 0, 5 and 11 are section headers
        if (position == 0 || position == 5 || position == 11) {
            setParamsToTextView(vvh);
        } else {
            FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so these margins do not scale with screen density, while
            // setTextSize(15) below is in sp.
            pa.setMargins(10, 20, 10, 20);
            vvh.mTxtData.setLayoutParams(pa);
            vvh.mTxtData.setTextSize(15);
            // A recycled holder may have shown a header, so its styling is undone.
            vvh.mTxtData.setTextColor(vvh.mTxtColors);
            vvh.mTxtData.setGravity(Gravity.START);
            vvh.mTxtData.setBackground(null);
        }

        // This runs for header and value rows alike, so a header's text also comes from the array;
        // for example, position 5 shows strDataFinal[5].
        vvh.mTxtData.setText(strDataFinal[position]);

    }

    class VersionViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtData;
        ColorStateList mTxtColors;
        CardView mCardItemLayout;

        public VersionViewHolder(View itemView) {
            super(itemView);
            mTxtData = (TextView) itemView.findViewById(R.id.txt_name_exhibition);
            // The colours are captured once, before any binding changes them, so they hold what
            // the inflated layout defines and let value rows restore them after header styling.
            mTxtColors = mTxtData.getTextColors();
            mCardItemLayout = (CardView) itemView.findViewById(R.id.cardView_exhibitors);
        }
    }

    @Override
    public int getItemCount() {
        return strDataFinal.length;
    }

    /**
     * Only header rows reach this method. It sets text colour, centred gravity and a background
     * colour, which value rows undo; it leaves layout params and text size unchanged.
     */
    private void setParamsToTextView(VersionViewHolder vvh) {

        vvh.mTxtData.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        vvh.mTxtData.setGravity(Gravity.CENTER_HORIZONTAL);
        vvh.mTxtData.setBackgroundColor(mContext.getResources().getColor(R.color.color_tiles_blue));
    }
}
