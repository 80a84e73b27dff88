/*
 * Lets the user place sticker overlays on a base photo and save the combined picture. The base
 * photo comes from BitmapUtils.loadBitmap using the girlArt flag, and intent extras choose which
 * sticker set fills a four-column grid. Each tap on the grid adds an EditablePhotoView to the
 * canvas layout. applyEdits hides every sticker's controls, captures the canvas drawing cache,
 * writes it as a PNG to a temporary file under the app's data directory, reads it back and passes
 * it to BitmapUtils.saveBitmap. A native banner fills the ad container, and an interstitial is
 * loaded early so that back navigation can show it.
 */
package com.telranor.Views.Activity.Custmization;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.telranor.Utils.GridSpacingDecoration;
import com.telranor.Utils.RecyclerItemClickListener;
import com.telranor.adapters.StickerAdapter;
import com.telranor.stickers.EditablePhotoView;
import com.telranor.stickers.StickerControls;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MultiArt extends AppCompatActivity implements NativeAdListener {
    RelativeLayout canvasLayout;
    /**
     * currentBitmap holds the base photo first and, after a capture, the picture read back from
     * the temporary file.
     */
    Bitmap stickerBitmap, currentBitmap;
    ImageView photoView,changePhotoView;
    List<Integer> emojiIds;
    int spacing = 10;
    int spanCount = 4;
    GridLayoutManager emojiLayoutManager;
    /**
     * Every sticker added to the canvas, kept so applyEdits can hide their controls before the
     * capture.
     */
    ArrayList<StickerControls> stickerViews;
    EditablePhotoView currentSticker;
    /**
     * Set by saveBitmap and deleted by applyEdits once the saved picture has been handed on.
     */
    File tempFile;
    View progressView;
    InterstitialAd interstitialAd;
    private RelativeLayout nativeAdContainer;
    private View nativeAdView;
    private NativeBannerAd nativeAd;
    private Uri tempUri;
    private String tempDir = "/tmp/";
    private String lastError = "";
    /**
     * Set from intent extras in setupViews; changephoto also toggles girlArt later.
     */
    Boolean girlArt=false,funArt=false,tattooArt=false;
    /**
     * Creates the directory, replaces any old file with the same name and writes a PNG at quality
     * 100, whatever the file extension. A write failure is only recorded in lastError, and reading
     * back still runs. If that read fails the method returns null, which applyEdits checks for.
     */
    private Bitmap saveBitmap(Bitmap bitmap, String filename) {
        String path = getApplicationInfo().dataDir + tempDir;
        File dir = new File(path);
        dir.mkdirs();
        tempFile = new File(path, filename);
        if (tempFile.exists())
            tempFile.delete();
        try (FileOutputStream outStream = new FileOutputStream(tempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        } catch (Exception e) {
            lastError = e.getMessage();
            e.printStackTrace();
        }
        // The result is decoded from the file through the content resolver, so the caller gets the
        // saved copy rather than the bitmap that was passed in.
        tempUri = Uri.fromFile(new File(path + filename));
        try {
            currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), tempUri);
        } catch (IOException e) {
            e.printStackTrace();
            currentBitmap = null;
        }
        return currentBitmap;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Unregisters first, then inflates a fresh ad layout into the container, binds the ad's text
     * and registers only the call-to-action button as clickable.
     */
    private void populateNativeAd(NativeBannerAd ad) {
        ad.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_bannerad, nativeAdContainer, false);
        // Add the inflated ad layout to the native ad container
        nativeAdContainer.addView(nativeAdView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the call-to-action button is registered as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    private void setupViews() {
        initAds();
        emojiIds = new ArrayList<>();
        // All three flags must be read before loadEmojiIds runs, because it picks the sticker set
        // from them.
        girlArt=getIntent().getBooleanExtra("girlart",false);
        changePhotoView= findViewById(R.id.changephotoimg);
        changePhotoView.setVisibility(View.VISIBLE);
        funArt=getIntent().getBooleanExtra("funart",false);
        tattooArt=getIntent().getBooleanExtra("tatoart",false);
        loadEmojiIds();
        stickerViews = new ArrayList<>();
        canvasLayout = findViewById(R.id.mainrv);
        progressView = findViewById(R.id.pg);
        photoView = findViewById(R.id.imageView);
        // Turning on the drawing cache is what lets captureCanvas read the canvas contents later.
        canvasLayout.setDrawingCacheEnabled(true);
        AppCompatButton editButton = findViewById(R.id.apply);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEdits();
            }
        });
        // If loadBitmap returns null, currentBitmap keeps its current value, which is still null
        // on first setup, and Glide receives that.
        if(BitmapUtils.loadBitmap(this,girlArt)!=null) {
            currentBitmap = BitmapUtils.loadBitmap(this,girlArt);
        }
        Glide.with(this)
                .load(currentBitmap)
                .into(photoView)
                .onStop();
        RecyclerView emojiGrid = findViewById(R.id.mainemoji);
        emojiLayoutManager = new GridLayoutManager(this, spanCount);
        emojiGrid.setLayoutManager(emojiLayoutManager);
        emojiGrid.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        StickerAdapter emojiAdapter = new StickerAdapter(this, emojiIds, true, 99);
        emojiGrid.setAdapter(emojiAdapter);
        emojiGrid.addOnItemTouchListener(new RecyclerItemClickListener(this, emojiGrid, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Add the tapped sticker as a new editable view on the canvas
                stickerBitmap = BitmapFactory.decodeResource(getResources(), emojiIds.get(position));
                currentSticker = new EditablePhotoView(MultiArt.this);
                currentSticker.setImageBitmap(stickerBitmap);
                canvasLayout.addView(currentSticker);
                stickerViews.add(currentSticker);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * The flags are checked in order (girlArt, then funArt, then tattooArt, then the default), so
     * the first true flag wins. The ranges are t1 to t67 (67 ids, starting at 1), n0 to n55 (56),
     * v0 to v34 (35) and z0 to z55 (56); a name with no drawable adds 0.
     */
    private void loadEmojiIds() {
        emojiIds = new ArrayList<>();
        if (girlArt) {
            for (int x = 1; x <= 67; x++) {
                emojiIds.add(getDrawableId("t"+x));
            }
        }
        else if(funArt){
            for (int x = 0; x <= 55; x++) {
                emojiIds.add(getDrawableId("n"+x));
            }
        }
        else if(tattooArt){
            for (int x = 0; x <= 34; x++) {
                emojiIds.add(getDrawableId("v"+x));
            }
        }
        else {
            for (int x = 0; x <= 55; x++) {
                emojiIds.add(getDrawableId("z"+x));
            }
        }

    }


    private Bitmap captureCanvas() {
        // createBitmap copies the cache, so the saved bitmap stays valid after the drawing cache
        // is rebuilt.
        canvasLayout.buildDrawingCache();
        currentBitmap = saveBitmap(Bitmap.createBitmap(canvasLayout.getDrawingCache()), "temp.gif");
        return currentBitmap;
    }

    /**
     * The interstitial starts loading here so that onBackPressed can check isAdLoaded without
     * waiting.
     */
    private void initAds() {
        nativeAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void a(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null && nativeAd == ad) {
                    populateNativeAd(nativeAd);
                }
            }
        });
        nativeAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert4));
        interstitialAd.loadAd();
    }


    /**
     * Looks a drawable up by name in this package and returns 0 when none matches.
     */
    public int getDrawableId(String drawableName) {
        return getResources().getIdentifier(drawableName, "drawable", getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_art);
        setupViews();
    }

    /**
     * Controls are hidden first so their handles don't show up in the captured picture.
     */
    public void applyEdits() {
        progressView.setVisibility(View.VISIBLE);
        for (int x = 0; x < stickerViews.size(); x++) {
            stickerViews.get(x).setControlsVisibility(false);
        }
        Runnable runnable = new Runnable() {
            public void run() {
                // The capture and file work are posted back to the UI thread because the views and
                // their drawing cache are read there; the new thread only posts this block.
                MultiArt.this.runOnUiThread(new Runnable() {
                    public void run() {
                        currentBitmap = captureCanvas();
                        // Null here means the temporary file could not be read back in saveBitmap.
                        if (currentBitmap == null) {
                            Toast.makeText(MultiArt.this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
                            progressView.setVisibility(View.GONE);
                            return;
                        }
                        BitmapUtils.saveBitmap(MultiArt.this,currentBitmap,girlArt);
                        // The decoded bitmap is already in memory, so the temporary file can be
                        // deleted after BitmapUtils has been given it.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(MultiArt.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);

                    }
                });
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Toggles girlArt and reloads the base photo for the new value. The sticker grid is not
     * reloaded, and the toggled flag is also what applyEdits later passes to
     * BitmapUtils.saveBitmap.
     */
    public void changephoto(View v){
        if(girlArt){
            girlArt=false;
        }
        else {
            girlArt=true;
        }
        currentBitmap=BitmapUtils.loadBitmap(this,girlArt);
        Glide.with(this)
                .load(currentBitmap)
                .into(photoView)
                .onStop();
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the interstitial is ready, the activity closes when the ad is dismissed or reports
        // an error; otherwise the default back handling runs.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void a(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    finish();
                }

                @Override
                public void b(Ad ad) {

                }

                @Override
                public void c(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("hmm", "g ho gya");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();

                }
            });

        }
        else{
            super.onBackPressed();
        }


    }

    @Override
    public void a(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void b(Ad ad) {

    }

    @Override
    public void c(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Returns until a view has been inflated, then rebinds by unregistering and populating
        // again; the touch listener returns false so touches still pass through.
        if (nativeAd != null && nativeAd == ad) {
            if (nativeAdView == null) {
                return;
            }
            nativeAd.unregisterView();
            populateNativeAd(nativeAd);
            nativeAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        switch (view.getId()) {

                        }
                    }
                    return false;
                }
            });
        }

    }
}
