/*
 * Shows a strip of filter thumbnails, each item's ready-made preview bitmap under its filter name.
 * The items arrive already prepared, so binding only copies the image and name into the row and
 * applies no filter itself.
 */
package com.telranor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telranor.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<com.zomato.photofilters.utils.ThumbnailItem> items;

    Context context;

    public FilterAdapter(List<com.zomato.photofilters.utils.ThumbnailItem> items, Context context){
        this.items = items;
        this.context = context;
    }

    /**
     * The holder is static, so it holds no reference to the adapter. The label is set once, at
     * creation, to 15 scaled pixels, which is the default unit of setTextSize(float).
     */
    public static class FilterHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView label;


        public FilterHolder(View view){
            super(view);

            thumbnail = view.findViewById(R.id.imgv);
            label = view.findViewById(R.id.txt);
            label.setTextSize(15);

        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        com.zomato.photofilters.utils.ThumbnailItem item_conf = items.get(i);
        FilterHolder holder = (FilterHolder)viewHolder;

        holder.thumbnail.setImageBitmap(item_conf.image);
        holder.label.setText(item_conf.filterName);

    }

    /**
     * Unlike the other adapters, this one keeps the default view type, so any holder can be
     * recycled for any row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singleitem_filter, viewGroup, false);

        return new FilterHolder(view);
    }
}
