// Plain stand-in for the ad network's ad type (no ad network runs here; no ad ever fills).
package com.facebook.ads;

/**
 * Declares no methods here, unlike the SDK's Ad, which declares methods such as loadAd and
 * destroy.
 */
public interface Ad {
}
