/*
 * Runs the uCrop screen twice in a row, for the "me" photo and then for the "crush" photo. The
 * croppingMe flag, set just before each start, tells onActivityResult which side the returned crop
 * belongs to. Each result, or a cancel, moves on to the next photo, and the activity closes itself
 * after the second.
 */
package com.telranor.Views.Activity.Custmization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.telranor.Utils.BitmapUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Crops the "me" photo and then the "crush" photo in uCrop's screen, saving each cropped result;
 * a cancelled crop leaves that photo as it was. Finishes after the second.
 */
public class PhotoCropping extends AppCompatActivity {

    /** True while the "me" photo is in the crop screen, false for the "crush" photo. */
    boolean croppingMe;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first crop starts straight away; this activity shows no layout of its own.
        crop(true);
    }

    /** Writes that side's photo to a cache file and opens the crop screen on it. */
    private void crop(boolean me) {
        croppingMe = me;
        // Both rounds reuse the same source and result file names, so the second round overwrites
        // the first round's temporary files.
        File source = new File(getCacheDir(), "crop_source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // The photo is written out again as a file because uCrop works from a Uri, not from a
            // Bitmap.
            BitmapUtils.loadBitmap(this, me).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // start(this) opens uCrop for a result, which arrives in onActivityResult with
        // UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(source), Uri.fromFile(new File(getCacheDir(), "crop_result.png"))).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass, which has already run.
        if (requestCode != UCrop.REQUEST_CROP) {
            return;
        }
        // Only RESULT_OK saves. A cancel skips the save but still moves on, so the photo stays as
        // it was.
        if (resultCode == RESULT_OK) {
            // croppingMe still holds the side that was being cropped, because crop() has not been
            // called again yet.
            BitmapUtils.saveBitmap(this, BitmapFactory.decodeFile(UCrop.getOutput(data).getPath()), croppingMe);
            Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
        }
        // Whatever the result, the "me" round always leads to the "crush" round, and the "crush"
        // round always ends the activity.
        if (croppingMe) {
            crop(false);
        } else {
            finish();
        }
    }
}
