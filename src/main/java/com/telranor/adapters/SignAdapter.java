/*
 * Lists plain text entries, one string per row, in the single-item sign layout. Creating and
 * filling a row are split into createHolder and bindHolder, which the RecyclerView callbacks call.
 * The list is read live, so changes to it appear only after the adapter is notified.
 */
package com.telranor.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telranor.R;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter {

    Context context;
    List<String> items;

    public SignAdapter(Context context, List<String> items){
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public SignHolder createHolder(ViewGroup viewGroup, int key){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singleitem_signadp, viewGroup, false);

        return new SignHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SignHolder holder = (SignHolder)viewHolder;

        bindHolder(holder, i);
    }

    public void bindHolder(SignHolder holder, int position){
        holder.label.setText(items.get(position));
    }

    /**
     * Every position is its own view type, so holders are never swapped between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Finds the text view once. That id must exist in the inflated layout, otherwise label is null
     * and bindHolder throws.
     */
    public class SignHolder extends RecyclerView.ViewHolder {
        AppCompatTextView label;

        public SignHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textView);
        }
    }

}
