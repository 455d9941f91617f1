/*
 * Opens WallpaperActivity for a slideshow image once the interstitial shown by
 * FlipperImageClickListener is closed. It mirrors the list path in ListAdAction but passes a raw
 * drawable id.
 */
package app.gallery.list;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import funny.animals.wallpapers.MainActivity;
import funny.animals.wallpapers.WallpaperActivity;

public class ShowWallpaperAfterAd extends AdListener {
    public final MainActivity activity;
    public final int imageRes;

    public ShowWallpaperAfterAd(final MainActivity activity, final int imageRes) {
        this.activity = activity;
        this.imageRes = imageRes;
    }

    @Override
    public void onAdClosed() {
        // After the reload, the counter is reset and 0 is sent as the new screen's starting count;
        // "activity2" with "ima" selects the raw-id branch there.
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        activity.adCounter = 0;
        Intent intent = new Intent(activity, WallpaperActivity.class);
        intent.putExtra("key", activity.adCounter);
        intent.putExtra("ima", imageRes);
        intent.putExtra("activity", "activity2");
        activity.startActivity(intent);
    }
}
