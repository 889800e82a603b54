/*
 * Fills grid cells, inflated from the given layout resource, from a list of GifModel and passes
 * each item, its position and the click listener to GifRecyclerViewHolder.bindView.
 */
package com.belrirel.merrychristmas;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GifRecyclerViewAdapter extends RecyclerView.Adapter<GifRecyclerViewHolder> {

    Context mContext;
    int resourceId;
    ArrayList<GifModel> gifModelArrayList;
    OnViewClicked rippleClickItem;

    public GifRecyclerViewAdapter(Context context, ArrayList<GifModel> gifModelArrayList, int resourceId) {
        this.gifModelArrayList = gifModelArrayList;
        this.mContext = context;
        this.resourceId = resourceId;
    }

    /**
     * Each bind captures the listener at that moment, so it must be set before cells bind for
     * their taps to reach it.
     */
    public void setListenerToView(OnViewClicked rippleClickItem) {
        this.rippleClickItem = rippleClickItem;
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the grid shows the
     * new items only after a notify call.
     */
    public void setListItems(ArrayList<GifModel> gifModelArrayList) {
        this.gifModelArrayList = gifModelArrayList;
    }

    @Override
    public GifRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new GifRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(GifRecyclerViewHolder holder, final int position) {
        final GifModel gifModel = gifModelArrayList.get(position);
        holder.bindView(gifModel, position, rippleClickItem);
    }

    @Override
    public int getItemCount() {
        return gifModelArrayList.size();
    }

}
