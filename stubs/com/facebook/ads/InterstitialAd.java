// Plain stand-in for the ad network's interstitial ad. No ad ever fills, so it is never loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: there is none, so a listener, if set, gets onError. */
    public void loadAd() {
        // Calls onError at once, inside loadAd, where the SDK reports the result later.
        if (listener != null) {
            listener.onError(this, new AdError("No ad to show for placement " + placementId));
        }
    }

    /** Destroys the ad: nothing is held. */
    public void destroy() {
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad: there is none. */
    public void show() {
    }
}
