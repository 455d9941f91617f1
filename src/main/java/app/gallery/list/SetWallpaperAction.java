/*
 * Sets a drawable as the device wallpaper after an interstitial ad is closed.
 * WallpaperActivity.setAsWallpaper installs it when its counter reaches 2 and an ad is loaded.
 */
package app.gallery.list;

import android.app.WallpaperManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import funny.animals.wallpapers.WallpaperActivity;

import java.io.IOException;

public class SetWallpaperAction extends AdListener {

    public final WallpaperActivity activity;
    public final Integer imageRes;

    public SetWallpaperAction(final WallpaperActivity activity, final Integer imageRes) {
        this.activity = activity;
        this.imageRes = imageRes;
    }

    @Override
    public void onAdClosed() {
        // Reloads the ad for the next cycle and restarts the counter before the deferred action
        // runs.
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        activity.adCounter = 0;
        WallpaperManager wpm = WallpaperManager.getInstance(activity.getApplicationContext());
        try {
            // An IOException is only printed, with no toast; the counter stays at 0 either way.
            wpm.setResource(imageRes);
            Toast.makeText(activity.getApplicationContext(), "Success Wallpaper", Toast.LENGTH_SHORT).show();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
