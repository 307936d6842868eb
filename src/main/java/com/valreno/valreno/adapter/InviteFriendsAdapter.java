/*
 * Shows contacts in a RecyclerView with a checkbox on each row and records each row's checked
 * state on its InviteFriendModel. On each bind, the holder first gets a listener tied to that
 * bind's position, and only then is the checkbox state set. The checkbox's change callback
 * forwards the new state through that listener to the model.
 */
package com.valreno.valreno.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreno.valreno.R;
import com.valreno.valreno.model.InviteFriendModel;

import java.util.ArrayList;

public class InviteFriendsAdapter extends RecyclerView.Adapter<InviteFriendsAdapter.VersionViewHolder> {

    private ArrayList<InviteFriendModel> inviteFriendModel = new ArrayList<>();
    private Context mContext;

    public InviteFriendsAdapter(Context context, ArrayList<InviteFriendModel> inviteFriend) {
        // addAll makes a new list but shares the model objects with the caller, so selections made
        // here are visible through the caller's objects.
        inviteFriendModel.addAll(inviteFriend);
        mContext = context;
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_invite_friends, parent, false);
        return new VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder vvh, final int position) {
        InviteFriendModel invite = inviteFriendModel.get(position);
        vvh.mTxtName.setText(invite.getStrName());
        vvh.mTxtNumber.setText(invite.getStrContactNo());
        // This must come before setChecked below. setChecked fires onCheckedChanged when the state
        // differs, and with the listener from a previous bind still in place, that change would be
        // written to the previous row's model.
        vvh.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(int pos, boolean isChecked) {
                // This uses the captured bind position rather than pos, so the state lands on the
                // model this holder was last bound to.
                inviteFriendModel.get(position).setSelected(isChecked);
            }
        });
        vvh.mCheckBox.setChecked(invite.isSelected());
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        CardView mCardItemLayout;
        TextView mTxtName;
        TextView mTxtNumber;
        ImageView mImgExhibitors;
        CheckBox mCheckBox;
        private ItemClickListener mListener;

        public VersionViewHolder(View itemView) {
            super(itemView);
            mCardItemLayout = (CardView) itemView.findViewById(R.id.cardView_invite_friends);
            mTxtName = (TextView) itemView.findViewById(R.id.txt_shop_name_invite_friends);
            mTxtNumber = (TextView) itemView.findViewById(R.id.txt_shop_no_invite_friends);
            mImgExhibitors = (ImageView) itemView.findViewById(R.id.img_invite_friends);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.chk_invite_friends);
            mCheckBox.setOnCheckedChangeListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.mListener = itemClickListener;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mListener.onClickItem(getLayoutPosition(), isChecked);
        }
    }

    @Override
    public int getItemCount() {
        return inviteFriendModel.size();
    }

    public interface ItemClickListener {
        public void onClickItem(int position, boolean isChecked);
    }
}
