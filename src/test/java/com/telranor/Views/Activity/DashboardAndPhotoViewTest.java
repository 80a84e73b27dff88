/*
 * Tests the dashboard activity DashBoard and the PhotoView it opens, each test starting from a
 * saved pair of solid photos. open() calls savePair() and then dashboard(), keeping the activity
 * in the dash field that link() and later checks use. Started activities are taken from the
 * application's queue, so each call to started() consumes one. savedPng() checks that saving or
 * sharing wrote exactly one PNG with me on the left and crush on the right. The card tests walk
 * all 19 cards of the two-column grid.
 */
package com.telranor.Views.Activity;

import static com.telranor.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telranor.R;
import com.telranor.Utils.BitmapUtils;
import com.telranor.data.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The dashboard's jobs, from a saved pair of photos, and the photo view it opens. */
@RunWith(RobolectricTestRunner.class)
public class DashboardAndPhotoViewTest {
    /**
     * Set by open(), so helpers and later steps reach the same dashboard.
     */
    private DashBoard dash;

    private DashBoard open() {
        savePair();
        return dash = dashboard();
    }

    /**
     * Samples row 0, column x of the bitmap an ImageView shows; a drawable that is not a
     * BitmapDrawable makes the cast throw.
     */
    private static int pixel(View image, int x) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(x, 0);
    }

    /**
     * Pops the next activity the application started, or returns null when none is queued.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The one PNG saved so far: "me" left, "crush" right. */
    private static File savedPng() {
        File[] files = new File(Environment.getExternalStorageDirectory(),
                "Couple Photo Lab/Couple Saved Photos").listFiles();
        // Exactly one file may be in the save folder, so saving once must write one PNG.
        assertEquals(1, files.length);
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        // At 120 wide, me still covers column 59 at row 39 and crush starts at column 60, so the
        // photos sit side by side with me first.
        assertEquals(120, png.getWidth());
        assertEquals(ME_COLOR, png.getPixel(59, 39));
        assertEquals(CRUSH_COLOR, png.getPixel(60, 0));
        return files[0];
    }

    @Test
    public void showsPhotosTitleAndCardsAndBackClosesDrawerFirst() throws Exception {
        open();
        assertEquals(ME_COLOR, pixel(dash.findViewById(R.id.myimg), 0));
        assertEquals(CRUSH_COLOR, pixel(dash.findViewById(R.id.crushimg), 0));
        assertEquals("Couple Photo Edit Lab", ((Toolbar) dash.findViewById(R.id.toolbar)).getTitle().toString());
        // Labels and icons are matched by card position, and each icon is compared by pixels
        // through sameAs.
        String[] labels = {"Blue Night", "Red Moon", "Deep Eyes", "Cartoonic", "Collage Photos", "One Pixel Lab",
                "Stickers", "Girl Lab", "Man Lab", "Fun Lab", "Tattoos", "Signatures", "Photo Text",
                "Photo Adjustment", "Cropping", "Sharpness", "Vignette", "Bug Report", "Feedback"};
        int[] icons = {R.drawable.cropping, R.drawable.sharpness, R.drawable.deep, R.drawable.cartoon,
                R.drawable.collage, R.drawable.pixler, R.drawable.sticker, R.drawable.girl, R.drawable.man,
                R.drawable.fun, R.drawable.tattoo, R.drawable.sign, R.drawable.textonphoto, R.drawable.adjustment,
                R.drawable.red, R.drawable.blue, R.drawable.vignettee, R.drawable.bugicon, R.drawable.feedback};
        RecyclerView grid = dash.findViewById(R.id.rv);
        assertEquals(19, grid.getAdapter().getItemCount());
        for (int i = 0; i < 19; i++) {
            View card = grid.findViewHolderForAdapterPosition(i).itemView;
            // first is the card in the same column of row 0 and rowStart the left card of this
            // row; for i 5, card 5 shares card 1's left and card 4's top, lies right of card 4 and
            // below card 1.
            View first = grid.findViewHolderForAdapterPosition(i % 2).itemView;
            View rowStart = grid.findViewHolderForAdapterPosition(i - i % 2).itemView;
            assertEquals(labels[i], ((TextView) card.findViewById(R.id.txt)).getText().toString());
            Bitmap icon = BitmapFactory.decodeResource(dash.getResources(), icons[i]);
            assertTrue(labels[i], icon.sameAs(((BitmapDrawable) ((ImageView) card.findViewById(R.id.imgv))
                    .getDrawable()).getBitmap()));
            assertEquals(first.getLeft(), card.getLeft());
            assertEquals(rowStart.getTop(), card.getTop());
            assertEquals(i % 2 == 1, card.getLeft() > rowStart.getLeft());
            assertEquals(i > 1, card.getTop() > first.getTop());
        }
        screenshot(dash, "dashboard.png");

        DrawerLayout drawer = dash.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so the first back press must
        // close it instead of finishing.
        drawer.openDrawer(GravityCompat.START, false);
        dash.onBackPressed();
        assertFalse(dash.isFinishing());
        // Idling a second, drawing once and then waiting for the drawer to report closed lets the
        // close finish; only then does the second back press finish the activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = dash.getWindow().getDecorView(); // drawing runs the drawer's closing slide
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        idleUntil(() -> !drawer.isDrawerOpen(GravityCompat.START));
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void saveWritesTheCombinedPngScansItAndToasts() {
        open().findViewById(R.id.savephoto).performClick();
        File png = savedPng();
        // The first broadcast must be a media scan for exactly the saved file, followed by the
        // success toast.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(png), scan.getData());
        assertEquals("Your photo successfully saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveKeepsAWiderAndTallerCrushWholeBesideMe() {
        // Me is 60x40 and crush 80x70, so the PNG must be their summed width, 140, and the larger
        // height, 70; pixel (139, 69) proves crush's bottom-right corner is kept.
        BitmapUtils.saveBitmap(RuntimeEnvironment.getApplication(), solid(60, 40, ME_COLOR), true);
        BitmapUtils.saveBitmap(RuntimeEnvironment.getApplication(), solid(80, 70, CRUSH_COLOR), false);
        dashboard().findViewById(R.id.savephoto).performClick();
        File[] files = new File(Environment.getExternalStorageDirectory(), "Couple Photo Lab/Couple Saved Photos").listFiles();
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(140, png.getWidth());
        assertEquals(70, png.getHeight());
        assertEquals(ME_COLOR, png.getPixel(59, 39));
        assertEquals(CRUSH_COLOR, png.getPixel(139, 69));
    }

    @Test
    public void unreadablePickedPhotosAreNotStoredAndThePickOpensAgain() {
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        // Both stored URIs name files that don't exist, so loading them fails.
        prefs.putString("myURI", Uri.fromFile(new File("/missing/a.png")).toString());
        prefs.putString("crushURI", Uri.fromFile(new File("/missing/b.png")).toString());
        Robolectric.buildActivity(DashBoard.class).setup();
        // The toast does not come at once, so the test idles until one appears; then SelectPhoto
        // must be started again and no me photo saved.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Pleas Choose Both Photos", ShadowToast.getTextOfLatestToast());
        assertEquals(SelectPhoto.class.getName(), started().getComponent().getClassName());
        assertNull(saved(true));
    }

    @Test
    public void shareWritesThePngAndOffersItAsAnImageStream() {
        open().findViewById(R.id.sharephoto).performClick();
        File png = savedPng();
        // Sharing writes the same PNG, then wraps an ACTION_SEND of type image/png with that
        // file's Uri as EXTRA_STREAM in a chooser.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editOpensSelectPhotoAsANewTask() {
        open().findViewById(R.id.editphoto).performClick();
        Intent edit = started();
        assertEquals(SelectPhoto.class.getName(), edit.getComponent().getClassName());
        // Masking ignores any other flags on the intent; both NEW_TASK and CLEAR_TASK must be set.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, edit.getFlags() & flags);
    }

    /** What the last tap started: a market link, or the type of what a chooser shares. */
    private String link() {
        // A chooser means a share: its inner text must contain the details link, and the result is
        // the action and type; otherwise it is the action and data Uri.
        Intent intent = started();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.telranor"));
            return send.getAction() + " " + send.getType();
        }
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void drawerItemsAndButtonsOpenMarketAndShare() {
        NavigationView nav = open().findViewById(R.id.nav_view);
        // items, buttons and links line up by index: each drawer item and then the button with the
        // matching label must lead to the same link.
        int[] items = {R.id.rate, R.id.share, R.id.moreapps};
        String[] buttons = {"Rate", "Share", "More"};
        String[] links = {Intent.ACTION_VIEW + " market://details?id=com.telranor",
                Intent.ACTION_SEND + " text/plain", Intent.ACTION_VIEW + " market://search?q=pub:Example Apps"};
        for (int i = 0; i < 3; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(links[i], link());
            ArrayList<View> found = new ArrayList<>();
            dash.getWindow().getDecorView().findViewsWithText(found, buttons[i], View.FIND_VIEWS_WITH_TEXT);
            // The text search also finds plain text views, so only Button views are kept before
            // the first is clicked.
            found.removeIf(v -> !(v instanceof Button));
            found.get(0).performClick();
            assertEquals(links[i], link());
        }
        // The home item starts DashBoard again and finishes the current one.
        nav.getMenu().performIdentifierAction(R.id.home, 0);
        assertTrue(dash.isFinishing());
        assertEquals(DashBoard.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void tappingThePhotosOpensPhotoView() {
        open().findViewById(R.id.mainlv).performClick();
        Intent intent = started();
        assertEquals(PhotoView.class.getName(), intent.getComponent().getClassName());
        // PhotoView is built from the very intent the tap started, so it must show the same two
        // photos; back finishes it.
        PhotoView view = Robolectric.buildActivity(PhotoView.class, intent).setup().get();
        assertEquals(ME_COLOR, pixel(view.findViewById(R.id.myimg), 0));
        assertEquals(CRUSH_COLOR, pixel(view.findViewById(R.id.crushimg), 0));
        view.onBackPressed();
        assertTrue(view.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachCardOpensItsScreen() throws Exception {
        // The expected text per card is the started class's simple name followed by each extra
        // key, with ? before a key whose boolean value is false or missing; e.g. card 7 gives
        // "MultiArt girlart".
        String[] screens = {"BlueNight", "RedMoon", "DeepEyes", "Cartoon", "MultiplePhotos", "OnePixelLab",
                "Stickers", "MultiArt girlart", "MultiArt", "MultiArt funart", "MultiArt tatoart", "Signature",
                "WriteTextOnPhoto", "AdjustmentActivity", "PhotoCropping", "AdjustmentActivity sharpness",
                "AdjustmentActivity photovignette", "Bug Report", "Feedback"};
        open();
        for (int i = 0; i < 19; i++) {
            layout(dash);
            Intent intent = tapCard(dash, i);
            // Cards 17 and 18 send mail as ACTION_SENDTO with a bare mailto: Uri and the label in
            // the subject.
            if (i >= 17) {
                assertEquals(Intent.ACTION_SENDTO + " mailto:", intent.getAction() + " " + intent.getData());
                assertEquals("Couple Photo Lab " + screens[i], intent.getStringExtra(Intent.EXTRA_SUBJECT));
                continue;
            }
            String name = intent.getComponent().getClassName();
            String got = name.substring(name.lastIndexOf('.') + 1);
            for (String key : intent.getExtras() == null ? new String[0] : intent.getExtras().keySet().toArray(new String[0])) {
                got += intent.getBooleanExtra(key, false) ? " " + key : " ?" + key;
            }
            assertEquals(screens[i], got);
            // Each started screen is also built and set up from its intent to show it opens;
            // whatever it starts is then cleared, so the next card's intent is read first.
            Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup();
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, so the mail cards start nothing and toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 17; i < 19; i++) {
            // Resetting toasts makes sure the assertion reads this card's toast, not the previous
            // one.
            ShadowToast.reset();
            assertNull(tapCard(dash, i));
            assertEquals("Pleas install Gmail or other Email Apps", ShadowToast.getTextOfLatestToast());
        }
    }
}
