/*
 * A sticker or added photo that shows a bitmap inside the drag frame and remove button of
 * StickerControls, and can be moved over a photo.
 */
package com.telranor.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A movable picture (a sticker or an added photo) on top of a photo.
 */
public class EditablePhotoView extends StickerControls {
    private final ImageView imageView;

    public EditablePhotoView(Context context) {
        super(context);
        this.imageView = new ImageView(context);
        // The frame hugs the scaled picture rather than the whole space it could take.
        this.imageView.setAdjustViewBounds(true);
        this.content.addView(this.imageView);
    }

    /**
     * The bitmap can be set or replaced at any time; the frame resizes to it because
     * adjustViewBounds is on.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
