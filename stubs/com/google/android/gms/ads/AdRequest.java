// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it only lets the app run.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * A request for an ad. The stand-in fetches nothing, so it keeps none of the builder's settings.
 */
public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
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
            return new AdRequest();
        }
    }
}
