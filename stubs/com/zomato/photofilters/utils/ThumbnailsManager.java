// Small replacement for the photo filter library (not served by any registry): a queue of thumbnails
// that are scaled down and run through their filters.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    /** Thumbnail side in dp. */
    private static final int THUMBNAIL_SIZE = 100;
    private static final List<ThumbnailItem> queue = new ArrayList<>();

    public static void clearThumbs() {
        queue.clear();
    }

    public static void addThumb(ThumbnailItem item) {
        queue.add(item);
    }

    /**
     * Scales each queued item's image to a square thumbnail and replaces it with its filter's
     * result. Returns the items in queue order, in a new list that clearThumbs leaves alone.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = Math.round(THUMBNAIL_SIZE * context.getResources().getDisplayMetrics().density);
        for (ThumbnailItem item : queue) {
            item.image = item.filter.processFilter(Bitmap.createScaledBitmap(item.image, size, size, false));
        }
        return new ArrayList<>(queue);
    }
}
