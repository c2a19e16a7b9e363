// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it only lets the app run.
package com.google.ads.mediation.admob;

/**
 * Names the network that an AdRequest's extras bundle is meant for.
 */
public class AdMobAdapter {
}
