// Small replacement for the image loader: a request that puts a bitmap, drawable resource or
// drawable on an ImageView at once.
package com.c.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.c.a.g.e;

public class c_2 {
    private Object source;
    private e options;

    /** A new request; the view's own context loads resources, so the context is not kept. */
    public static c_2 a(Activity activity) {
        return new c_2();
    }

    /** A new request; the view's own context loads resources, so the context is not kept. */
    public static c_2 b(Context context) {
        return new c_2();
    }

    public c_2 a(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }

    public c_2 a(Integer resId) {
        this.source = resId;
        return this;
    }

    public c_2 a(Drawable drawable) {
        this.source = drawable;
        return this;
    }

    public c_2 a(e options) {
        this.options = options;
        return this;
    }

    /**
     * Sets the picture on view now: the bitmap (after the options' transformation), resource or
     * drawable; with no source, the options' placeholder or nothing.
     */
    public Target a(ImageView view) {
        if (source instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) source;
            if (options != null && options.transformation != null) {
                bitmap = options.transformation.a(bitmap);
            }
            view.setImageBitmap(bitmap);
        } else if (source instanceof Integer) {
            view.setImageResource((Integer) source);
        } else if (source instanceof Drawable) {
            view.setImageDrawable((Drawable) source);
        } else if (options != null && options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        } else {
            view.setImageDrawable(null);
        }
        return new Target();
    }

    /** What a request was put into. */
    public static class Target {

        /** Nothing is pending, so there is nothing to do. */
        public void b() {
        }
    }
}
