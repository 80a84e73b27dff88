/*
 * Stores and reads back the two working photos as lossless PNG files in the app's cache directory,
 * one file per side, chosen by the boolean "me" flag. Every screen reads its starting photos
 * through loadBitmap and writes results back through saveBitmap, so each save overwrites the one
 * copy all later screens see.
 */
package com.telranor.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The two working photos, "me" and "crush", kept as PNG files in the cache dir. Clearing the cache
 * dir drops them.
 */
public class BitmapUtils {

    /**
     * The flag is the only thing that tells the two photos apart: true maps to "me.png" and false
     * to "crush.png". Both load and save go through here, so the names stay in step.
     */
    private static File photoFile(Context context, boolean me) {
        return new File(context.getCacheDir(), me ? "me.png" : "crush.png");
    }

    /** Returns the saved photo, or null when none is saved. */
    public static Bitmap loadBitmap(Context context, boolean me) {
        File file = photoFile(context, me);
        // A missing file is the normal "no photo yet" case and gives null here rather than an
        // error.
        if (!file.exists()) {
            return null;
        }
        // BitmapFactory also yields null when the file exists but cannot be decoded, so callers
        // get null in either case.
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static void saveBitmap(Context context, Bitmap bitmap, boolean me) {
        // try-with-resources closes the stream even if compress fails, so the cache file handle is
        // released.
        try (FileOutputStream out = new FileOutputStream(photoFile(context, me))) {
            // PNG is lossless, so quality 100 has no effect on the pixels, and repeated load/save
            // rounds do not degrade the photo.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is only logged; the caller is not told and the previous file may be
            // left partly overwritten.
            e.printStackTrace();
        }
    }
}
