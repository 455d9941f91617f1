// Stand-in for the ad service's interstitial; ads are an outside service and are not rebuilt here.
// A request loads at once; showing a loaded ad closes it right after, on the main looper, calling
// the listener set by then. A shown ad is no longer loaded until the next request.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    /**
     * Context is ignored.
     */
    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; any unit id loads.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
