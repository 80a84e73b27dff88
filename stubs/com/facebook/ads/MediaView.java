// Plain stand-in for the ad network's media view (an empty view; no ad ever fills).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view whose setListener drops its listener, where the SDK's media view plays ad media
 * and reports to it.
 */
public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No media plays, so the listener is never called. */
    public void setListener(MediaViewListener listener) {
    }
}
