package com.telranor.Views.Activity.Custmization;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.telranor.Utils.RecyclerItemClickListener;
import com.telranor.adapters.AdjustmentAdapter;
import com.telranor.model.CardItem;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The filter screens' layout with adjustment cards: Brightness, Contrast and Saturation, or only
 * Sharpness (extra "sharpness"), or only Vignette (extra "photovignette"). A tap picks a card and
 * the SeekBar sets its level on the selected side; apply saves both photos.
 */
public class AdjustmentActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    GPUImage meImage, crushImage;
    RecyclerView meRecycler, crushRecycler;
    AppCompatTextView meTab, crushTab;
    List<CardItem> cards = new ArrayList<>();
    /** Label of the picked card, the first one until a tap. */
    String chosen;
    boolean meSelected = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters_actvity);
        boolean sharpness = getIntent().getBooleanExtra("sharpness", false);
        boolean vignette = getIntent().getBooleanExtra("photovignette", false);
        String[] labels = sharpness ? new String[]{"Sharpness"}
                : vignette ? new String[]{"Vignette"}
                : new String[]{"Brightness", "Contrast", "Saturation"};
        int icon = sharpness ? R.drawable.blue : vignette ? R.drawable.vignettee : R.drawable.adjustment;
        for (String label : labels) {
            CardItem card = new CardItem();
            card.setTitle(label);
            card.setImage(icon);
            cards.add(card);
        }
        chosen = labels[0];

        Bitmap meBitmap = BitmapUtils.loadBitmap(this, true);
        Bitmap crushBitmap = BitmapUtils.loadBitmap(this, false);
        meImage = new GPUImage(this);
        crushImage = new GPUImage(this);
        meImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.me));
        crushImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.crush));
        meImage.setImage(meBitmap);
        crushImage.setImage(crushBitmap);
        meRecycler = findViewById(R.id.myrv);
        crushRecycler = findViewById(R.id.crushrv);
        showCards(meRecycler, meBitmap);
        showCards(crushRecycler, crushBitmap);

        SeekBar seekBar = findViewById(R.id.seekbar);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setOnSeekBarChangeListener(this);
        meTab = findViewById(R.id.metext);
        crushTab = findViewById(R.id.crushtext);
        meTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapUtils.saveBitmap(AdjustmentActivity.this, meImage.getBitmapWithFilterApplied(), true);
                BitmapUtils.saveBitmap(AdjustmentActivity.this, crushImage.getBitmapWithFilterApplied(), false);
                Toast.makeText(AdjustmentActivity.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Fills one side's grid with the cards, previewing that side's photo; a tap picks a card. */
    private void showCards(RecyclerView grid, Bitmap preview) {
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new AdjustmentAdapter(this, cards, true, preview));
        grid.addOnItemTouchListener(new RecyclerItemClickListener(this, grid, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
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
        meSelected = view.getId() == R.id.metext;
        int primary = getResources().getColor(R.color.colorPrimary);
        int white = getResources().getColor(R.color.white);
        meTab.setBackgroundColor(meSelected ? primary : white);
        meTab.setTextColor(meSelected ? white : primary);
        crushTab.setBackgroundColor(meSelected ? white : primary);
        crushTab.setTextColor(meSelected ? primary : white);
        meRecycler.setVisibility(meSelected ? View.VISIBLE : View.GONE);
        crushRecycler.setVisibility(meSelected ? View.GONE : View.VISIBLE);
    }

    /** Maps progress 0..100 onto the chosen filter's range and sets it on the selected side. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GPUImageFilter filter;
        switch (chosen) {
            case "Brightness":
                GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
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
            default:
                GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
                vignette.setVignetteStart(progress / 100f);         // 0..1
                filter = vignette;
        }
        (meSelected ? meImage : crushImage).setFilter(filter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void scrolldown(View view) { }
}
