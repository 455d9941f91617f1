// Stand-in for the ad service's ad listener; ads are an outside service and are not rebuilt here.
package com.google.android.gms.ads;

/**
 * Only onAdClosed, unlike the SDK listener.
 */
public class AdListener {

    /** Called when the interstitial closes. */
    public void onAdClosed() {
    }
}
