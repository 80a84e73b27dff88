/*
 * Shows prepared filter thumbnails in a RecyclerView, each ThumbnailItem's image above its filter
 * name. Binding only copies these two values into the row. The constructor also keeps the context
 * and a source bitmap, and each new holder creates a GPUImage in the shared gpuFilter field.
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

import com.telranor.R;

import java.util.List;

public class GpuFilterAdapter extends RecyclerView.Adapter {

    private List<com.zomato.photofilters.utils.ThumbnailItem> filters;

    Context context;
    jp.co.cyberagent.android.gpuimage.GPUImage gpuFilter;
    Bitmap bitmap;

    public GpuFilterAdapter(Context context, Bitmap bitmap, List<com.zomato.photofilters.utils.ThumbnailItem> filters){
        this.filters = filters;
        this.context = context;
        this.bitmap = bitmap;
    }
    @Override
    public int getItemCount() {
        return filters.size();
    }

    public GpuFilterHolder createHolder(ViewGroup viewGroup, int key){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singleitem_filter, viewGroup, false);

        return new GpuFilterHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GpuFilterHolder holder = (GpuFilterHolder)viewHolder;

        bindHolder(holder, i);
    }

    /**
     * Reads the item at this position and sets its stored image and filterName. Nothing is
     * computed here, so an item with a null image shows an empty preview.
     */
    public void bindHolder(GpuFilterHolder holder, int position){

        com.zomato.photofilters.utils.ThumbnailItem item_conf = filters.get(position);

        holder.preview.setImageBitmap(item_conf.image);
        holder.label.setText(item_conf.filterName);
    }

    /**
     * One view type per position, so each holder is only ever rebound to the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class GpuFilterHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView preview;

        /**
         * The text size is fixed at 15 sp once, when the holder is built.
         */
        public GpuFilterHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.txt);
            label.setTextSize(15);

            gpuFilter = new jp.co.cyberagent.android.gpuimage.GPUImage(context);
            preview = itemView.findViewById(R.id.imgv);

        }
    }

}
