/*
 * Shows both photos on GPUImage surfaces. A pair of tabs decides which side the SeekBar acts on,
 * and apply writes both filtered bitmaps back through BitmapUtils. The SeekBar sets a pixelation
 * block size here, and subclasses override onClick and onProgressChanged to reuse the same layout
 * for other adjustments. meSelected is the shared state, set by the tabs and read on every SeekBar
 * change.
 */
package com.telranor.Views.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.telranor.R;
import com.telranor.Utils.BitmapUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The filter screens' layout without grids: the SeekBar sets the pixel block size on the side the
 * tabs select, and apply saves both photos.
 */
public class OnePixelLab extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected GPUImage meImage, crushImage;
    /**
     * One filter per side, so each side keeps its own block size when the tabs switch.
     */
    GPUImagePixelationFilter mePixels = new GPUImagePixelationFilter();
    GPUImagePixelationFilter crushPixels = new GPUImagePixelationFilter();
    AppCompatTextView meTab, crushTab;
    /**
     * Starts on the "me" side, matching the "me" grid that subclasses show first.
     */
    protected boolean meSelected = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters_actvity);
        // Each side has its own GPUImage, so each keeps its own filter.
        meImage = new GPUImage(this);
        crushImage = new GPUImage(this);
        meImage.setGLSurfaceView(findViewById(R.id.me));
        crushImage.setGLSurfaceView(findViewById(R.id.crush));
        // A side with no saved photo gets null here.
        meImage.setImage(BitmapUtils.loadBitmap(this, true));
        crushImage.setImage(BitmapUtils.loadBitmap(this, false));
        // This screen's layout includes grids for the filter screens; they are hidden here, and
        // subclasses show them again if needed.
        findViewById(R.id.myrv).setVisibility(View.GONE);
        findViewById(R.id.crushrv).setVisibility(View.GONE);
        SeekBar seekBar = findViewById(R.id.seekbar);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setOnSeekBarChangeListener(this);
        meTab = findViewById(R.id.metext);
        crushTab = findViewById(R.id.crushtext);
        meTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);
        // Apply bakes the current filter into the saved PNGs, which overwrite me.png and
        // crush.png, so later screens start from the adjusted photos.
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides are saved, even the one that was not changed.
                BitmapUtils.saveBitmap(OnePixelLab.this, meImage.getBitmapWithFilterApplied(), true);
                BitmapUtils.saveBitmap(OnePixelLab.this, crushImage.getBitmapWithFilterApplied(), false);
                Toast.makeText(OnePixelLab.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Tabs pick the side the SeekBar acts on. */
    @Override
    public void onClick(View view) {
        // Any view other than the "me" tab selects the crush side, so this handler must only be
        // attached to the two tabs.
        meSelected = view.getId() == R.id.metext;
        // The selected tab is drawn in primary colour with white text, the other the other way
        // round.
        int primary = getResources().getColor(R.color.colorPrimary);
        int white = getResources().getColor(R.color.white);
        meTab.setBackgroundColor(meSelected ? primary : white);
        meTab.setTextColor(meSelected ? white : primary);
        crushTab.setBackgroundColor(meSelected ? white : primary);
        crushTab.setTextColor(meSelected ? primary : white);
    }

    /** Progress 0..100 gives blocks of 1 (no change) to 101 pixels. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The same filter object is changed and set again, so the side keeps one pixelation filter
        // instead of building a new one each time.
        GPUImagePixelationFilter pixels = meSelected ? mePixels : crushPixels;
        // The +1 keeps the block size at least 1 (no change): progress 0 gives 1, and 50 gives
        // blocks of 51 pixels.
        pixels.setPixel(progress + 1);
        (meSelected ? meImage : crushImage).setFilter(pixels);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void scrolldown(View view) { }
}
