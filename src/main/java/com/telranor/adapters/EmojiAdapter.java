/*
 * Lists emoji packs with an icon and a title. Each row shows either a forward arrow, or a price
 * with a download icon, depending on the value the PreferenceStore holds for that pack. Purchases
 * are looked up by the row position turned into a string, so moving a pack to another index points
 * it at a different stored entry.
 */
package com.telranor.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telranor.R;
import com.telranor.model.CardItem;
import com.telranor.data.PreferenceStore;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter{

    Context context;
    List<CardItem> items;
    PreferenceStore store;

    public EmojiAdapter(Context context, List<CardItem> items, PreferenceStore store){
        this.store = store;
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public EmojiHolder createHolder(ViewGroup viewGroup, int key){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singleitem_emojiadp, viewGroup, false);

        return new EmojiHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EmojiHolder holder = (EmojiHolder)viewHolder;

        bindHolder(holder, i);
    }

    /**
     * Row 0 always shows the forward arrow and never consults the store. For any other row, an
     * empty stored value means not bought. For example, position 3 reads key "3"; if that value is
     * empty, the row shows the item's price text and the download icon. Any non-empty value shows
     * the forward arrow instead. Each branch sets all three views, so a rebind after the stored
     * value changes updates the whole row.
     */
    public void bindHolder(EmojiHolder holder, int position){
        holder.emojiIcon.setImageResource(items.get(position).getIconRes());
        holder.title.setText(items.get(position).getLabel());

        if (position == 0){
            holder.priceText.setVisibility(View.GONE);
            holder.forwardIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
        }
        else if (store.getPurchase(String.valueOf(position)).isEmpty()){
            holder.forwardIcon.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(items.get(position).getPrice());
        }
        else{
            holder.forwardIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
        }
    }

    /**
     * One view type per position, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class EmojiHolder extends RecyclerView.ViewHolder {
        AppCompatTextView title, priceText;
        public ImageView emojiIcon, forwardIcon, downloadIcon;

        public EmojiHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            priceText = itemView.findViewById(R.id.rupe);

            emojiIcon = itemView.findViewById(R.id.emj);
            forwardIcon = itemView.findViewById(R.id.forward);
            downloadIcon = itemView.findViewById(R.id.download);

        }
    }
}
