/*
 * Handles a tap on one of the slideshow images. It opens WallpaperActivity for that drawable, or
 * first shows an interstitial ad when MainActivity's shared counter has reached 2, leaving the
 * launch to ShowWallpaperAfterAd.
 */
package app.gallery.list;

import android.content.Intent;
import android.view.View;

import funny.animals.wallpapers.MainActivity;
import funny.animals.wallpapers.WallpaperActivity;

public class FlipperImageClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int imageRes;

    public FlipperImageClickListener(final MainActivity activity, final int imageRes) {
        this.activity = activity;
        this.imageRes = imageRes;
    }

    @Override
    public void onClick(final View v) {
        Intent intent;
        if (activity.adCounter == 2) {
            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
                activity.interstitialAd.setAdListener(
                    new ShowWallpaperAfterAd(activity, imageRes)
                );
                return;
            } else {
                // No ad is ready, so the cycle restarts and the new screen starts counting from 0.
                activity.adCounter = 0;
                intent = new Intent(activity, WallpaperActivity.class);
                intent.putExtra("key", activity.adCounter);
            }
        } else {
            intent = new Intent(activity, WallpaperActivity.class);
            // MainActivity's own counter is left unchanged; WallpaperActivity starts from the next
            // value, so 1 arrives there as 2.
            intent.putExtra("key", activity.adCounter + 1);
        }
        intent.putExtra("ima", imageRes);
        // "activity2" tells WallpaperActivity to read the image from the "ima" int rather than
        // from a WallpaperItem.
        intent.putExtra("activity", "activity2");
        activity.startActivity(intent);
    }
}
