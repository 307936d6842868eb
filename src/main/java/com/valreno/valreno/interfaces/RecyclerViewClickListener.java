package com.valreno.valreno.interfaces;

import android.view.View;

/**
 * RecyclerViewClickListener Interface is an  Interface to listen the clickevents using the RecyclerView
 */
public interface RecyclerViewClickListener {


    /**
     * This interface helps to listen the clicks from the RecylerView
     *
     * @param view     View clicked in the Recyclerview
     * @param position Position of the clicked View
     */

    void recyclerViewListClicked(View view, int position);
}
