// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it only lets the app run.
package com.google.android.gms.ads;

/**
 * Settings that apply to every ad request. The stand-in fetches nothing, so it keeps none of them.
 */
public class RequestConfiguration {

    public Builder toBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setMaxAdContentRating(String rating) {
            return this;
        }

        /** Tags requests as made for a child (1) or not (0). */
        public Builder c(int childDirectedTreatment) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
