package app.gallery.list;

import android.content.Intent;

import funny.animals.wallpapers.MainActivity;
import funny.animals.wallpapers.WallpaperActivity;

/**
 * Deferred launch for a flipper image. It resets the counter to 0 and opens WallpaperActivity with
 * the same extras as the direct branch.
 */
public class ShowWallpaperAfterAd extends c.b.b.a.e.a_2 {
    public final MainActivity activity;
    public final int imageRes;

    public ShowWallpaperAfterAd(final MainActivity activity, final int imageRes) {
        this.activity = activity;
        this.imageRes = imageRes;
    }

    @Override
    public void a() {
        activity.interstitialAd.b(new c.b.b.a.e.c_2.a_2().a());
        // Reset before the intent is built, so "key" carries 0.
        activity.adCounter = 0;
        Intent intent = new Intent(activity, WallpaperActivity.class);
        intent.putExtra("key", activity.adCounter);
        intent.putExtra("ima", imageRes);
        intent.putExtra("activity", "activity2");
        activity.startActivity(intent);
    }
}
