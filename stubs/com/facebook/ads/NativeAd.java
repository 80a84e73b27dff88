// Plain stand-in for the ad network's native ad with media (no ad ever fills).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    /**
     * context is dropped and registerViewForInteraction does nothing, where the SDK wires clicks
     * and impressions through them.
     */
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /** No ad is shown, so there is nothing to register. */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
