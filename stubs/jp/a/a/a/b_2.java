// Stand-in for the one bitmap transformation the Photo Text screen hands the image loader. Its use
// does not show which transformation it is, so this one returns the bitmap as it is.
package jp.a.a.a;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class b_2 extends BitmapTransformation {
    private static final byte[] ID = b_2.class.getName().getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2;
    }

    @Override
    public int hashCode() {
        return b_2.class.getName().hashCode();
    }
}
