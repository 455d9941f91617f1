// Stand-in for the ad service's ad request; ads are an outside service and are not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

    /** Request builder. */
    public static class Builder {
        /**
         * No options, unlike the SDK builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
