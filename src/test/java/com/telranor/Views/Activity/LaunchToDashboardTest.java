/*
 * Walks the path from launch to the dashboard: the splash timer, the permission screen,
 * SelectPhoto's camera, gallery and downloads pickers, continue, and restoring a saved pair.
 * pick() drives a photo pick end to end. It clicks an add button, chooses a dialog item, writes a
 * solid PNG where the started intent shows the app will read it, and feeds the result back.
 * click() and find() look views up by visible text, and dialog() takes the latest dialog.
 * assertStarted() pops the next started activity and checks its class.
 */
package com.telranor.Views.Activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.telranor.TestSupport.idleUntil;
import static com.telranor.TestSupport.saved;
import static com.telranor.TestSupport.solid;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.telranor.R;
import com.telranor.TestSupport;
import com.telranor.data.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The jobs from launch to the dashboard (the first run is LaunchTest). */
@RunWith(RobolectricTestRunner.class)
public class LaunchToDashboardTest {

    @Test
    public void splashAnimatesThenOpensSelectPhotoOnceRunBefore() {
        // With OneTimeRun already set, the splash opens SelectPhoto; nothing has started at 1.9 s
        // and SelectPhoto has by 2.0 s.
        new PreferenceStore(RuntimeEnvironment.getApplication()).putString("OneTimeRun", "1");
        Splash splash = Robolectric.buildActivity(Splash.class).create().start().resume().get();
        assertNotNull(splash.findViewById(R.id.track_txt).getAnimation());
        assertNotNull(splash.findViewById(R.id.pro_txt).getAnimation());
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertStarted(splash, SelectPhoto.class);
    }

    @Test
    public void permissionScreenAsksAndContinuesOnlyWithAllThree() {
        PremissionActivity screen = Robolectric.setupActivity(PremissionActivity.class);
        click(screen, "Allow permissions");
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The allow button requests write storage, camera and read storage, in that order, with
        // request code 1.
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA, READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Clearing what was started so far means the later checks see only what Continue starts.
        shadowOf(screen).clearNextStartedActivities();
        // With two of the three permissions granted, Continue toasts and starts nothing; once read
        // storage is granted, allow only toasts and Continue stores OneTimeRun as "1" and opens
        // SelectPhoto.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        click(screen, "Continue");
        assertEquals("Pleas give compulsory permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        click(screen, "Allow permissions");
        assertEquals("You already give permission about READ & WRITE Permission", ShadowToast.getTextOfLatestToast());
        click(screen, "Continue");
        assertEquals("1", new PreferenceStore(screen).getString("OneTimeRun"));
        assertStarted(screen, SelectPhoto.class);
    }

    @Test
    public void photosComeFromCameraAndGallery() throws Exception {
        SelectPhoto screen = Robolectric.setupActivity(SelectPhoto.class);
        screen.findViewById(R.id.addme).performClick();
        assertFalse(find(dialog().getWindow().getDecorView(), "Add Photo!").isEmpty());
        // The add dialog is titled Add Photo!; item 2 closes it without starting anything, while
        // item 0 is the camera and item 1 the gallery.
        dialog().getListView().performItemClick(null, 2, 2);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The camera photo fills the me image at its full 30x50 size; the gallery request is a
        // chooser wrapping ACTION_OPEN_DOCUMENT.
        Intent camera = pick(screen, R.id.addme, 0, solid(30, 50, Color.GREEN), Activity.RESULT_OK);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertPhoto(screen.meImage, 30, 50, Color.GREEN);
        Intent gallery = pick(screen, R.id.addcrush, 1, solid(70, 20, Color.YELLOW), Activity.RESULT_OK);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertPhoto(screen.crushImage, 70, 20, Color.YELLOW);
        // A cancelled camera pick leaves the earlier green me photo in place.
        pick(screen, R.id.addme, 0, solid(10, 10, Color.BLACK), Activity.RESULT_CANCELED);
        assertPhoto(screen.meImage, 30, 50, Color.GREEN);
    }

    @Test
    public void galleryTakesAPathFromADownloadsDocument() throws Exception {
        // Registering a provider for the downloads documents authority lets a downloads document
        // Uri resolve; the first gallery pick is cancelled only to obtain the request intent.
        String downloads = "com.android.providers.downloads.documents";
        ProviderInfo provider = new ProviderInfo();
        provider.authority = downloads;
        provider.packageName = "com.android.providers.downloads";
        provider.name = "DownloadStorageProvider";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(provider.packageName, provider.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        SelectPhoto screen = Robolectric.setupActivity(SelectPhoto.class);
        Intent asked = pick(screen, R.id.addme, 1, solid(30, 20, Color.GREEN), Activity.RESULT_CANCELED);
        // pick() wrote the 30-wide PNG to filesDir/30.png, and the raw: document id carries that
        // path, so the app must read the photo from it.
        File file = new File(screen.getFilesDir(), "30.png");
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(downloads, "raw:" + file.getPath())));
        assertPhoto(screen.meImage, 30, 20, Color.GREEN);
    }

    @Test
    public void continueScalesBothSavesThemAndShowsThemOnTheDashboard() throws Exception {
        SelectPhoto screen = Robolectric.setupActivity(SelectPhoto.class);
        pick(screen, R.id.addme, 1, solid(40, 20, Color.RED), Activity.RESULT_OK);
        click(screen, "Continue");
        // With only the me photo picked, Continue toasts; after crush is picked, the start does
        // not come at once, so the test idles until one is queued.
        assertEquals("Pleas Choose Both Photos", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.addcrush, 1, solid(80, 60, Color.BLUE), Activity.RESULT_OK);
        click(screen, "Continue");
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Both inputs, 40x20 and 80x60, are saved at 60x40 as a.png and b.png in this folder, with
        // their file Uris under myURI and crushURI.
        File dir = new File(Environment.getExternalStorageDirectory(), "Couple Photo Studio/Temp File");
        PreferenceStore prefs = new PreferenceStore(screen);
        assertEquals(Uri.fromFile(new File(dir, "a.png")).toString(), prefs.getString("myURI"));
        assertEquals(Uri.fromFile(new File(dir, "b.png")).toString(), prefs.getString("crushURI"));
        assertPhoto(BitmapFactory.decodeFile(dir + "/a.png"), 60, 40, Color.RED);
        assertPhoto(BitmapFactory.decodeFile(dir + "/b.png"), 60, 40, Color.BLUE);
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class,
                assertStarted(screen, DashBoard.class)).setup().get();
        // The dashboard loads the photos after setup, so the test waits for the crush drawable
        // before checking both.
        idleUntil(() -> dashBoard.crushImage.getDrawable() != null);
        assertPhoto(dashBoard.myImage, 60, 40, Color.RED);
        assertPhoto(dashBoard.crushImage, 60, 40, Color.BLUE);
    }

    @Test
    public void restoreAsksThenOpensOrDropsTheSavedPair() {
        SelectPhoto screen = Robolectric.setupActivity(SelectPhoto.class);
        View restore = screen.findViewById(R.id.restore);
        restore.performClick();
        // With nothing saved, restore only toasts.
        assertEquals("You didn't have previous editing photo!", ShadowToast.getTextOfLatestToast());
        TestSupport.savePair();
        restore.performClick();
        // The negative button deletes the saved pair and starts nothing; after a new save, the
        // positive button starts DashBoard and finishes SelectPhoto.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(saved(true));
        assertNull(saved(false));
        assertNull(shadowOf(screen).getNextStartedActivity());
        TestSupport.savePair();
        restore.performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertStarted(screen, DashBoard.class);
        assertTrue(screen.isFinishing());
    }

    private static Intent assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ArrayList<View> find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matches views whose text contains the given text, ignoring case; click() presses the
        // first match found.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private static void click(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).get(0).performClick();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Add button, then dialog item (0 camera, 1 gallery); the photo goes where the app reads it. */
    private static Intent pick(SelectPhoto screen, int button, int item, Bitmap photo, int result) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device
        screen.findViewById(button).performClick();
        dialog().getListView().performItemClick(null, item, item);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // The camera photo goes to the file named in EXTRA_OUTPUT, a gallery photo to filesDir
        // under its width: a 70-wide photo becomes 70.png, so two picks of equal width share a
        // file.
        File file = item == 0 ? new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(screen.getFilesDir(), photo.getWidth() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera result has no data intent and the app reads the EXTRA_OUTPUT file; a gallery
        // result carries the file Uri with read permission.
        shadowOf(screen).receiveResult(asked, result, item == 0 ? null
                : new Intent().setData(Uri.fromFile(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        return asked;
    }

    private static void assertPhoto(ImageView view, int width, int height, int color) {
        assertPhoto(((BitmapDrawable) view.getDrawable()).getBitmap(), width, height, color);
    }

    private static void assertPhoto(Bitmap bitmap, int width, int height, int color) {
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
        // Checks the size and the centre pixel; a 30x50 photo is sampled at (15, 25).
        assertEquals(color, bitmap.getPixel(width / 2, height / 2));
    }
}
