/*
 * Shows one thumbnail per filter name, each made by running the same source bitmap through a GPU
 * filter chosen by the row position. A single GPUImage in gpuFilter is shared by all rows. It is
 * created whenever a holder is built. At bind time FilterUtils.setFilter configures it, it
 * produces the filtered copy, and Glide loads that copy into the row.
 */
package com.telranor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telranor.R;
import com.telranor.Utils.FilterUtils;

import java.util.List;

public class FilterThumbAdapter extends RecyclerView.Adapter {

    Context context;
    List<String> names;
    jp.co.cyberagent.android.gpuimage.GPUImage gpuFilter;
    Bitmap bitmap;
    /**
     * The Glide options are built once and reused for every row: they show the demo drawable while
     * loading and turn off the transition animation.
     */
    RequestOptions options =
            new RequestOptions()
                    .placeholder(R.drawable.demo)
                    .dontAnimate();

    public FilterThumbAdapter(Context context, List<String> names, Bitmap bitmap){
        this.context = context;
        this.names = names;
        this.bitmap = bitmap;
    }
    @Override
    public int getItemCount() {
        return names.size();
    }

    public FilterThumbHolder createHolder(ViewGroup viewGroup, int key){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singleitem_filter, viewGroup, false);

        return new FilterThumbHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FilterThumbHolder holder = (FilterThumbHolder)viewHolder;

        bindHolder(holder, i);
    }

    /**
     * The filtered bitmap is computed during binding, before Glide is involved, so each bind runs
     * a full filter pass over bitmap.
     */
    public void bindHolder(FilterThumbHolder holder, int position){

        holder.label.setText(names.get(position));

        // setFilter takes the row position, so names must follow the same position order. It runs
        // on gpuFilter before gpuFilter.getBitmapWithFilterApplied(bitmap) is called below.
        FilterUtils.setFilter(position, context, gpuFilter);

        Glide.with(context)
                .load(gpuFilter.getBitmapWithFilterApplied(bitmap))
                .into(holder.thumbnail);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class FilterThumbHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView thumbnail;

        public FilterThumbHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.txt);
            label.setTextSize(15);
            // Each new holder replaces the shared gpuFilter field. A holder must exist before any
            // bind reads gpuFilter, and onCreateViewHolder running before binding ensures that.
            gpuFilter = new jp.co.cyberagent.android.gpuimage.GPUImage(context);
            thumbnail = itemView.findViewById(R.id.imgv);

        }
    }

}
