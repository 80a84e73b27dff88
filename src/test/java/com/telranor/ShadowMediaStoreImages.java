/*
 * Stands in for MediaStore.Images.Media.getBitmap in tests, so a picked image file is decoded into
 * its real pixels instead of a blank bitmap.
 */
package com.telranor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Host setting (named in robolectric.properties): Robolectric's own MediaStore shadow answers every
 * getBitmap with a blank 100x100 bitmap; this one decodes the file as the platform does.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // A software allocator is required because a hardware bitmap cannot be read with getPixel,
        // and the tests read the pixels of decoded images.
        return ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, uri),
                (decoder, info, source) -> decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE));
    }
}
