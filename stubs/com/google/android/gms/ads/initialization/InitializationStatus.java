// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it only lets the app run.
package com.google.android.gms.ads.initialization;

/**
 * What the SDK's initialization found. The stand-in has nothing to report.
 */
public class InitializationStatus {
}
