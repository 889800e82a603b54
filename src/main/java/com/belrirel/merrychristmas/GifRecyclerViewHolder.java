/*
 * Loads a cell's GIF with Glide from the model's image value, showing the raw ripple animation as
 * a thumbnail while it loads, and sends taps on the cell to the given listener.
 */
package com.belrirel.merrychristmas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifRecyclerViewHolder extends RecyclerView.ViewHolder {
    public ImageView gif_view;

    public GifRecyclerViewHolder(View itemView) {
        super(itemView);
        gif_view = itemView.findViewById(R.id.gif_view);
    }

    public void bindView(final GifModel model, final int position, final OnViewClicked rippleClickItem) {
        try {
            RequestBuilder<GifDrawable> gifRequest = Glide.with(itemView.getContext())
                    .asGif()
                    .thumbnail(Glide
                            .with(itemView.getContext())
                            .asGif()
                            .load(R.raw.ripple_gif));


            gifRequest
                    .load(model.getImage())
                    .into(gif_view);
            // A new listener is set on every bind, so a recycled cell reports the position and
            // model of its latest bind, not an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rippleClickItem.onViewClicked(itemView, position, model);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
