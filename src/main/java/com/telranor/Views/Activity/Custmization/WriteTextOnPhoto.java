/*
 * Lets the user place text overlays on two images, each in its own layout under a "me" and a
 * "crush" tab, and saves both composed images. onCreate loads the top and bottom bitmaps through
 * BitmapUtils, shows them with Glide and puts one TextOverlay in each layout. The meSelected flag,
 * set by the tab clicks in onClick, decides which layout the font, colour, size and add-text
 * buttons act on. Apply hides the overlay controls, captures each layout's drawing cache to a
 * temporary PNG, reads it back and hands it to BitmapUtils. A native banner ad loads at start, and
 * an interstitial is shown on back press once it has loaded.
 */
package com.telranor.Views.Activity.Custmization;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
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
import com.bumptech.glide.request.RequestOptions;
import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.telranor.Utils.TextStyler;
import com.telranor.widgets.TextOverlay;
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

public class WriteTextOnPhoto extends AppCompatActivity implements View.OnClickListener,NativeAdListener {

    RelativeLayout myLayout,crushLayout;
    ImageView myImage,crushImage;
    TextOverlay myTextOverlay,crushTextOverlay;
    /**
     * Every overlay added to either layout, in creation order; applyChanges walks this list to
     * hide the controls before capture.
     */
    ArrayList<TextOverlay> textOverlays;
    AppCompatTextView meTab,crushTab;
    FloatingActionButton changeFontButton,changeColorButton,increaseSizeButton,addTextButton,decreaseSizeButton;
    /**
     * Starts true, so the style buttons target the top layout until the crush tab is tapped.
     */
    Boolean meSelected = true;
    View progressView;
    /**
     * Appended directly to the app's data directory path, so it needs a separator at both ends.
     */
    private String tempDirName = "/tmp/";
    /**
     * Last file written by saveBitmap; after captureViews it refers to temp2.png, which
     * applyChanges deletes through this field.
     */
    File tempFile;
    private NativeBannerAd nativeAd;
    InterstitialAd interstitialAd;
    private View bannerView;
    private RelativeLayout bannerContainer;
    private Uri fileUri;
    Bitmap savedBitmap,topBitmap,bottomBitmap;
    /**
     * One size counter shared by both tabs; each button press moves it by one and applies it, in
     * sp, to the current layout's overlay.
     */
    int textSize = 18;

    /**
     * Writes the bitmap as a PNG to dataDir/tmp/fileName, then decodes that file through
     * MediaStore, so the caller gets a freshly decoded bitmap rather than the view's drawing
     * cache. A failed write is only logged; the result is null whenever the read-back fails.
     */
    private Bitmap saveBitmap(Bitmap myBitmap,String fileName) {
        String filepath = getApplicationInfo().dataDir + tempDirName;
        File file = new File(filepath);
        // The result is not checked; if the folder already exists this does nothing.
        file.mkdirs();
        tempFile = new File(filepath, fileName);
        // Removes any earlier capture with the same name before the new one is written.
        if (tempFile.exists()) tempFile.delete();
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fileUri = Uri.fromFile(tempFile);
        try {
            savedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);

        } catch (IOException e) {
            e.printStackTrace();
            savedBitmap = null;
        }
        return savedBitmap;
    }
    /**
     * Inflates the banner layout into its container, fills it with the ad's advertiser, social
     * context, sponsored label and call-to-action, and then binds the ad to that view.
     */
    private void showNativeAd(NativeBannerAd nativeAd) {

        // Detaches the ad from any view it was bound to before, so it can be registered against
        // the newly inflated banner.
        nativeAd.unregisterView();
        bannerContainer = findViewById(R.id.native_banner_ad_container);

        bannerView = (LinearLayout) LayoutInflater.from(WriteTextOnPhoto.this).inflate(R.layout.native_bannerad, bannerContainer, false);
        bannerContainer.addView(bannerView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = bannerView.findViewById(R.id.ad_choices_container);
        AdChoicesView adOptionsView = new AdChoicesView(WriteTextOnPhoto.this, nativeAd, true);
        adChoicesContainer.addView(adOptionsView, 0);
        // Set the Text.
        TextView nativeAdTitle = bannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = bannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner keeps its layout when
        // there is no call-to-action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the call-to-action button is registered as clickable; the icon view is passed
        // separately as the ad's media.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(bannerView, nativeAdIcon, clickableViews);

    }

    /**
     * Reading the drawing caches relies on onCreate having called setDrawingCacheEnabled on both
     * layouts. The top layout is saved first, so tempFile ends up pointing at temp2.png.
     */
    private void captureViews() {
        myLayout.buildDrawingCache();
        topBitmap = saveBitmap(myLayout.getDrawingCache(),"temp1.png");
        crushLayout.buildDrawingCache();
        bottomBitmap = saveBitmap(crushLayout.getDrawingCache(),"temp2.png");
    }

    /**
     * The banner listener only reacts to loads. The interstitial is loaded here without a
     * listener; one is attached only when it is shown from onBackPressed.
     */
    private void setupAds(){
        nativeAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void a(Ad ad) {

            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the current one.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                showNativeAd(nativeAd);
            }
        });
        nativeAd.loadAd();
        interstitialAd= new InterstitialAd(this, getResources().getString(R.string.intert2));
        interstitialAd.loadAd();
    }
    @Override
    public void onBackPressed() {
        if(interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void a(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // Finishes on an error as well, so a back press that was taken by the ad still
                    // leaves the screen.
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
                    // The back press was used to show the ad, so the activity is closed once the
                    // ad is dismissed.
                    finish();
                }
            });
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context with Calligraphy lets the font attributes in inflated layouts take
        // effect.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Shows progress and hides every overlay's controls so they are not captured. It then starts a
     * thread whose only job is to post the capture back to the UI thread, so the capture runs
     * after this click handler has returned.
     */
    public void applyChanges (){
        progressView.setVisibility(View.VISIBLE);
        for (int i=0 ; i<textOverlays.size() ; i++) {
            textOverlays.get(i).setControlsVisibility(false);
        }
        final Runnable r = new Runnable() {
            public void run() {
              // Views and their drawing caches have to be used on the UI thread, so all the work
              // is posted there.
              runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      captureViews();
                      // Null means saveBitmap could not decode one of the two temporary files;
                      // nothing is saved and the progress view is hidden.
                      if (topBitmap == null || bottomBitmap == null) {
                          Toast.makeText(WriteTextOnPhoto.this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
                          progressView.setVisibility(View.GONE);
                          return;
                      }
                      // The boolean picks the top (true) or bottom (false) slot, the same flag
                      // onCreate passes to loadBitmap.
                      BitmapUtils.saveBitmap(WriteTextOnPhoto.this, topBitmap, true);
                      // temp1.png is deleted by path because tempFile now refers to temp2.png.
                      new File(getApplicationInfo().dataDir + tempDirName, "temp1.png").delete();
                      BitmapUtils.saveBitmap(WriteTextOnPhoto.this,bottomBitmap, false);
                      if (tempFile.exists()) tempFile.delete();
                      Toast.makeText(WriteTextOnPhoto.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                      progressView.setVisibility(View.GONE);
                  }
              });
            }
        };
        new Thread(r).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_emerging);
        // Runs before the views are looked up; showNativeAd finds its container only when the ad
        // loads, after setContentView has run.
        setupAds();
        myLayout = findViewById(R.id.myrv);
        crushLayout = findViewById(R.id.crushrv);
        progressView = findViewById(R.id.pg);
        meTab = findViewById(R.id.metext);
        crushTab = findViewById(R.id.crushtext);
        changeFontButton = findViewById(R.id.changefont);
        changeColorButton = findViewById(R.id.changecolor);
        increaseSizeButton = findViewById(R.id.increassize);
        addTextButton = findViewById(R.id.addtext);
        decreaseSizeButton = findViewById(R.id.decsize);
        changeFontButton.setVisibility(View.VISIBLE);
        addTextButton.setVisibility(View.VISIBLE);
        changeColorButton.setVisibility(View.VISIBLE);
        increaseSizeButton.setVisibility(View.VISIBLE);
        decreaseSizeButton.setVisibility(View.VISIBLE);
        meTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);
        FloatingActionButton addphotoButton = findViewById(R.id.addphoto);
        // The add-photo button from this layout is not used on this screen.
        addphotoButton.setVisibility(View.GONE);
        myImage = findViewById(R.id.myimg);
        crushImage = findViewById(R.id.crushimg);
        // Each layout starts with one overlay, and both go into textOverlays so applyChanges can
        // hide their controls.
        myTextOverlay = new TextOverlay(this);
        textOverlays = new ArrayList<>();
        textOverlays.add(myTextOverlay);
        myLayout.addView(myTextOverlay);
        // Without this, captureViews would have no drawing cache to read from this layout.
        myLayout.setDrawingCacheEnabled(true);
        crushTextOverlay = new TextOverlay(this);
        textOverlays.add(crushTextOverlay);
        crushLayout.addView(crushTextOverlay);
        crushLayout.setDrawingCacheEnabled(true);
        AppCompatButton applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyChanges();
            }
        });

        // true loads the top image and false the bottom one; applyChanges later writes the
        // captured versions back to the same two slots.
        topBitmap = BitmapUtils.loadBitmap(this, true);
        bottomBitmap = BitmapUtils.loadBitmap(this,false);
        // The transform is applied when the image is displayed, so the capture records the
        // transformed image together with the text.
        Glide.with(this)
                .load(topBitmap)
                .apply(RequestOptions.bitmapTransform(new jp.a.a.a.b_2()))
                .into(myImage);
        Glide.with(this)
                .load(bottomBitmap)
                .apply(RequestOptions.bitmapTransform(new jp.a.a.a.b_2()))
                .into(crushImage);


        changeFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(meSelected){
                    // Only the most recently added overlay of the active layout is styled, because
                    // myTextOverlay and crushTextOverlay point to the newest one.
                    TextStyler.instance.showFontDialog(WriteTextOnPhoto.this,myTextOverlay.textView);
                }
                else {
                    TextStyler.instance.showFontDialog(WriteTextOnPhoto.this,crushTextOverlay.textView);
                }
            }
        });

        increaseSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting from 18, two increases set the current overlay to 20; after switching
                // tabs, one decrease sets the other overlay to 19.
                textSize++;
                if(meSelected){
                    myTextOverlay.textView.setTextSize(textSize);
                }
                else {
                    crushTextOverlay.textView.setTextSize(textSize);
                }
            }
        });

        decreaseSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textSize--;
                if(meSelected){
                    myTextOverlay.textView.setTextSize(textSize);
                }
                else {
                    crushTextOverlay.textView.setTextSize(textSize);
                }
            }
        });

        changeColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(meSelected){
                    TextStyler.instance.showColorDialog(WriteTextOnPhoto.this,myTextOverlay.textView,null);
                }
                else {
                    TextStyler.instance.showColorDialog(WriteTextOnPhoto.this,crushTextOverlay.textView,null);
                }
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(meSelected){
                    // Replaces the reference, so earlier overlays stay in the layout and in
                    // textOverlays but the style buttons no longer reach them.
                    myTextOverlay  = new TextOverlay(WriteTextOnPhoto.this);
                    myLayout.addView(myTextOverlay);
                    textOverlays.add(myTextOverlay);
                }
                else {
                    crushTextOverlay  = new TextOverlay(WriteTextOnPhoto.this);
                    crushLayout.addView(crushTextOverlay);
                    textOverlays.add(crushTextOverlay);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.metext:
                meSelected = true;
                meTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                meTab.setTextColor(getResources().getColor(R.color.white));
                crushTab.setBackgroundColor(getResources().getColor(R.color.white));
                crushTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myLayout.setVisibility(View.VISIBLE);
                crushLayout.setVisibility(View.GONE);
                break;
            case R.id.crushtext:
                meSelected = false;
                crushTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushTab.setTextColor(getResources().getColor(R.color.white));
                meTab.setBackgroundColor(getResources().getColor(R.color.white));
                meTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myLayout.setVisibility(View.GONE);
                crushLayout.setVisibility(View.VISIBLE);
                break;
        }
    }



    @Override
    public void onDestroy() {
        // Releases the ads before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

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
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (bannerView == null) {
            return;
        }
        nativeAd.unregisterView();
        showNativeAd(nativeAd);
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switch(v.getId()) {

                    }
                }
                // Returning false leaves the touch to normal handling, so the ad's own click
                // handling still runs.
                return false;
            }
        });
    }
}
