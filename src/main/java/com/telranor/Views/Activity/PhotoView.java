/*
 * Displays the two bitmaps that BitmapUtils.loadBitmap returns for true and false in two
 * ImageViews, with a native ad and a full-screen interstitial around them. onCreate sets the
 * layout and then calls loadAds, which starts loading both ads. When the native ad finishes
 * loading, its listener calls populateNativeAd, which inflates an ad unit into the screen's
 * container and binds the ad's text, icon and media to it. The nativeAd and interstitialAd fields
 * are shared: onBackPressed shows the interstitial if it has loaded, and onDestroy unregisters and
 * destroys both ads.
 */
package com.telranor.Views.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoView extends AppCompatActivity implements NativeAdListener {
    /**
     * Holds the bitmap from loadBitmap(this, false), shown in the crushimg view. myBitmap below
     * holds the one for true.
     */
    Bitmap crushBitmap;
    InterstitialAd interstitialAd;
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    private LinearLayout adUnitView;
    boolean isLoaded = false;




    /**
     * Needs setContentView to have run first, because the load callback looks up views in the
     * activity layout. The native ad gets an anonymous listener rather than this activity, so the
     * activity's own onAdLoaded does not run for it. The interstitial is loaded with no listener;
     * one is attached only in onBackPressed.
     */
    private void loadAds() {
        nativeAd = new NativeAd(this,getResources().getString(R.string.Native));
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
                // Ignores callbacks for any ad object other than the one currently held in the
                // field, so a callback that arrives after the field was replaced does nothing.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(nativeAd);
            }
        });
        nativeAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert4));
        interstitialAd.loadAd();
    }

    /**
     * Calls unregisterView first, so the ad lets go of views it was bound to before it binds new
     * ones. Each call adds another ad unit to the container and another AdChoicesView at index 0,
     * so two calls leave two units stacked.
     */
    private void populateNativeAd(NativeAd ad) {
        ad.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(PhotoView.this);
        // Add the Ad view into the ad container.

        adUnitView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adUnitView);

        // Create native UI using the ad metadata.

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(PhotoView.this, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIconView = adUnitView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnitView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adUnitView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adUnitView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adUnitView.findViewById(R.id.native_ad_sponsored_label);

        // Log MediaView events of the native ad
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onPause(MediaView mediaView) {
                Log.i("g","MediaViewEvent: Paused");
            }

            @Override
            public void onVolumeChange(MediaView mediaView, float f) {
                Log.i("g","MediaViewEvent: Volume " + f);
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i("g","MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i("g","MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i("g","MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i("g","MediaViewEvent: ExitFullscreen");

            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i("g","MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i("g","MediaViewEvent: Completed");
            }
        });

        TextView nativeAdSocialContext = adUnitView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, so
        // the rest of the unit does not shift.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the icon, media and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIconView);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Only the icon, media and call-to-action views respond to clicks. The title, body and
        // social-context texts are shown but are not in the clickable list.
        ad.registerViewForInteraction(adUnitView, nativeAdMedia, nativeAdIconView, clickableViews);


        // Tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIconView, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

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

    /**
     * Proceeds only if the loaded ad is the current nativeAd and adUnitView already exists, which
     * means populateNativeAd has run at least once. It then populates again, adding another unit.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        if (adUnitView == null) {
            return;
        }
        nativeAd.unregisterView();
        // Inflate Native Ad into Container
        populateNativeAd(nativeAd);
        // The touch listener reads the view id on ACTION_DOWN and discards it. Because it returns
        // false, it never consumes the touch, so the ad's own click handling still runs.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    view.getId();
                }
                return false;
            }
        });

    }



    @Override
    public void onBackPressed() {
        // When this branch runs, back does not close the screen by itself. The activity finishes
        // only from the onError or onInterstitialDismissed callbacks of the listener below.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Each back press that reaches this branch attaches a new listener, replacing the
            // previous one.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void a(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Finishing here means a failed interstitial still lets the back press close
                    // the screen.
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
            // With no loaded interstitial, back behaves normally and closes the activity at once.
            super.onBackPressed();
        }
    }



    Bitmap myBitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // Ads start loading before the images are set. Their callbacks arrive later and depend on
        // the layout set on the line above.
        loadAds();

        ImageView imageView = findViewById(R.id.myimg);
        ImageView imageView2 = findViewById(R.id.crushimg);

        // true selects the first photo (myimg) and false the second (crushimg). If loadBitmap
        // returns null, setImageBitmap(null) leaves that view without an image.
        this.myBitmap = BitmapUtils.loadBitmap(this, true);
        this.crushBitmap = BitmapUtils.loadBitmap(this, false);

        imageView.setImageBitmap(myBitmap);
        imageView2.setImageBitmap(crushBitmap);


    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            // Unregisters before destroying so the ad stops tracking the views before its
            // resources are released.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
