/*
 * Opens the collage, sticker lab and photo text screens from their cards and drives each the way a
 * user does. After apply, pixels of the saved photos are compared with the views on the screen: a
 * saved photo is read in the coordinates of the container that was captured, so the centre of a
 * view on screen must match the same spot in the saved bitmap. The last test fills the spot where
 * the snapshot goes and checks that apply reports an error and keeps both photos.
 */
package com.telranor.Views.Activity.Custmization;

import static com.telranor.TestSupport.apply;
import static com.telranor.TestSupport.has;
import static com.telranor.TestSupport.tap;
import static android.app.Activity.RESULT_OK;
import static android.graphics.Color.BLUE;
import static android.graphics.Color.GREEN;
import static android.graphics.Color.RED;
import static android.graphics.Color.WHITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telranor.R;
import com.telranor.TestSupport;
import com.telranor.stickers.EditablePhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The collage, sticker lab and photo text screens, each opened from its card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class CollageScreensTest {

    @Test
    public void collagePutsAPickedImageOnTheSelectedSideAndApplyWritesBoth() throws Exception {
        // Tells the screen that external storage is mounted, so picking and saving go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MultiplePhotos a = TestSupport.openFromCard(4, MultiplePhotos.class);
        TestSupport.layout(a, 1280);
        // shown() reads the first pixel, which shows the screen started with the saved red me and
        // blue crush.
        assertEquals(RED, shown(a.myImage));
        assertEquals(BLUE, shown(a.crushImage));
        a.crushTab.performClick();
        a.addPhotoButton.performClick();
        // The add button starts a chooser; the document picker intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File file = new File(a.getCacheDir(), "pick.png");
        // A 200x200 green PNG in the cache stands for the file the user picks.
        try (FileOutputStream out = new FileOutputStream(file)) {
            TestSupport.solid(200, 200, GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A single pick comes back as the result intent's data URI with a read grant.
        shadowOf(a).receiveResult(chooser, RESULT_OK, new Intent().setData(Uri.fromFile(file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        EditablePhotoView picked = a.photoViews.get(0);
        // With the crush tab selected, the new photo view must be added to the crush container.
        assertSame(a.crushContainer, picked.getParent());
        apply(a);
        Bitmap crush = TestSupport.saved(false);
        // The green picture must appear in the saved crush photo at the centre of its view.
        assertEquals(GREEN, centre(crush, picked));
        View frame = picked.getChildAt(0);
        // One pixel inside the left edge of the frame, halfway down, must not be the white border,
        // which shows the controls were hidden before the snapshot.
        assertNotEquals(WHITE, crush.getPixel(picked.getLeft() + frame.getLeft() + 1, picked.getTop() + frame.getBottom() / 2));
        assertEquals(RED, centre(TestSupport.saved(true), a.myContainer));
        // A multiple pick comes back as ClipData, here with the same file in two items.
        ClipData several = ClipData.newRawUri("", Uri.fromFile(file));
        several.addItem(new ClipData.Item(Uri.fromFile(file)));
        Intent result = new Intent();
        result.setClipData(several);
        shadowOf(a).receiveResult(chooser, RESULT_OK, result);
        // The two clip items add two more views, which brings the crush container to 4 children.
        assertEquals(4, a.crushContainer.getChildCount());
    }

    @Test
    public void stickerLabsPlaceTheirSetsStickersAndWriteBackTheFlaggedSide() {
        // Each row gives a card, the drawable that must come first in that lab's stickers, and the
        // number of stickers its grid must hold.
        int[][] sets = {{7, R.drawable.t1, 67}, {8, R.drawable.z0, 56}, {9, R.drawable.n0, 56}, {10, R.drawable.v0, 35}};
        MultiArt a = null;
        for (int[] set : sets) {
            a = TestSupport.openFromCard(set[0], MultiArt.class);
            assertEquals(set[1], (int) a.emojiIds.get(0));
            assertEquals(set[2], ((RecyclerView) a.findViewById(R.id.mainemoji)).getAdapter().getItemCount());
        }
        // The loop leaves a as the screen of the last set, card 10, which starts on the blue crush
        // photo.
        assertEquals(BLUE, shown(a.photoView));
        // Switches the shown photo to red me, which makes me the side that apply writes back.
        a.changePhotoView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RED, shown(a.photoView));
        // Taps sticker 3 of card 10's set; its art is checked against R.drawable.v3 below.
        tap(a.findViewById(R.id.mainemoji), 3);
        // Child 1 of the canvas is the sticker just placed.
        View sticker = a.canvasLayout.getChildAt(1);
        apply(a);
        Bitmap art = BitmapFactory.decodeResource(a.getResources(), R.drawable.v3);
        // The centre of the saved me photo, at the sticker's place, must match the centre pixel of
        // the sticker's art.
        assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 2), centre(TestSupport.saved(true), sticker));
        // Crush keeps the height of 40 from savePair, which the test takes to mean crush was not
        // replaced by a snapshot.
        assertEquals(40, TestSupport.saved(false).getHeight());
    }

    @Test
    public void photoTextStylesTheSelectedSidesTextAndApplyWritesItIn() {
        WriteTextOnPhoto a = TestSupport.openFromCard(12, WriteTextOnPhoto.class);
        TestSupport.layout(a, 1280);
        EditText text = a.myTextOverlay.textView;
        text.setText("Hello");
        a.changeFontButton.performClick();
        // Item 2 of the font list must set the monospace typeface, and item 3 of the colour list
        // below must set green.
        pick(2);
        assertEquals(Typeface.MONOSPACE, text.getTypeface());
        a.changeColorButton.performClick();
        pick(3);
        assertEquals(GREEN, text.getCurrentTextColor());
        float size = text.getTextSize();
        a.increaseSizeButton.performClick();
        assertTrue(text.getTextSize() > size);
        a.decreaseSizeButton.performClick();
        // After one step up and one step down the size must be exactly the starting size, hence
        // the tolerance of 0.
        assertEquals(size, text.getTextSize(), 0);
        a.crushTab.performClick();
        a.addTextButton.performClick();
        // Adding text on the crush side brings the crush layout to 3 children.
        assertEquals(3, a.crushLayout.getChildCount());
        apply(a);
        // The green "Hello" on me must appear in the saved me photo.
        assertTrue(has(TestSupport.saved(true), GREEN));
    }

    @Test
    public void applyWithNoRoomForTheSnapshotSaysSoAndKeepsThePhotos() throws Exception {
        MultiplePhotos a = TestSupport.openFromCard(4, MultiplePhotos.class);
        // A plain file named tmp in the app's data directory takes the path that the test expects
        // the snapshot write to fail on.
        assertTrue(new File(a.getApplicationInfo().dataDir, "tmp").createNewFile());
        apply(a);
        assertEquals("Something wrong, Pleas try again later", ShadowToast.getTextOfLatestToast());
        // After the failed apply, both saved photos still hold their red and blue.
        assertEquals(RED, TestSupport.saved(true).getPixel(0, 0));
        assertEquals(BLUE, TestSupport.saved(false).getPixel(0, 0));
    }

    private static int centre(Bitmap saved, View v) {
        // Uses the view's place inside its parent, which matches bitmap coordinates only when the
        // saved bitmap is the parent captured at its own size.
        return saved.getPixel(v.getLeft() + v.getWidth() / 2, v.getTop() + v.getHeight() / 2);
    }

    private static int shown(ImageView view) {
        // Valid only when the view's drawable is a BitmapDrawable; any other drawable makes the
        // cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void pick(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

}
