// Plain stand-in for the ad network's ad icon view (an empty view; no ad ever fills).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    /**
     * An empty view that draws nothing, where the SDK's icon view shows the registered ad's icon.
     */
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
