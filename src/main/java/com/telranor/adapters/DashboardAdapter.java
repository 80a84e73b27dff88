/*
 * Renders the dashboard grid of feature cards and turns a tap on a card into a screen launch or an
 * email draft. bindHolder sets the label and icon from the CardItem list and attaches a click
 * listener that switches on the row position. The meaning of each card is therefore fixed by its
 * index in items, not by anything in its data. Position 11 is handled specially both for its icon
 * and for its target screen.
 */
package com.telranor.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telranor.R;
import com.telranor.Utils.TextStyler;
import com.telranor.Views.Activity.Custmization.AdjustmentActivity;
import com.telranor.Views.Activity.Custmization.MultiArt;
import com.telranor.Views.Activity.Custmization.MultiplePhotos;
import com.telranor.Views.Activity.Custmization.PhotoCropping;
import com.telranor.Views.Activity.Custmization.Signature;
import com.telranor.Views.Activity.Custmization.Stickers;
import com.telranor.Views.Activity.Custmization.WriteTextOnPhoto;
import com.telranor.Views.Activity.Filters.BlueNight;
import com.telranor.Views.Activity.Filters.Cartoon;
import com.telranor.Views.Activity.Filters.DeepEyes;
import com.telranor.Views.Activity.Filters.RedMoon;
import com.telranor.Views.Activity.OnePixelLab;
import com.telranor.model.CardItem;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter {

    Context context;
    List<CardItem> items;

    public DashboardAdapter(Context context, List<CardItem> items){
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public DashboardHolder createHolder(ViewGroup viewGroup, int key){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singelitem_dashboard, viewGroup, false);

        return new DashboardHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DashboardHolder holder = (DashboardHolder)viewHolder;

        bindHolder(holder, i);
    }

    /**
     * The holder and position are final so the anonymous click listener can capture them. Each
     * position has its own view type (see getItemViewType), so the captured position always
     * matches the row the holder shows.
     */
    public void bindHolder(final DashboardHolder holder, final int position){
        holder.label.setText(items.get(position).getLabel());

        // the signature item uses a fixed drawable, the rest their own icon
        (position == 11
                ? Glide.with(context).load(Integer.valueOf(R.drawable.sign))
                : Glide.with(context).load(context.getResources().getDrawable(items.get(position).getIconRes())))
                .into(holder.icon);

        // The listener is replaced on every bind. Because the switch maps an index to a target,
        // reordering or inserting entries in items changes which screen each card opens.
        holder.card.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                // The cases are not in numeric order. Positions 0 to 3 open the filter screens,
                // and 4 to 12 and 14 open other screens. Positions 13, 15 and 16 share the
                // adjustment screen, and 17 and 18 compose an email. Any position above 18 matches
                // no case, so tapping it does nothing.
                switch (position){
                    // Position 13 opens the adjustment screen with no extra. Positions 15 and 16
                    // start the same activity with a true boolean extra, "sharpness" or
                    // "photovignette", and these extras are all that tells the three launches
                    // apart.
                    case 13:
                    intent = new Intent(context, AdjustmentActivity.class);
                    context.startActivity(intent);
                        break;
                    case 15:
                        intent = new Intent(context, AdjustmentActivity.class);

                        intent.putExtra("sharpness", true);
                        context.startActivity(intent);

                        break;
                    case 16:
                        intent = new Intent(context, AdjustmentActivity.class);

                        intent.putExtra("photovignette", true);

                        context.startActivity(intent);

                        break;
                    case 0:
                        intent = new Intent(context, BlueNight.class);
                        context.startActivity(intent);
                        break;

                    case 1:
                        intent = new Intent(context, RedMoon.class);
                        context.startActivity(intent);
                        break;

                    case 2:
                        intent = new Intent(context, DeepEyes.class);
                        context.startActivity(intent);
                        break;

                    case 3:
                        intent = new Intent(context, Cartoon.class);
                        context.startActivity(intent);
                        break;

                    case 4:
                        intent = new Intent(context, MultiplePhotos.class);
                        context.startActivity(intent);
                        break;

                    // Positions 7 to 10 all open MultiArt. Position 8 sends no extra, while 7, 9
                    // and 10 each add a different boolean key set to true, so each launch carries
                    // at most one of these keys.
                    case 8:
                        intent = new Intent(context, MultiArt.class);
                        context.startActivity(intent);
                        break;

                    case 7:
                        intent = new Intent(context, MultiArt.class);
                        intent.putExtra("girlart", true);
                        context.startActivity(intent);
                        break;

                    case 9:
                        intent = new Intent(context, MultiArt.class);
                        intent.putExtra("funart", true);
                        context.startActivity(intent);
                        break;

                    case 10:
                        intent = new Intent(context, MultiArt.class);
                        intent.putExtra("tatoart", true);
                        context.startActivity(intent);
                        break;

                    case 5:
                        intent = new Intent(context, OnePixelLab.class);
                        context.startActivity(intent);
                        break;

                    case 6:
                        intent = new Intent(context, Stickers.class);
                        context.startActivity(intent);
                        break;

                    case 11:
                        intent = new Intent(context, Signature.class);
                        context.startActivity(intent);
                        break;

                    case 12:
                        intent = new Intent(context, WriteTextOnPhoto.class);
                        context.startActivity(intent);
                        break;


                    case 14:
                        intent = new Intent(context, PhotoCropping.class);
                        context.startActivity(intent);
                        break;

                    // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps. The
                    // recipient goes in EXTRA_EMAIL as a one-element array and the subject goes in
                    // EXTRA_SUBJECT. If no installed activity can handle the intent, startActivity
                    // throws ActivityNotFoundException, which is caught so the tap shows a message
                    // instead of ending the app.
                    case 18:
                        try {
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Couple Photo Lab Feedback");

                            context.startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            // no app can send the email

                            TextStyler.instance.showMessage(context, "Pleas install Gmail or other Email Apps");
                        }
                        break;

                    // Builds the same email draft as position 18 and differs only in the subject
                    // line.
                    case 17:
                        try {
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Couple Photo Lab Bug Report");

                            context.startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            // no app can send the email
                            TextStyler.instance.showMessage(context, "Pleas install Gmail or other Email Apps");
                        }
                        break;



                }
            }
        });
    }

    /**
     * Each position gets its own view type, so RecyclerView never rebinds a holder to a different
     * position and the position captured by the click listener stays valid. The cost is that no
     * holder is shared between rows.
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
     * Holds the label, the icon and the card view that receives the click listener, each looked up
     * once from the row layout.
     */
    public class DashboardHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView icon;
        View card;

        public DashboardHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.txt);
            icon = itemView.findViewById(R.id.imgv);
            card = itemView.findViewById(R.id.cv);
        }
    }

}
