// Small replacement for a bitmap transformation of the image loader. Nothing describes what the
// original did, so this one returns the bitmap as it is.
package jp.a.a.a;

import android.graphics.Bitmap;

public class b_2 {

    public Bitmap a(Bitmap bitmap) {
        return bitmap;
    }
}
