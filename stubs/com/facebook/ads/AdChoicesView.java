// Plain stand-in for the ad network's AdChoices view (an empty view; no ad ever fills).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    /**
     * ad and expandable are ignored, so nothing is drawn, unlike the SDK's AdChoices view for the
     * ad.
     */
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
