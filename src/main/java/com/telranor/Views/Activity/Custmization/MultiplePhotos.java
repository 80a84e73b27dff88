/*
 * The activity lets the user place picked images onto one of two photo panels, each first showing
 * a bitmap loaded through BitmapUtils with a true or false flag. It then flattens each panel back
 * into a bitmap and stores it. The tabs set isMeSelected, which decides which container each new
 * EditablePhotoView from the picker result joins, and every such view is also kept in photoViews.
 * Apply hides the controls on every view, snapshots both containers through their drawing caches,
 * and round-trips each snapshot through a PNG under the app data directory before handing it to
 * BitmapUtils.saveBitmap. A native banner and an interstitial ad are requested at creation, the
 * interstitial is offered on back press, and both are destroyed in onDestroy.
 */
package com.telranor.Views.Activity.Custmization;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.telranor.stickers.EditablePhotoView;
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

public class MultiplePhotos extends AppCompatActivity implements View.OnClickListener,NativeAdListener {

    /**
     * Points at the most recently created view; each picked image replaces it.
     */
    EditablePhotoView newPhotoView;
    FloatingActionButton addPhotoButton;
    /**
     * myBitmap and crushBitmap start as the bitmaps loaded in onCreate and are replaced by the
     * reloaded snapshots in saveLayoutBitmaps, becoming null if a save or reload fails.
     */
    Bitmap myBitmap;
    Bitmap crushBitmap;
    /**
     * Result of the latest saveBitmap call, null when its reload failed.
     */
    Bitmap loadedBitmap;
    private  NativeBannerAd nativeAd;
    private View nativeAdView;
    private RelativeLayout nativeAdContainer;
    InterstitialAd interstitialAd;
    Uri imageUri;
    private Uri tempUri;
    /**
     * Appended to the app's dataDir, so the temp files live in a tmp folder inside the data
     * directory.
     */
    private String tempDir = "/tmp/";
    /**
     * Receives the exception message when a PNG write fails.
     */
    private String errorMessage = "";
    /**
     * The file most recently written by saveBitmap; after saveLayoutBitmaps it is temp2.png, which
     * applySettings relies on when it deletes it.
     */
    File tempFile;
    ImageView myImage;
    ImageView crushImage;
    /**
     * Holds every added view from both panels, so apply can hide the controls on all of them
     * whatever tab is shown.
     */
    ArrayList<EditablePhotoView>photoViews;
    RelativeLayout myContainer;
    AppCompatTextView meTab,crushTab;
    View progressView;
    /**
     * Starts true, so images picked before any tab is tapped go to the first panel, and the boxed
     * value is never null when unboxed in onActivityResult.
     */
    Boolean isMeSelected = true;
    RelativeLayout crushContainer;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_emerging);
        // showNativeAd looks up the ad container with findViewById, so the content view must
        // already be set before any ad callback can arrive.
        loadAds();

        myContainer = findViewById(R.id.myrv);
        meTab = findViewById(R.id.metext);
        crushTab = findViewById(R.id.crushtext);
        meTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);

        crushContainer = findViewById(R.id.crushrv);
        progressView = findViewById(R.id.pg);
        myImage = findViewById(R.id.myimg);
        crushImage = findViewById(R.id.crushimg);
        // Drawing caches are enabled so saveLayoutBitmaps can take each container's rendered
        // content as a bitmap.
        myContainer.setDrawingCacheEnabled(true);
        crushContainer.setDrawingCacheEnabled(true);
        AppCompatButton apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySettings();
            }
        });
        // The true and false flags choose between the two stored images, and applySettings saves
        // back with the same flags.
        myBitmap = BitmapUtils.loadBitmap(this,true);
        crushBitmap = BitmapUtils.loadBitmap(this,false);
        // The list must exist before any picker result can add to it.
        photoViews = new ArrayList<>();

        Glide.with(MultiplePhotos.this).load(crushBitmap).into(crushImage);
        Glide.with(MultiplePhotos.this).load(myBitmap).into(myImage);


        addPhotoButton = findViewById(R.id.addphoto);
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is offered only when external storage reports mounted; any other
                // state shows a toast instead.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {
                    // Do your work here if external storage is available.
                    Intent i;
                    // From KitKat on, the document picker allows several images and persistable
                    // access; older versions use a single-image content pick.
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                        i = new Intent( Intent.ACTION_OPEN_DOCUMENT );
                        i.putExtra( Intent.EXTRA_ALLOW_MULTIPLE, true );
                        i.addFlags( Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION );
                    } else {
                        i = new Intent( Intent.ACTION_GET_CONTENT );
                    }
                    i.putExtra( Intent.EXTRA_LOCAL_ONLY, true );
                    i.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
                    i.setType( "image/*" );
                    // Request code 1 is the only case onActivityResult handles.
                    startActivityForResult( Intent.createChooser( i, "Edit Photo" ), 1 );
                }else{
                    Toast.makeText(MultiplePhotos.this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent thedata) {
        // Cancelled picks and results without data add nothing.
        if ( thedata != null && resultCode == Activity.RESULT_OK ) {
            switch( requestCode ) {
                case 1:
                    // A pick of several images carries them as clip data: each is added in turn.
                    if (thedata.getData() == null && thedata.getClipData() != null) {
                        for (int n = 0; n < thedata.getClipData().getItemCount(); n++) {
                            // Each clip item re-enters this method as a single-URI intent that
                            // keeps the original flags, so the read grant still reaches
                            // takePersistableUriPermission; picking three images makes three
                            // calls, each adding one view.
                            onActivityResult(requestCode, resultCode, new Intent()
                                    .setData(thedata.getClipData().getItemAt(n).getUri()).setFlags(thedata.getFlags()));
                        }
                        return;
                    }
                    // Any failure here, from the permission call to decoding, abandons the pick
                    // with a message: no view is added.
                    try {
                        imageUri = thedata.getData();
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // Masking keeps only the read bit, so if the result flags hold read
                            // and persistable, read alone is persisted.
                            final int takeFlags = thedata.getFlags()
                                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            final ContentResolver resolver = getContentResolver();
                            resolver.takePersistableUriPermission(imageUri, takeFlags);
                        }

                        newPhotoView = new EditablePhotoView(this);

                        // The image is decoded through the MediaStore helper before the view is
                        // attached anywhere, so a decode failure leaves both containers unchanged.
                        Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        newPhotoView.setImageBitmap(image);
                        // The view goes into the list before it joins a container, so apply later
                        // hides its controls no matter which panel holds it.
                        photoViews.add(newPhotoView);
                        if (isMeSelected){
                            myContainer.addView(newPhotoView);
                        }else {
                            crushContainer.addView(newPhotoView);
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the image as a PNG to the temp folder, replacing any file of the same name, then
     * decodes it back from its file URI and returns that decoded copy. tempFile, tempUri and
     * loadedBitmap are all updated along the way.
     */
    private  Bitmap saveBitmap(Bitmap image,String name) {

        // temporary folder inside the app's data directory
        String fullPath = this.getApplicationInfo().dataDir + tempDir;
        File f = new File(fullPath);
        // The result of mkdirs is not checked; if the folder cannot be made, the write below
        // throws and is caught.
        f.mkdirs();

        tempFile = new File(fullPath, name);
        if (tempFile.exists()) tempFile.delete();

        try (FileOutputStream fos = new FileOutputStream(tempFile)) {

            // PNG is lossless, so the quality value of 100 has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            // A failed write does not stop the method; it still tries to reload the file, and that
            // reload then yields null.
            errorMessage = e.getMessage();
            e.printStackTrace();
        }

        tempUri = Uri.fromFile(tempFile);
        try {
            loadedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), tempUri);
        } catch (IOException e) {
            e.printStackTrace();
            loadedBitmap = null;
        }
        // If the write or the reload failed, this returns null.
        return loadedBitmap;

    }
    /**
     * Requests a native banner ad with a listener that displays it once loaded, and an
     * interstitial that gets its listener only when back is pressed.
     */
    private void loadAds() {

        nativeAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeAd.setAdListener( new NativeAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any ad object other than the current one are ignored.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                showNativeAd(nativeAd);
            }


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
        });
        nativeAd.loadAd();

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert3));
        interstitialAd.loadAd();
    }
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Inflate Native Banner Ad into Container
        if (nativeAdView == null) {
            return;
        }
        nativeAd.unregisterView();
        showNativeAd(nativeAd);
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    int id = v.getId();
                }
                // Returning false leaves the touch unconsumed, so normal ad handling still sees
                // it.
                return false;
            }
        });

    }
    /**
     * Unregisters the ad, inflates a fresh banner layout into the container, adds the AdChoices
     * view at index 0, fills the text fields from the ad, and registers only the call-to-action
     * button as clickable. Every call adds another inflated layout to the container.
     */
    private void showNativeAd(final NativeBannerAd nativeAd) {
        nativeAd.unregisterView();
        //inflate Native Banner Ad into Container
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MultiplePhotos.this);
        // Add the Native Banner Ad layout to your container
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_bannerad, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adOptionsView = new AdChoicesView(MultiplePhotos.this, nativeAd, true);
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
    /**
     * Snapshots the first panel to temp1.png and then the second to temp2.png; because of this
     * order tempFile ends at temp2.png, and either field is null if its save failed.
     */
    private void saveLayoutBitmaps(){
        myContainer.buildDrawingCache();
        myBitmap = saveBitmap(myContainer.getDrawingCache(), "temp1.png");

        crushContainer.buildDrawingCache();
        crushBitmap = saveBitmap(crushContainer.getDrawingCache(), "temp2.png");

    }
    public void applySettings(){
        // Controls are hidden before the snapshot so that editing handles do not appear in the
        // saved images.
        progressView.setVisibility(View.VISIBLE);
        for (int i =0 ; i < photoViews.size() ; i ++){
            EditablePhotoView v = photoViews.get(i);
            v.setControlsVisibility(false);
        }

        Runnable r = new Runnable() {
            public void run() {
                // The worker thread only posts back to the UI thread, so the snapshots and file
                // writes all run on the main thread where the views may be touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveLayoutBitmaps();
                        // If either snapshot failed, nothing is stored and the progress view is
                        // hidden again.
                        if (myBitmap == null || crushBitmap == null) {
                            Toast.makeText(MultiplePhotos.this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
                            progressView.setVisibility(View.GONE);
                            return;
                        }

                        BitmapUtils.saveBitmap(MultiplePhotos.this, myBitmap, true);
                        // temp1.png is deleted by path because tempFile now refers to temp2.png.
                        new File(getApplicationInfo().dataDir + tempDir, "temp1.png").delete();

                        BitmapUtils.saveBitmap(MultiplePhotos.this, crushBitmap,false);
                        // Here tempFile is temp2.png, written last in saveLayoutBitmaps.
                        if (tempFile.exists())tempFile.delete();

                        Toast.makeText(MultiplePhotos.this,"Your setting successfully applied",Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        new Thread(r).start();
    }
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
    public void onDestroy() {
        // The native ad is unregistered from its views before it is destroyed; the null checks
        // cover ads that were never created.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();

    }

    /**
     * Back shows the interstitial when one has loaded; otherwise it falls through to the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {

        // When this check is true, back does not finish the activity here. Finishing happens only
        // from the listener's onError or onInterstitialDismissed callbacks, and that listener is
        // registered after show() has been called.
        if (interstitialAd.isAdLoaded()){
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void a(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm","Interstitial ad failed to load: " + adError.getErrorMessage());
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

                    Log.e("hmm","g ho gya");

                }
                @Override
                public void onInterstitialDismissed(Ad ad) {

                    finish();

                }
            });
        }else{
            // With no loaded interstitial, back behaves as usual and finishes the activity.
            super.onBackPressed();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.metext:
                isMeSelected = true;
                meTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                meTab.setTextColor(getResources().getColor(R.color.white));
                crushTab.setBackgroundColor(getResources().getColor(R.color.white));
                crushTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myContainer.setVisibility(View.VISIBLE);
                crushContainer.setVisibility(View.GONE);
                break;
            case R.id.crushtext:
                isMeSelected = false;
                crushTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushTab.setTextColor(getResources().getColor(R.color.white));
                meTab.setBackgroundColor(getResources().getColor(R.color.white));
                meTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myContainer.setVisibility(View.GONE);
                crushContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
