/*
 * Shows two images, a "me" picture and a "crush" picture loaded through BitmapUtils, each on its
 * own GPUImage surface with a grid of filter thumbnails. Tapping a thumbnail re-renders that image
 * with the chosen Filter, and the Apply button saves both rendered results back through
 * BitmapUtils. Two tab labels switch which grid is visible and set showMe, which scrolldown reads
 * to know which grid to advance. Thumbnails go through the static ThumbnailsManager, which is
 * cleared before each batch. A native banner ad is loaded into a container and an interstitial is
 * preloaded so Back can show it before the screen closes.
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
import com.telranor.Utils.GridSpacingDecoration;
import com.telranor.Utils.RecyclerItemClickListener;
import com.telranor.adapters.GpuFilterAdapter;
import com.telranor.filters.FilterPack;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DeepEyes extends AppCompatActivity implements View.OnClickListener, NativeAdListener {

    /**
     * Each pair is split by image: me-prefixed members serve the first surface and grid,
     * crush-prefixed members the second.
     */
    GPUImage meFilter, crushFilter;
    Bitmap meBitmap, crushBitmap;
    RecyclerView meRecycler, crushRecycler;
    List<Filter> filters;
    List<ThumbnailItem> meItems, crushItems;
    GridLayoutManager meLayoutManager, crushLayoutManager;
    /**
     * Column count and item gap, both passed to each grid's GridLayoutManager and
     * GridSpacingDecoration.
     */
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
     * Starts both ad requests; onCreate calls this before the surfaces and thumbnails are set up,
     * so loading overlaps with that work.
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
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert2));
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
        // Both GPUImage objects must exist before setGLSurfaceView and setImage are called on them
        // below.
        meFilter = new GPUImage(DeepEyes.this);
        crushFilter = new GPUImage(DeepEyes.this);
        meTab = findViewById(R.id.metext);
        crushTab = findViewById(R.id.crushtext);
        meTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySettings();
            }
        });

        meFilter.setGLSurfaceView(findViewById(R.id.me));
        crushFilter.setGLSurfaceView(findViewById(R.id.crush));

        // Loaded after the surfaces are attached; setImage then shows the unfiltered images until
        // a thumbnail is tapped.
        meBitmap = BitmapUtils.loadBitmap(DeepEyes.this,true);
        crushBitmap = BitmapUtils.loadBitmap(DeepEyes.this,false);

        meFilter.setImage(meBitmap);
        crushFilter.setImage(crushBitmap);


        meRecycler = findViewById(R.id.myrv);
        crushRecycler = findViewById(R.id.crushrv);

        filters = FilterPack.getFilterPack(DeepEyes.this);
        // ThumbnailsManager is used through static calls, so it is emptied before the me
        // thumbnails are queued to drop anything left from earlier use.
        ThumbnailsManager.clearThumbs();
        meLayoutManager = new GridLayoutManager(DeepEyes.this, spanCount);
        meRecycler.setLayoutManager(meLayoutManager);
        meRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));

        meItems = new ArrayList<>();
        // Queues one item per filter in FilterPack order, each pointing at the full me bitmap and
        // labelled with the filter's own name.
        for(int i=0;i<filters.size();i++){
            ThumbnailItem item = new ThumbnailItem();
            item.image = meBitmap;
            item.filter = filters.get(i);
            item.filterName = item.filter.getName();
            ThumbnailsManager.addThumb(item);
        }

        // processThumbs turns the queued items into the list the grid shows; the click listener
        // indexes this same list, so a tap at position p applies meItems.get(p).filter.
        meItems = ThumbnailsManager.processThumbs(DeepEyes.this);
        GpuFilterAdapter meAdapter = new GpuFilterAdapter(DeepEyes.this,meBitmap,meItems);
        meRecycler.setAdapter(meAdapter);

        meRecycler.addOnItemTouchListener(new RecyclerItemClickListener(DeepEyes.this, meRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Apply the chosen filter to a fresh copy of the image
                meBitmap = meBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // meBitmap is never assigned the filter output, so each tap filters the loaded
                // image instead of the previous result.
                meFilter.setImage(meItems.get(position).filter.processFilter(Bitmap.createBitmap(meBitmap)));
            }
            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Cleared again so the crush batch is built only from the items queued below, without the
        // me items.
        ThumbnailsManager.clearThumbs();

        for (int i=0;i<filters.size();i++){
            ThumbnailItem item = new ThumbnailItem();
            item.image = crushBitmap;
            item.filter = filters.get(i);
            item.filterName = item.filter.getName();
            ThumbnailsManager.addThumb(item);
        }

        crushItems = ThumbnailsManager.processThumbs(DeepEyes.this);
        crushLayoutManager = new GridLayoutManager(DeepEyes.this, spanCount);
        crushRecycler.setLayoutManager(crushLayoutManager);
        crushRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        GpuFilterAdapter crushAdapter = new GpuFilterAdapter(DeepEyes.this,meBitmap,crushItems);
        crushRecycler.setAdapter(crushAdapter);

        crushRecycler.addOnItemTouchListener(new RecyclerItemClickListener(DeepEyes.this, crushRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same pattern as the me grid: the crush surface gets the filtered copy while
                // crushBitmap keeps the unfiltered pixels.
                crushBitmap = crushBitmap.copy(Bitmap.Config.ARGB_8888, true);
                crushFilter.setImage(crushItems.get(position).filter.processFilter(Bitmap.createBitmap(crushBitmap)));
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
        // Example: with 20 items and item 8 the last visible, it scrolls to 9; with item 19
        // visible it returns, since 19 >= 20 - 1.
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
        // When isAdLoaded() is true the activity is not finished here. The listener below calls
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
