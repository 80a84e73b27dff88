/*
 * Shows a list of adjustment cards, each with a label and an icon from a CardItem. When
 * showPreview is true, every card's icon is replaced by the same preview bitmap. The RecyclerView
 * callbacks onCreateViewHolder and onBindViewHolder only forward to createHolder and bindHolder,
 * so inflating and filling a row each happen in one place.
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
import com.telranor.model.CardItem;

import java.util.List;

public class AdjustmentAdapter extends RecyclerView.Adapter{

    Context context;
    List<CardItem> items;
    Boolean showPreview = false;
    Bitmap bitmap;

    public AdjustmentAdapter(Context context, List<CardItem> items, Boolean showPreview, Bitmap bitmap){
        this.context = context;
        this.items = items;
        this.showPreview = showPreview;
        this.bitmap = bitmap;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public AdjustmentHolder createHolder(ViewGroup viewGroup, int key){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_adjustment, viewGroup, false);

        return new AdjustmentHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AdjustmentHolder holder = (AdjustmentHolder)viewHolder;

        bindHolder(holder, i);
    }

    /**
     * The icon resource is always set first and then overwritten by the bitmap when showPreview is
     * on. With showPreview false, the bitmap field is not read anywhere in this class.
     */
    public void bindHolder(AdjustmentHolder holder, int position){
        holder.label.setText(items.get(position).getLabel());
        holder.icon.setImageResource(items.get(position).getIconRes());
        if (showPreview){
            holder.icon.setImageBitmap(bitmap);
        }
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only ever reused
     * for the row it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class AdjustmentHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView icon;
        View card;

        public AdjustmentHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.textView);
            icon = itemView.findViewById(R.id.imgv);
            card = itemView.findViewById(R.id.cv);
        }
    }
}
