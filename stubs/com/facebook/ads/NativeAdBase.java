// Plain stand-in for the ad network's native ad. No ad ever fills: a load reports onError.
package com.facebook.ads;

import android.view.View;

public class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: there is none, so the listener gets onError. */
    public void loadAd() {
        // A listener must be set first, since onError is called on it with no null check; the SDK
        // does not need one to load.
        listener.onError(this, new AdError("No ad to show for placement " + placementId));
    }

    /** Destroys the ad: nothing is held. */
    public void destroy() {
    }

    /** Unregisters the ad's views: none are registered. */
    public void unregisterView() {
    }

    /** Whether the ad has a call to action. */
    public boolean hasCallToAction() {
        return false;
    }

    /** Title. */
    public String getAdvertiserName() {
        // Always null in this stub, as are the other text getters, where the SDK returns the
        // loaded ad's text.
        return null;
    }

    /** Body. */
    public String getAdBodyText() {
        return null;
    }

    /** Call to action. */
    public String getAdCallToAction() {
        return null;
    }

    /** Social context. */
    public String getAdSocialContext() {
        return null;
    }

    /** Sponsored label. */
    public String getSponsoredTranslation() {
        return null;
    }

    /** No ad is shown, so there is nothing to touch. */
    public void setOnTouchListener(View.OnTouchListener listener) {
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        /** Labels the view with the tag. */
        public static void tagView(View view, NativeComponentTag tag) {
            view.setTag(tag);
        }
    }
}
