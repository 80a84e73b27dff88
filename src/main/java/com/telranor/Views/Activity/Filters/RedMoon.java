/*
 * Presents the me and crush images on two GPUImage surfaces, each with a grid of named filter
 * thumbnails. A tapped position goes to FilterUtils.applyFilter together with that side's
 * GPUImage, and Apply saves both rendered results through BitmapUtils. The tab labels set showMe
 * and swap which grid is visible, and scrolldown reads showMe to advance the visible grid. A
 * native banner ad fills a container, and an interstitial is preloaded so Back can show it before
 * the activity finishes.
 */
package com.telranor.Views.Activity.Filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.telranor.Utils.FilterUtils;
import com.telranor.Utils.GridSpacingDecoration;
import com.telranor.Utils.RecyclerItemClickListener;
import com.telranor.adapters.FilterThumbAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RedMoon extends AppCompatActivity implements View.OnClickListener , NativeAdListener {

    /**
     * Each pair is split by image: me-prefixed members serve the first surface and grid,
     * crush-prefixed members the second.
     */
    GPUImage meFilter, crushFilter;
    Bitmap meBitmap, crushBitmap;
    RecyclerView meRecycler, crushRecycler;
    /**
     * Labels for the thumbnail grids; both adapters receive this one list.
     */
    List<String> filterNames;
    GridLayoutManager meLayoutManager, crushLayoutManager;
    int spanCount = 3;
    int spacing = 10;
    AppCompatTextView meTab, crushTab;
    /**
     * True when the me tab was last chosen; it starts true so scrolldown targets the me grid
     * before any tab is tapped.
     */
    Boolean showMe = true;
    InterstitialAd interstitialAd;
    private RelativeLayout adContainer;
    private NativeBannerAd nativeBannerAd;
    private View nativeAdView;

    private void populateNativeAd(NativeBannerAd ad) {
        // Detaches the ad from any view it was registered to before binding it to the newly
        // inflated one.
        ad.unregisterView();


        adContainer = findViewById(R.id.native_banner_ad_container);


        // Inflated with attachToRoot false so the layout params come from the container, then
        // added explicitly; each call appends a new view to the container.
        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.native_bannerad, adContainer, false);
        adContainer.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView
                .findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(
                this, ad, true);
        // Index 0 puts the AdChoices view before any other child of its container.
        adChoicesContainer.addView(adChoicesView, 0);


        TextView nativeAdTitle = nativeAdView
                .findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView
                .findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView
                .findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView
                .findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView
                .findViewById(R.id.native_ad_call_to_action);


        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction
                .setVisibility(ad.hasCallToAction() ? View.VISIBLE
                        : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());


        // Only the call-to-action button is passed as clickable, so taps on the title or social
        // text are not routed to the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }


    /**
     * Starts both ad requests; onCreate calls this first, so loading overlaps with the surface and
     * grid setup.
     */
    private void loadAds() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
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
                // Ignores the callback when the field is null or holds a different ad than the one
                // that loaded.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                populateNativeAd(nativeBannerAd);
            }
        });
        nativeBannerAd.loadAd();


        // Preloaded here so that onBackPressed can later find isAdLoaded true and show it.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert1));
        interstitialAd.loadAd();

    }


    /**
     * Reads back each surface's current rendering, filter included, and stores it with the same
     * boolean that onCreate passes to loadBitmap: true for the me image, false for the crush
     * image.
     */
    public void applySettings(){

        BitmapUtils.saveBitmap(this,meFilter.getBitmapWithFilterApplied(),true);
        BitmapUtils.saveBitmap(this,crushFilter.getBitmapWithFilterApplied(),false);
        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filters_actvity);

        loadAds();
        meFilter = new GPUImage(RedMoon.this);
        crushFilter = new GPUImage(RedMoon.this);
        meTab = findViewById(R.id.metext);
        crushTab = findViewById(R.id.crushtext);
        meTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);
        // The surfaces are attached before setImage below, which then shows the unfiltered images
        // until a filter is chosen.
        meFilter.setGLSurfaceView(findViewById(R.id.me));
        crushFilter.setGLSurfaceView(findViewById(R.id.crush));
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySettings();
            }
        });

        meBitmap = BitmapUtils.loadBitmap(RedMoon.this,true);
        crushBitmap = BitmapUtils.loadBitmap(RedMoon.this,false);

        meFilter.setImage(meBitmap);
        crushFilter.setImage(crushBitmap);


        meRecycler = findViewById(R.id.myrv);
        crushRecycler = findViewById(R.id.crushrv);

        // 28 labels in grid order; "Inkwell" appears twice, at positions 13 and 22, and taps pass
        // the position rather than the name, so a label's effect depends on its index.
        filterNames = new ArrayList<>();

        filterNames.add("Sketch");
        filterNames.add("Peacock");
        filterNames.add("Painting");
        filterNames.add("1977");
        filterNames.add("Amaro");
        filterNames.add("Brannan");
        filterNames.add("Earlybird");
        filterNames.add("Toon");
        filterNames.add("Invert");
        filterNames.add("Vignette");
        filterNames.add("Matrix");
        filterNames.add("Hefe");
        filterNames.add("Hudson");
        filterNames.add("Inkwell");
        filterNames.add("Lomo");
        filterNames.add("LordKelvin");
        filterNames.add("Rise");
        filterNames.add("Sierra");
        filterNames.add("sutro");
        filterNames.add("Toaster");
        filterNames.add("Walden");
        filterNames.add("Xproll");
        filterNames.add("Inkwell");
        filterNames.add("Nashville");
        filterNames.add("Zombi");
        filterNames.add("Luminance");
        filterNames.add("Zee Luminance");
        filterNames.add("Glass");

        // The me grid is built from the shared label list and the me bitmap; the crush grid below
        // gets the same labels with the crush bitmap.
        FilterThumbAdapter meAdapter = new FilterThumbAdapter(RedMoon.this,filterNames,meBitmap);

        meLayoutManager = new GridLayoutManager(RedMoon.this, spanCount);
        meRecycler.setLayoutManager(meLayoutManager);
        meRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));

        meRecycler.setLayoutManager(meLayoutManager);
        meRecycler.setAdapter(meAdapter);

        meRecycler.addOnItemTouchListener(new RecyclerItemClickListener(RedMoon.this, meRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap's grid position and the me GPUImage are all FilterUtils receives; no
                // name from filterNames is passed.
                FilterUtils.applyFilter(position,RedMoon.this,meFilter);
            }
            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        crushLayoutManager = new GridLayoutManager(RedMoon.this, spanCount);
        crushRecycler.setLayoutManager(crushLayoutManager);
        crushRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        FilterThumbAdapter crushAdapter = new FilterThumbAdapter(RedMoon.this,filterNames,crushBitmap);
        crushRecycler.setLayoutManager(crushLayoutManager);
        crushRecycler.setAdapter(crushAdapter);

        crushRecycler.addOnItemTouchListener(new RecyclerItemClickListener(RedMoon.this, crushRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same call as the me grid, but rendering onto the crush surface.
                FilterUtils.applyFilter(position,RedMoon.this,crushFilter);
            }
            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }

    @Override
    public void onClick(View view) {
        // The selected tab gets the primary background with white text and the other tab the
        // reverse; the other grid is set to GONE so it takes no space.
        switch (view.getId()){
            case R.id.metext:
                showMe = true;
                meTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                meTab.setTextColor(getResources().getColor(R.color.white));
                crushTab.setBackgroundColor(getResources().getColor(R.color.white));
                crushTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                meRecycler.setVisibility(View.VISIBLE);
                crushRecycler.setVisibility(View.GONE);
                break;
            case R.id.crushtext:
                showMe = false;
                crushTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushTab.setTextColor(getResources().getColor(R.color.white));
                meTab.setBackgroundColor(getResources().getColor(R.color.white));
                meTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                meRecycler.setVisibility(View.GONE);
                crushRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Scrolls the visible filter grid one item further
    public void scrolldown(View view){
        // Example: if the adapter reports 28 items and item 11 is the last visible, it scrolls to
        // 12; once item 27 is visible it returns, since 27 >= 28 - 1.
        if(showMe.booleanValue()){
            int size = meRecycler.getAdapter().getItemCount();
            // An empty adapter returns before the layout manager is asked for positions.
            if (size<=0)
                return;
            // If nothing is laid out yet this is -1 (RecyclerView.NO_POSITION), and the scroll
            // then goes to position 0.
            int lastVisible = meLayoutManager.findLastVisibleItemPosition();
            if (lastVisible >= size - 1)
                return;
            meLayoutManager.smoothScrollToPosition(meRecycler, null, lastVisible+1);
            return;
        }
        int size = crushRecycler.getAdapter().getItemCount();
        if (size<=0)
            return ;
        int lastVisible = crushLayoutManager.findLastVisibleItemPosition();

        if (lastVisible >= size - 1)
            return;

        crushLayoutManager.smoothScrollToPosition(crushRecycler, null, lastVisible + 1);
    }


    @Override
    public void onBackPressed() {
        // When isAdLoaded() is true the activity stays open here. The listener below calls
        // finish() from onError or onInterstitialDismissed.
        if (interstitialAd.isAdLoaded()) {
            // The listener set below takes over closing the screen, so super.onBackPressed is not
            // called on this path.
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
        } else {
            // Without a loaded interstitial, Back behaves as the default activity does.
            super.onBackPressed();
        }

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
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
        // Same identity check as the listener in loadAds; it also returns until nativeAdView
        // exists, that is, until populateNativeAd has run once.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // Inflate Native Banner Ad into Container
        if (nativeAdView == null) {
            return;
        }
        nativeBannerAd.unregisterView();

        populateNativeAd(nativeBannerAd);

        // On ACTION_DOWN the handler only reads the view id, and it always returns false, so the
        // touch is not consumed and clicks still reach the ad views.
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int id = v.getId();

                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both ads are unregistered or destroyed only if created; the null checks cover a destroy
        // that happens before loadAds assigned them.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
