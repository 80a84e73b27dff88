// Small replacement for the photo filter library (not served by any registry): one step of a Filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * Declares only process here; the library's SubFilter also declares getTag and setTag.
 */
public interface SubFilter {
    /** Changes the pixels of the mutable bitmap and returns it. */
    Bitmap process(Bitmap bitmap);
}
