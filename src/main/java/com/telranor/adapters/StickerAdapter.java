/*
 * Shows a grid of sticker drawables and, when the list is clickable, lets the user pick one
 * through a confirmation dialog. Picking returns the drawable id as the result of the hosting
 * activity, which then finishes. A sticker from series 0 is always returned. A sticker from any
 * other series is returned only if the PreferenceStore value for that series contains "1".
 */
package com.telranor.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telranor.R;
import com.telranor.Utils.TextStyler;
import com.telranor.data.PreferenceStore;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter{

    PreferenceStore store;
    Context context;
    List<Integer> ids;
    Boolean clickable;
    int seriesId;

    /**
     * The store is created and seriesId kept only when clickable is true; otherwise seriesId stays
     * 0 and store stays null. This matches the dialog that reads them being opened only for
     * clickable lists.
     */
    public StickerAdapter(Context context, List<Integer> ids, Boolean clickable, int seriesId){
        if (clickable){
            store = new PreferenceStore(context);
            this.seriesId = seriesId;
        }
        this.context = context;
        this.ids = ids;
        this.clickable = clickable;
    }
    @Override
    public int getItemCount() {
        return ids.size();
    }

    public StickerHolder createHolder(ViewGroup viewGroup, int key){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emoji, viewGroup, false);

        return new StickerHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StickerHolder holder = (StickerHolder)viewHolder;

        bindHolder(holder, i);
    }

    /**
     * Glide loads the integer as a drawable resource id. The click listener is attached even when
     * clickable is false, but in that case it does nothing.
     */
    public void bindHolder(StickerHolder holder, final int position){
        Glide.with(context)
                .load(ids.get(position))
                .into(holder.image);
        holder.image.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable){
                    showDialog(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Builds a dialog showing the tapped sticker with two buttons. Dismiss just closes the dialog.
     * Use closes it and then decides whether to return the sticker.
     */
    private void showDialog(final int position){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(dialogView);

        ImageView img = dialogView.findViewById(R.id.emjicon);

        img.setImageResource(ids.get(position));

        AppCompatButton dismiss = dialogView.findViewById(R.id.dismiss);
        AppCompatButton use = dialogView.findViewById(R.id.usethis);

        final AlertDialog dialog = dialogBuilder.create();

        dismiss.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        use.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent;
                // Series 0 needs no check. Any other series needs the stored value for its id to
                // contain "1"; for example, seriesId 2 reads key "2". Without it, a message is
                // shown and the method returns, so the activity stays open.
                if (seriesId == 0){
                    intent = new Intent();
                }
                else if(store.getPurchase(String.valueOf(seriesId)).contains(String.valueOf(1))){
                    intent = new Intent();
                }
                else{
                    TextStyler.instance.showMessage(context, "Please note down you can use this sticker after purchasing this sticker series");
                    return;
                }

                // The result intent carries the drawable id under "id". Casting context to
                // Activity means the adapter must be built with an Activity as its context.
                intent.putExtra("id", ids.get(position));
                ((Activity)context).setResult(Activity.RESULT_OK, intent);
                ((Activity)context).finish();
            }
        });
        // The dialog is not cancelable, so the back key or a tap outside cannot close it; only the
        // two buttons can.
        dialog.setCancelable(false);

        dialog.show();
    }
    public class StickerHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public StickerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
        }
    }
}
