/*
 * Collects two photos, the "me" photo and the "crush" photo, each from the camera or the system
 * picker, and shows them in two ImageViews. The selectingMe flag decides which slot a pick fills:
 * the add buttons set it before opening the dialog, loadPickedPhoto reads it, and getTempFilePath
 * reads it to choose the output file name. gotoMain resizes both photos to their average size,
 * saves them as PNGs in external storage, stores their file URIs in PreferenceStore as "myURI" and
 * "crushURI", and opens DashBoard. The restore button instead offers to jump straight to DashBoard
 * when BitmapUtils already holds a saved photo. A native banner ad can be bound into the layout
 * through the NativeAdListener callbacks.
 */
package com.telranor.Views.Activity;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.telranor.Utils.TextStyler;
import com.telranor.data.PreferenceStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectPhoto extends AppCompatActivity implements NativeAdListener {
    /**
     * Set in onActivityResult. It tells loadPickedPhoto to read the path from cameraFile instead
     * of pickedUri.
     */
    public Boolean fromCamera = false;
    PreferenceStore prefs;
    View progressView;
    Uri pickedUri;
    ImageView meImage;
    ImageView crushImage;
    FloatingActionButton addMeButton;
    FloatingActionButton addCrushButton;
    File cameraFile;
    File photoFile;
    private File meFile;
    private File crushFile;
    private String photoPath;
    private Bitmap meBitmap;
    private Bitmap crushBitmap;
    private Bitmap meResized;
    private Bitmap crushResized;
    /**
     * Must be set before showPickDialog, and before each saveBitmap call, because both the target
     * slot and the file name (a.png or b.png) are chosen from it.
     */
    Boolean selectingMe = false;
    String outputPath;
    private RelativeLayout nativeBannerContainer;
    private View nativeBannerView;
    private NativeBannerAd nativeBannerAd;
    /**
     * Written by resizeBitmaps. combinedWidth keeps the summed width, targetWidth holds half of
     * it, and combinedHeight ends up holding half of the summed height.
     */
    int combinedWidth, combinedHeight, targetWidth;

    /**
     * Turns a picked Uri into a filesystem path by branching on its kind. External-storage
     * document ids on the primary volume are split on ":"; for example "primary:DCIM/x.jpg"
     * becomes the external storage directory + "/DCIM/x.jpg", while any other volume falls through
     * to return null. Media documents such as "image:42" query the matching MediaStore table with
     * _id=42. A content Uri is read from its data column, and a file Uri returns its path. A null
     * result makes new File(null) throw in loadPickedPhoto, which the catch in onActivityResult
     * turns into a toast.
     */
    private String getPathFromUri(Uri uri) {
        Uri contentUri = null;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(getApplicationContext(), uri)) {
            if (FileUtils.isExternalStorageDocument(uri)) {
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else if (FileUtils.isDownloadsDocument(uri)) {
                // Newer systems give a "raw:" id that already holds the path.
                if (DocumentsContract.getDocumentId(uri).startsWith("raw:")) {
                    return DocumentsContract.getDocumentId(uri).substring(4);
                }
                // Document ids that are not numeric make Long.valueOf throw NumberFormatException.
                // That is also caught in onActivityResult.
                return FileUtils.getDataColumn(getApplicationContext(), ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
            } else if (FileUtils.isMediaDocument(uri)) {
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String type = parts[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For a media type other than image, video or audio, contentUri is still null when
                // it is passed to the lookup.
                return FileUtils.getDataColumn(getApplicationContext(), contentUri, "_id=?", new String[]{parts[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (FileUtils.isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return FileUtils.getDataColumn(getApplicationContext(), uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Called with cameraFile's absolute path, a plain path with no scheme. If the resolver returns
     * no cursor, the parsed Uri's path is returned, which for such a string is the path itself.
     * Otherwise the "_data" column of the first row is read.
     */
    private String getDataPathFromUriString(String uriString) {
        Uri uri = Uri.parse(uriString);
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex("_data"));
    }

    /**
     * Works like PhotoView.populateNativeAd, but the AdChoicesView is placed inside the inflated
     * banner, not looked up on the activity. Only the call-to-action button is registered as
     * clickable, and adIconView is passed as the ad's icon.
     */
    private void populateNativeBanner(NativeBannerAd ad) {
        ad.unregisterView();
        this.nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
        this.nativeBannerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_bannerad, this.nativeBannerContainer, false);
        this.nativeBannerContainer.addView(this.nativeBannerView);
        ((RelativeLayout) this.nativeBannerView.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this, ad, true), 0);
        TextView titleView = this.nativeBannerView.findViewById(R.id.native_ad_title);
        TextView socialContextView = this.nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabelView = this.nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView adIconView = this.nativeBannerView.findViewById(R.id.native_icon_view);
        Button button = this.nativeBannerView.findViewById(R.id.native_ad_call_to_action);
        button.setText(ad.getAdCallToAction());
        button.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(ad.getAdvertiserName());
        socialContextView.setText(ad.getAdSocialContext());
        sponsoredLabelView.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(button);
        ad.registerViewForInteraction(this.nativeBannerView, adIconView, clickableViews);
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
        // Acts only for the banner ad currently held, and only after a banner view has already
        // been inflated. It then binds the ad again, adding another banner to the container.
        if (this.nativeBannerAd != null && this.nativeBannerAd == ad) {
            if (this.nativeBannerView == null) {
                return;
            }
            this.nativeBannerAd.unregisterView();
            populateNativeBanner(this.nativeBannerAd);
            this.nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // 0 is MotionEvent.ACTION_DOWN. Both paths return false, so the touch is never
                    // consumed and the ad still receives clicks.
                    if (motionEvent.getAction() == 0) {
                        view.getId();
                        return false;
                    }
                    return false;
                }
            });
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.prefs = new PreferenceStore(this);
        progressView = findViewById(R.id.pg);

        this.meImage = findViewById(R.id.me);
        this.crushImage = findViewById(R.id.mycrush);
        this.addMeButton = findViewById(R.id.addme);
        this.addCrushButton = findViewById(R.id.addcrush);
        this.addMeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Marks the result of this pick for the "me" slot. The crush button below sets
                // false.
                SelectPhoto.this.selectingMe = true;
                SelectPhoto.this.showPickDialog();
            }
        });
        this.addCrushButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                SelectPhoto.this.selectingMe = false;
                SelectPhoto.this.showPickDialog();
            }
        });
        findViewById(R.id.restore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A non-null bitmap here is taken as evidence that an earlier editing session
                // saved a photo.
                Bitmap savedPhoto = BitmapUtils.loadBitmap(SelectPhoto.this, true);
                if (savedPhoto != null) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // "No" clears the cache dir and keeps this screen. "Yes" opens
                            // DashBoard and finishes this screen. Other values are ignored.
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    SelectPhoto.this.clearCacheDir();
                                    dialogInterface.dismiss();
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    Intent intent = new Intent(SelectPhoto.this.getApplicationContext(), DashBoard.class);
                                    SelectPhoto.this.startActivity(intent);
                                    SelectPhoto.this.overridePendingTransition(0, 0);
                                    SelectPhoto.this.finish();
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    // Both buttons share one listener, which tells them apart by the button
                    // constant passed as which.
                    new AlertDialog.Builder(SelectPhoto.this).setTitle("Restore Previous Photo?").setMessage("Continue with previous editing photo?").setPositiveButton("Yes", listener).setNegativeButton("No", listener).show();
                    return;
                }
                TextStyler.instance.showMessage(SelectPhoto.this, "You didn't have previous editing photo!");
            }
        });
    }

    protected void onStart() {
        super.onStart();
    }


    protected void onStop() {

        // Passing 0 for both animations removes the transition animation when this screen leaves
        // view.
        overridePendingTransition(0, 0);
        super.onStop();
    }

    public void onDestroy() {
        if (this.nativeBannerAd != null) {
            this.nativeBannerAd.unregisterView();
            this.nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    private void loadPickedPhoto() {
        // A null or unusable path throws when the File is built, before either slot changes. If
        // the file exists but cannot be decoded, decodeFile returns null, the slot's bitmap
        // becomes null, and gotoMain then refuses to continue.
        this.photoPath = this.fromCamera.booleanValue() ? getDataPathFromUriString(this.cameraFile.getAbsolutePath()) : getPathFromUri(this.pickedUri);
        this.photoFile = new File(this.photoPath);
        if (this.selectingMe.booleanValue()) {
            this.meFile = this.photoFile;
            this.meBitmap = BitmapFactory.decodeFile(this.photoFile.getAbsolutePath());
            this.meImage.setImageBitmap(this.meBitmap);
            return;
        }
        this.crushFile = this.photoFile;
        this.crushBitmap = BitmapFactory.decodeFile(this.photoFile.getAbsolutePath());
        this.crushImage.setImageBitmap(this.crushBitmap);
    }

    private void showPickDialog() {
        // The click handler dispatches by comparing label text, so any change to these strings
        // must also be made in the comparisons below.
        final CharSequence[] options = new CharSequence[]{"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                if (options[which].equals("Take Photo")) {
                    SelectPhoto.this.openCamera();
                } else if (options[which].equals("Choose from Library")) {
                    SelectPhoto.this.openGallery();
                } else if (options[which].equals("Cancel")) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Creates the folder under external storage if it is missing. The file name depends on
     * selectingMe: a.png for "me" and b.png for "crush", so each save overwrites the previous file
     * for that slot. The path is also kept in outputPath.
     */
    private String getTempFilePath() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Couple Photo Studio/Temp File");
        if (!file.exists()) {
            file.mkdirs();
        }
        this.outputPath = this.selectingMe.booleanValue() ? file.getAbsolutePath() + "/a.png" : file.getAbsolutePath() + "/b.png";
        return this.outputPath;
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. If writing fails, the stack
     * trace is printed and the Uri of the intended file is returned anyway, even though that file
     * may not hold the image.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        String tempFilePath = getTempFilePath();

        try (FileOutputStream fileOutputStream = new FileOutputStream(tempFilePath)) {

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

        } catch (IOException ioException) {
            ioException.printStackTrace();

        }
        return Uri.fromFile(new File(tempFilePath));
    }

    /**
     * Deletes the app's internal cache directory, including the directory itself. Any exception is
     * printed and swallowed. Called from the restore dialog's "No" button and at the start of
     * saving in gotoMain.
     */
    public void clearCacheDir() {
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, so each directory is emptied before it is removed. For example,
     * cache/a/x.tmp deletes x.tmp, then a, then cache. The first failure returns false and leaves
     * any remaining entries in place. Null or a path that is neither a file nor a directory
     * returns false. If list() returns null on an I/O error, iterating over it throws
     * NullPointerException.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    public void openGallery() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {
            Intent intent;
            // On KitKat and later the document picker is used, allowing several images and a
            // persistable grant. Request code 1 marks this as a gallery pick in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
            }
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Edit Photo"), 1);
            return;
        }
        Toast.makeText(this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera always writes to the same file name in the external storage root, overwriting
        // the previous capture. Request code 0 marks this as a camera result.
        this.cameraFile = new File(Environment.getExternalStorageDirectory(), ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.cameraFile));
        startActivityForResult(intent, 0);
    }

    /**
     * Only RESULT_OK results are handled. Code 0 is a camera capture and code 1 a gallery pick;
     * any other code is ignored. Any exception during handling, including a failed path lookup,
     * shows a toast instead of updating a slot.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 0) {
                    this.fromCamera = true;
                } else if (requestCode != 1) {
                    return;
                } else {
                    this.fromCamera = false;
                    // A pick of several images carries them as clip data; the first one is used.
                    this.pickedUri = intent.getData() != null ? intent.getData() : intent.getClipData().getItemAt(0).getUri();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The granted flags are masked down to read access, which is then kept
                        // beyond this session so the Uri can be reopened later.
                        getContentResolver().takePersistableUriPermission(this.pickedUri, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                loadPickedPhoto();
            } catch (Exception exception) {
                Toast.makeText(getApplicationContext(), "nai", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requires both bitmaps to be present. The new thread only posts the work back to the UI
     * thread, so clearing the cache, scaling and saving all run on the main thread. The progress
     * view is shown before that work and hidden once DashBoard has been started.
     */
    public void gotoMain(View view) {
        if (meBitmap == null || crushBitmap == null) {
            Toast.makeText(this, "Pleas Choose Both Photos", Toast.LENGTH_LONG).show();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SelectPhoto.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        SelectPhoto.this.clearCacheDir();
                        SelectPhoto.this.meResized = SelectPhoto.this.meBitmap;
                        SelectPhoto.this.crushResized = SelectPhoto.this.crushBitmap;
                        SelectPhoto.this.resizeBitmaps();

                        final Intent intent = new Intent(SelectPhoto.this.getApplicationContext(), DashBoard.class);

                        // selectingMe is toggled around each save so the "me" photo goes to a.png
                        // under "myURI" and the crush photo goes to b.png under "crushURI".
                        SelectPhoto.this.selectingMe = true;
                        SelectPhoto.this.prefs.putString("myURI", SelectPhoto.this.saveBitmap(SelectPhoto.this.meResized).toString());
                        SelectPhoto.this.selectingMe = false;
                        SelectPhoto.this.prefs.putString("crushURI", SelectPhoto.this.saveBitmap(SelectPhoto.this.crushResized).toString());
                        startActivity(intent);
                        overridePendingTransition(0, 0);

                        progressView.setVisibility(View.GONE);
                        finish();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Scales both bitmaps to the average width and average height of the pair, so each photo is
     * stretched to the same size regardless of its own shape. For example, 800x600 and 400x1000
     * give (1200/2)x(1600/2), so both become 600x800. Integer division drops halves: widths of 801
     * and 400 give 600. Each bitmap is at least 1 pixel on a side, so both averages are at least
     * 1.
     */
    public void resizeBitmaps() {
        this.combinedWidth = this.meResized.getWidth() + this.crushResized.getWidth();

        this.targetWidth = this.combinedWidth;
        this.targetWidth /= 2;

        this.combinedHeight = this.crushResized.getHeight() + this.meResized.getHeight();
        this.combinedHeight /= 2;

        this.meResized = Bitmap.createScaledBitmap(this.meResized, this.targetWidth, this.combinedHeight, true);


        this.crushResized = Bitmap.createScaledBitmap(this.crushResized, this.targetWidth, this.combinedHeight, true);
    }
}
