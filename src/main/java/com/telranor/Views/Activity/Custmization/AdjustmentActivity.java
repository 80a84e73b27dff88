/*
 * Reuses the pixelation screen's surfaces, tabs, SeekBar and apply button, but adds one grid of
 * adjustment cards per side. The SeekBar then drives the picked adjustment instead of pixelation.
 * A tap in either grid sets "chosen". Each SeekBar change builds a new filter from "chosen" and
 * the progress, and sets it on the side the tabs selected. Apply saves both sides from the parent
 * class.
 */
package com.telranor.Views.Activity.Custmization;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.telranor.Utils.RecyclerItemClickListener;
import com.telranor.Views.Activity.OnePixelLab;
import com.telranor.adapters.AdjustmentAdapter;
import com.telranor.model.CardItem;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * One Pixel Lab's screen (surfaces, tabs, SeekBar, apply) with adjustment cards: Brightness,
 * Contrast and Saturation, or only Sharpness (extra "sharpness"), or only Vignette (extra
 * "photovignette"). A tap picks a card and the SeekBar sets its level on the selected side.
 */
public class AdjustmentActivity extends OnePixelLab {

    /**
     * Both grids show the same card list, so a tap on either side picks the same adjustment for
     * both.
     */
    RecyclerView meRecycler, crushRecycler;
    List<CardItem> cards = new ArrayList<>();
    /** Label of the picked card, the first one until a tap. */
    String chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When both extras are set, the sharpness one wins, because it is tested first in both
        // choices below.
        boolean sharpness = getIntent().getBooleanExtra("sharpness", false);
        boolean vignette = getIntent().getBooleanExtra("photovignette", false);
        String[] labels = sharpness ? new String[]{"Sharpness"}
                : vignette ? new String[]{"Vignette"}
                : new String[]{"Brightness", "Contrast", "Saturation"};
        // All cards in one screen share one icon.
        int icon = sharpness ? R.drawable.blue : vignette ? R.drawable.vignettee : R.drawable.adjustment;
        for (String label : labels) {
            CardItem card = new CardItem();
            card.setTitle(label);
            card.setImage(icon);
            cards.add(card);
        }
        // Set before any tap, so the switch in onProgressChanged always has a label to match.
        chosen = labels[0];

        meRecycler = findViewById(R.id.myrv);
        crushRecycler = findViewById(R.id.crushrv);
        // The parent hides both grids; only the "me" grid is shown here, to match the "me" tab
        // being selected at the start.
        meRecycler.setVisibility(View.VISIBLE);
        // A side with no saved photo passes a null preview to the adapter.
        showCards(meRecycler, BitmapUtils.loadBitmap(this, true));
        showCards(crushRecycler, BitmapUtils.loadBitmap(this, false));
    }

    /** Fills one side's grid with the cards, previewing that side's photo; a tap picks a card. */
    private void showCards(RecyclerView grid, Bitmap preview) {
        // Three columns, so the Brightness, Contrast and Saturation screen fills one row.
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // Each grid gets its own adapter but shares the one card list.
        grid.setAdapter(new AdjustmentAdapter(this, cards, true, preview));
        // Each grid gets its own listener bound to that grid, so taps are found in the right
        // RecyclerView.
        grid.addOnItemTouchListener(new RecyclerItemClickListener(this, grid, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the label is kept; the SeekBar's current position is not re-applied until
                // it moves again.
                chosen = cards.get(position).getLabel();
            }
            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /** Tabs pick the side, and show its grid, as on the filter screens. */
    @Override
    public void onClick(View view) {
        // The parent updates meSelected and the tab colours first, and the grid swap below reads
        // that new value.
        super.onClick(view);
        // The two grids are always opposite: one visible, one GONE.
        meRecycler.setVisibility(meSelected ? View.VISIBLE : View.GONE);
        crushRecycler.setVisibility(meSelected ? View.GONE : View.VISIBLE);
    }

    /** Maps progress 0..100 onto the chosen filter's range and sets it on the selected side. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change builds a new filter and replaces the side's current one, so adjustments
        // never stack. Moving the bar under Contrast drops an earlier Brightness change on that
        // side, and saving keeps only the last one. fromUser is not checked, so changes made from
        // code apply too.
        GPUImageFilter filter;
        // Labels are matched as exact strings, so they must match the strings given to the cards
        // in onCreate.
        switch (chosen) {
            case "Brightness":
                GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
                // The midpoint 50 gives 0, the neutral brightness; 75 gives 0.5.
                brightness.setBrightness(progress / 50f - 1);       // -1..1
                filter = brightness;
                break;
            case "Contrast":
                GPUImageContrastFilter contrast = new GPUImageContrastFilter();
                contrast.setContrast(progress / 25f);               // 0..4
                filter = contrast;
                break;
            case "Saturation":
                GPUImageSaturationFilter saturation = new GPUImageSaturationFilter();
                saturation.setSaturation(progress / 50f);           // 0..2
                filter = saturation;
                break;
            case "Sharpness":
                GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
                sharpen.setSharpness(progress / 12.5f - 4);         // -4..4
                filter = sharpen;
                break;
            // "Vignette", and any label not listed above, lands here; 75 gives a start of 0.75.
            default:
                GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
                vignette.setVignetteStart(progress / 100f);         // 0..1
                filter = vignette;
        }
        (meSelected ? meImage : crushImage).setFilter(filter);
    }
}
