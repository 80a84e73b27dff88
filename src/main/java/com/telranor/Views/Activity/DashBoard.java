/*
 * Shows a grid of feature cards, the stored "my" and "crush" photos, and a native ad banner, and
 * lets the user save or share both photos joined side by side. onCreate sets up the toolbar and
 * drawer, then initViews finds the views, sets the grid and button handlers and calls
 * loadPhotoItems. That method fills the card list on a worker thread, then on the UI thread shows
 * the two photos (from BitmapUtils storage, or on first use from URIs in preferences), attaches
 * the adapter and starts the ad load. Save and share rebuild the combined image from storage on
 * each tap and write it to a new PNG whose path savedPath holds for the later media scan or share
 * intent.
 */
package com.telranor.Views.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.telranor.Utils.GridSpacingDecoration;
import com.telranor.adapters.DashboardAdapter;
import com.telranor.data.PreferenceStore;
import com.telranor.model.CardItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DashBoard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, NativeAdListener {
    /**
     * Cards shown by the adapter. The worker thread in loadPhotoItems fills this list before the
     * adapter is attached to the RecyclerView.
     */
    private ArrayList<CardItem> photoList;
    /**
     * These two URIs are read from preferences only when no "my" bitmap is found in BitmapUtils
     * storage.
     */
    Uri crushUri;
    Uri myUri;
    Bitmap crushBitmap;
    Bitmap myBitmap;
    DashboardAdapter adapter;
    /**
     * Reused as a cursor while the card list is built; initViews creates the first instance, which
     * loadPhotoItems fills before replacing it.
     */
    CardItem currentPhoto;
    RecyclerView recyclerView;
    /**
     * Used for both the GridLayoutManager and the spacing decoration, so both stay in step when it
     * changes.
     */
    int columnCount = 2;
    int spacing = 10;
    FloatingActionButton editButton;
    FloatingActionButton saveButton;
    FloatingActionButton shareButton;
    View mainView;
    ImageView myImage;
    ImageView crushImage;
    PreferenceStore preferences;
    /**
     * Set by createSavePath in each save or share handler and read afterwards by
     * notifyMediaScanner and shareSavedPhoto, so those two must run only after it is set.
     */
    String savedPath;
    private LinearLayout adContainer;
    private LinearLayout adUnitView;
    private NativeAd nativeAd;

    /**
     * Builds the banner from a loaded ad: inflates a new ad unit into the container, adds the
     * AdChoices view, fills the texts and registers the clickable views. unregisterView runs first
     * so the ad is not still bound to views from an earlier call.
     */
    private void populateNativeAd(NativeAd ad) {
        ad.unregisterView();
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(DashBoard.this);
        // Inflated with attachToRoot false so the container supplies layout params, then added
        // explicitly just below.
        adUnitView = (LinearLayout) inflater.inflate(
                R.layout.native_banner_ad_unit,
                adContainer, false);
        adContainer.addView(adUnitView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = adUnitView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnitView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adUnitView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adUnitView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adUnitView.findViewById(R.id.native_ad_sponsored_label);
        // Every media callback only writes a log line; none changes the UI.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onPause(MediaView view) {
                Log.i("g", "MediaViewEvent: Paused");
            }

            @Override
            public void onVolumeChange(MediaView view, float volume) {
                Log.i("g", "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPlay(MediaView view) {
                Log.i("g", "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView view) {
                Log.i("g", "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView view) {
                Log.i("g", "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView view) {
                Log.i("g", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView view) {
                Log.i("g", "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView view) {
                Log.i("g", "MediaViewEvent: Completed");
            }
        });
        TextView nativeAdSocialContext = adUnitView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        // Only the icon, media and call-to-action views are passed as clickable; title and body
        // are not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);
        // Tags tell the ad library which role each view plays.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Must run after setContentView in onCreate because every view is looked up here.
     */
    private void initViews() {
        preferences = new PreferenceStore(this);
        recyclerView = findViewById(R.id.rv);
        editButton = findViewById(R.id.editphoto);
        saveButton = findViewById(R.id.savephoto);
        shareButton = findViewById(R.id.sharephoto);
        myImage = findViewById(R.id.myimg);
        crushImage = findViewById(R.id.crushimg);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        recyclerView.addItemDecoration(new GridSpacingDecoration(columnCount, spacing, true));
        photoList = new ArrayList<>();
        // This first CardItem is filled by the worker thread in loadPhotoItems before it is
        // replaced.
        currentPhoto = new CardItem();
        // Only starts a thread; the list is still being filled when this call returns.
        loadPhotoItems();
        // Reads both photos back from storage rather than using the myBitmap and crushBitmap
        // fields, joins them, writes a lossless PNG (the quality value 100 does not matter for
        // PNG) and asks the media scanner to index it. Any IOException from opening, writing or
        // closing the file gives the failure toast.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap myBmap;
                Bitmap crushBmap;
                Bitmap combinedBmap;
                myBmap = BitmapUtils.loadBitmap(DashBoard.this, true);
                crushBmap = BitmapUtils.loadBitmap(DashBoard.this, false);
                combinedBmap = combineBitmaps(myBmap, crushBmap);
                savedPath = createSavePath();
                try {
                    FileOutputStream fos = new FileOutputStream(savedPath);
                    combinedBmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // The stream is closed before the scan so the scanner sees the finished file.
                    fos.close();
                    notifyMediaScanner();
                    Toast.makeText(DashBoard.this, "Your photo successfully saved", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(DashBoard.this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
                }
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SelectPhoto.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so this activity is
                // finished and Back from SelectPhoto does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // Same steps as the save handler, but it opens a share chooser for the new file instead of
        // broadcasting a media scan.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap myBmap;
                Bitmap crushBmap;
                Bitmap combinedBmap;
                myBmap = BitmapUtils.loadBitmap(DashBoard.this, true);
                crushBmap = BitmapUtils.loadBitmap(DashBoard.this, false);
                combinedBmap = combineBitmaps(myBmap, crushBmap);
                savedPath = createSavePath();
                try {
                    FileOutputStream fos = new FileOutputStream(savedPath);
                    combinedBmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    shareSavedPhoto();
                    Toast.makeText(DashBoard.this, "Your photo successfully saved", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(DashBoard.this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Assigned here on the main thread; the UI-thread runnable posted by loadPhotoItems runs
        // only after onCreate returns, so the adapter is set by the time setAdapter uses it.
        adapter = new DashboardAdapter(this, photoList);
    }

    /**
     * Fills photoList with 19 fixed cards off the UI thread, then switches to the UI thread to
     * show the photos, attach the adapter and load the ad. With 2 columns the 19 cards make 10
     * rows, the last holding one card.
     */
    private void loadPhotoItems() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The first card uses the instance created in initViews; every later card gets a
                // fresh CardItem, so the list never holds the same object twice. List order is
                // grid order.
                currentPhoto.setTitle("Blue Night");
                currentPhoto.setImage(R.drawable.cropping);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Red Moon");
                currentPhoto.setImage(R.drawable.sharpness);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Deep Eyes");
                currentPhoto.setImage(R.drawable.deep);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Cartoonic");
                currentPhoto.setImage(R.drawable.cartoon);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Collage Photos");
                currentPhoto.setImage(R.drawable.collage);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("One Pixel Lab");
                currentPhoto.setImage(R.drawable.pixler);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Stickers");
                currentPhoto.setImage(R.drawable.sticker);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Girl Lab");
                currentPhoto.setImage(R.drawable.girl);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Man Lab");
                currentPhoto.setImage(R.drawable.man);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Fun Lab");
                currentPhoto.setImage(R.drawable.fun);
                photoList.add(currentPhoto);
                currentPhoto = new CardItem();
                currentPhoto.setTitle("Tattoos");
                currentPhoto.setImage(R.drawable.tattoo);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Signatures");
                currentPhoto.setImage(R.drawable.sign);
                photoList.add(currentPhoto);
                currentPhoto = new CardItem();
                currentPhoto.setTitle("Photo Text");
                currentPhoto.setImage(R.drawable.textonphoto);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Photo Adjustment");
                currentPhoto.setImage(R.drawable.adjustment);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Cropping");
                currentPhoto.setImage(R.drawable.red);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Sharpness");
                currentPhoto.setImage(R.drawable.blue);
                photoList.add(currentPhoto);

                currentPhoto = new CardItem();
                currentPhoto.setTitle("Vignette");
                currentPhoto.setImage(R.drawable.vignettee);
                photoList.add(currentPhoto);


                currentPhoto = new CardItem();
                currentPhoto.setTitle("Bug Report");
                currentPhoto.setImage(R.drawable.bugicon);
                photoList.add(currentPhoto);


                currentPhoto = new CardItem();
                currentPhoto.setTitle("Feedback");
                currentPhoto.setImage(R.drawable.feedback);
                photoList.add(currentPhoto);


                // View updates and setAdapter must happen on the UI thread, so the rest of the
                // work is posted there.
                DashBoard.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Only the stored "my" bitmap is checked; its presence decides whether
                        // both photos come from storage or both are decoded again from the saved
                        // URIs.
                        if (BitmapUtils.loadBitmap(DashBoard.this, true) != null) {
                            crushBitmap = BitmapUtils.loadBitmap(DashBoard.this, false);
                            myBitmap = BitmapUtils.loadBitmap(DashBoard.this, true);
                            myImage.setImageBitmap(myBitmap);
                            crushImage.setImageBitmap(crushBitmap);
                        } else {
                            // First-use path: decodes both photos through the content resolver
                            // from the URIs in preferences, then stores them so later loads take
                            // the branch above.
                            crushUri = Uri.parse(preferences.getString("crushURI"));
                            myUri = Uri.parse(preferences.getString("myURI"));
                            try {
                                crushBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), crushUri);
                                myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), myUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Unreadable photos are not stored: the user picks them again, as
                                // the edit button offers.
                                Toast.makeText(DashBoard.this, "Pleas Choose Both Photos", Toast.LENGTH_LONG).show();
                                editButton.performClick();
                                return;
                            }
                            BitmapUtils.saveBitmap(DashBoard.this, myBitmap, true);
                            BitmapUtils.saveBitmap(DashBoard.this, crushBitmap, false);
                        }
                        // Both branches end here, so the image views always show what is stored,
                        // not the decoded fields.
                        myImage.setImageBitmap(BitmapUtils.loadBitmap(DashBoard.this, true));
                        crushImage.setImageBitmap(BitmapUtils.loadBitmap(DashBoard.this, false));
                        // Reached only when both photos loaded; the early return in the catch
                        // skips attaching the adapter and loading the ad.
                        recyclerView.setAdapter(adapter);
                        loadNativeAd();
                    }
                });
            }
        };

        Thread t = new Thread(r);
        t.start();
    }

    /**
     * Broadcasts a scan request for the file at savedPath so gallery apps list the saved image.
     */
    private void notifyMediaScanner() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(savedPath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns a path in a fixed folder under the external storage root, named by the current time
     * in milliseconds with a .png suffix, and creates the folder on first use.
     */
    private String createSavePath() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath(), "Couple Photo Lab/Couple Saved Photos");
        // The result of mkdirs is not checked. If the folder is still missing, the
        // FileOutputStream in the caller fails and the caller says so.
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
    }

    /**
     * Creates a native ad for the placement ID in the string resources and loads it. Loading
     * finishes later; the anonymous listener's onAdLoaded then builds the banner.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.Native));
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
                // Ignores a load callback for any ad other than the one this activity currently
                // holds.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                populateNativeAd(nativeAd);
            }

        });

        nativeAd.loadAd();
    }

    /**
     * Opens the app's store page with an ACTION_VIEW intent on a market URI.
     */
    public void RateUs(View view) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telranor"));
        startActivity(in);
    }

    // Places the two photos side by side in one bitmap.
    public Bitmap combineBitmaps(Bitmap myBmap, Bitmap crushBmap) {
        // Width is the sum of both widths and height the taller height: a 400x300 and a 500x600
        // photo give 900x600. The second photo is drawn at x = 400, and the 300 pixels below the
        // shorter first photo stay transparent, since a new ARGB_8888 bitmap starts fully
        // transparent.
        Bitmap combined;
        int width, height;

        if (myBmap.getHeight() > crushBmap.getHeight())
            height = myBmap.getHeight();
        else
            height = crushBmap.getHeight();
        width = myBmap.getWidth() + crushBmap.getWidth();

        combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(combined);
        comboImage.drawBitmap(myBmap, 0f, 0f, null);
        comboImage.drawBitmap(crushBmap, myBmap.getWidth(), 0f, null);

        return combined;
    }

    /**
     * Shares the file at savedPath as image/png through a file URI, letting the user pick the
     * target app in a chooser.
     */
    public void shareSavedPhoto() {
        Intent intent;
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPath)));
        startActivity(Intent.createChooser(intent, "Share Photo!"));
    }


    /**
     * Empty, like the other ad callbacks in this class except onAdLoaded.
     */
    @Override
    public void a(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    /**
     * Handles drawer items: home finishes this activity and restarts it with its own intent, rate
     * and more-apps open the store, and share sends a plain-text recommendation. The drawer closes
     * for every item, including ids matched by no branch, and returning true marks the item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.home) {
            Intent i = getIntent();
            finish();
            startActivity(i);
        } else if (id == R.id.rate) {
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telranor"));
            startActivity(in);
        } else if (id == R.id.share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody = "I just found this beautiful  App  \"Couple Photo Lab \" on Play Store- Download Free Now\n https://play.google.com/store/apps/details?id=com.telranor";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Couple Photo Lab");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        } else if (id == R.id.moreapps) {
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Apps"));
            startActivity(in);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void b(Ad ad) {
    }

    @Override
    public void c(Ad ad) {
    }


    /**
     * Rebuilds the banner for the current ad, but only after an ad unit has already been inflated;
     * a callback for any other ad, or one arriving before the first unit exists, is ignored.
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
        populateNativeAd(nativeAd);
        // The listener returns false so each touch goes on to normal handling; its ACTION_DOWN
        // branch only reads the view id and changes nothing.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getId();
                }
                return false;
            }
        });
    }


    /**
     * Opens a store search for the publisher's other apps, the same target as the drawer's
     * more-apps item.
     */
    public void moreapps(View view) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Apps"));
        startActivity(in);
    }

    /**
     * While the drawer is open, Back only closes it; otherwise default handling finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first because every later lookup, including those in initViews,
        // searches this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        mainView = findViewById(R.id.mainlv);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer indicator to the drawer's current open or closed
        // state.
        toggle.syncState();
        // The title color comes from an HTML font tag turned into styled text.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#F9D342'>Couple Photo Edit Lab</font>"));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Called last so the toolbar and drawer exist before the grid and button setup.
        initViews();
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        myImage.setImageBitmap(BitmapUtils.loadBitmap(DashBoard.this, true));
        crushImage.setImageBitmap(BitmapUtils.loadBitmap(DashBoard.this, false));
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent imageIntent = new Intent(DashBoard.this, PhotoView.class);
                imageIntent.putExtra("fromdashboard", true);
                startActivity(imageIntent);
            }
        });
    }

    /**
     * Sends the same plain-text recommendation as the drawer's share item through a chooser.
     */
    public void shareapp(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = "I just found this beautiful  App  \"Couple Photo Lab \" on Play Store- Download Free Now\n https://play.google.com/store/apps/details?id=com.telranor";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Couple Photo Lab");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
        startActivity(shareIntent);
    }
}
