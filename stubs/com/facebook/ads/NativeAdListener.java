// Plain stand-in for the ad network's native ad listener. Only onError is ever called: no ad fills.
package com.facebook.ads;

public interface NativeAdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void onAdLoaded(Ad ad);
}
