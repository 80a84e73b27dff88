// Plain stand-in for the ad network's native banner ad (no ad ever fills).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    /**
     * context is dropped and registerViewForInteraction does nothing here, unlike the SDK's banner
     * ad.
     */
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    /** No ad is shown, so there is nothing to register. */
    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }
}
