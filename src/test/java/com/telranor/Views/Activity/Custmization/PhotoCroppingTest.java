/*
 * Drives the cropping screen through two uCrop requests: me first, then crush. For me it writes a
 * green result where uCrop's output URI points and returns OK; for crush it returns CANCELED. It
 * then checks that me was replaced by the crop, that crush kept its original photo, and that the
 * screen finishes after both.
 */
package com.telranor.Views.Activity.Custmization;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.graphics.Color.BLUE;
import static android.graphics.Color.GREEN;
import static android.graphics.Color.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.telranor.TestSupport;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/** The Cropping screen (card 14) crops "me", then "crush", with uCrop. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCroppingTest {

    @Test
    public void cropsMeThenCrushKeepingACroppedResultAndACancelledPhoto() throws Exception {
        PhotoCropping a = TestSupport.openFromCard(14, PhotoCropping.class);
        // The first request must carry the red me photo as its input.
        Intent me = cropRequest(a, RED);
        Uri output = me.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes a 30x20 green PNG where uCrop would save the crop, since uCrop does not run here.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            TestSupport.solid(30, 20, GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(me, RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Cancelling the crush crop with no data must leave the crush photo as it was.
        shadowOf(a).receiveResult(cropRequest(a, BLUE), RESULT_CANCELED, null);
        Bitmap cropped = TestSupport.saved(true);
        // The width of 30 and the green pixel show the me photo was replaced by the crop.
        assertEquals(30, cropped.getWidth());
        assertEquals(GREEN, cropped.getPixel(0, 0));
        Bitmap kept = TestSupport.saved(false);
        // Crush still has savePair's width of 60 and its blue colour.
        assertEquals(60, kept.getWidth());
        assertEquals(BLUE, kept.getPixel(0, 0));
        assertTrue(a.isFinishing());
    }

    /** The next crop screen started, after checking it is uCrop's and shows the photo of that colour. */
    private static Intent cropRequest(PhotoCropping a, int color) {
        // Takes the next started activity, checks it is uCrop's screen, and decodes its input file
        // to find which photo it holds.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), request.getComponent().getClassName());
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        assertEquals(color, BitmapFactory.decodeFile(input.getPath()).getPixel(0, 0));
        return request;
    }
}
