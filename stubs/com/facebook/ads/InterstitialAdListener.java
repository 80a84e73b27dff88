// Plain stand-in for the ad network's interstitial listener. Only onError is ever called: no ad fills.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void onAdLoaded(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
