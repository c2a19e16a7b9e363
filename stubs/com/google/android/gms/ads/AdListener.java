// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it only lets the app run.
package com.google.android.gms.ads;

/**
 * Told what happens to an ad.
 */
public class AdListener {
    /** Called when a shown interstitial closes. */
    public void f() {
    }
}
