// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it only lets the app run.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * A request for an ad. The stand-in fetches nothing; of the builder's settings it keeps only the
 * network extras, so that a test can see whether a request asked for non-personalized ads.
 */
public class AdRequest {
    private final Bundle networkExtras;

    private AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapter) {
        return this.networkExtras.getBundle(adapter.getName());
    }

    public static class Builder {
        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            this.networkExtras.putBundle(adapter.getName(), extras);
            return this;
        }

        /** Tags the request as made for a child. */
        public Builder j(boolean tag) {
            return this;
        }

        /** The highest content rating of the ads asked for. */
        public Builder i(String rating) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this.networkExtras);
        }
    }
}
