/*
 * Feeds a grid view with seven fixed tiles, each a label and a drawable, built once in the
 * constructor. getView reuses a recycled view when one is passed in and caches that view's
 * ImageView and TextView as tags keyed by their own ids. As a result, findViewById runs only when
 * a new view is inflated.
 */
package com.valreno.valreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreno.valreno.R;

import java.util.ArrayList;
import java.util.List;

public class MainGridAdapter extends BaseAdapter {

    private final List<Item> mItems = new ArrayList<Item>();
    private final LayoutInflater mInflater;
    private Context mContext;


    public MainGridAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mItems.add(new Item("Exhibition", R.drawable.salon_x_exhibition));
        mItems.add(new Item("Exhibitors", R.drawable.salon_x_exhibitors));
        mItems.add(new Item("Invitations", R.drawable.salon_x_invitations));
        mItems.add(new Item("Notifications", R.drawable.salon_x_notifications));
        mItems.add(new Item("Contest", R.drawable.salon_x_contest));
        mItems.add(new Item("Media", R.drawable.salon_x_media));
        // List order is grid order, so position 0 is Exhibition and position 6 is International
        // Tutorial.
        mItems.add(new Item("International Tutorial", R.drawable.int_tutorial));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The drawable resource id doubles as the item id, and it is unique here because each tile
        // uses a different drawable.
        return mItems.get(i).drawableId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.main_grid_item, parent, false);
            // Storing each child under its own id as the tag key lets later reuses fetch it with
            // getTag instead of findViewById.
            v.setTag(R.id.img_griditem, v.findViewById(R.id.img_griditem));
            v.setTag(R.id.text_griditem, v.findViewById(R.id.text_griditem));
        }

        ImageView picture = (ImageView) v.getTag(R.id.img_griditem);
        TextView name = (TextView) v.getTag(R.id.text_griditem);

        name.setText(mItems.get(position).name);
        picture.setImageResource(mItems.get(position).drawableId);
        return v;
    }

    private static class Item {
        public final String name;
        public final int drawableId;

        Item(String name, int drawableId) {
            this.name = name;
            this.drawableId = drawableId;
        }
    }
}
