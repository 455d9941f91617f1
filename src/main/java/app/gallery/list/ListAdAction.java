/*
 * Runs the list-row wallpaper launch that was held back while an interstitial ad showed; it is
 * installed as the ad's listener right after show().
 */
package app.gallery.list;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import funny.animals.wallpapers.MainActivity;
import funny.animals.wallpapers.WallpaperActivity;

public class ListAdAction extends AdListener {

    public final MainActivity activity;
    public final WallpaperItem item;

    public ListAdAction(final MainActivity activity, final WallpaperItem listElement) {
        this.activity = activity;
        this.item = listElement;
    }

    @Override
    public void onAdClosed() {
        // Requests the next ad so a later counter hit can show one; the counter restarts at 0 and
        // is passed on as the new screen's starting value.
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        activity.adCounter = 0;
        Intent intent = new Intent(activity, WallpaperActivity.class);
        intent.putExtra("ListElement", item);
        intent.putExtra("key", activity.adCounter);
        intent.putExtra("activity", "activity1");
        activity.startActivity(intent);
    }
}
