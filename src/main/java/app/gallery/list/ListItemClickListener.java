/*
 * Handles a tap on a list row by opening WallpaperActivity for the row's WallpaperItem and passing
 * the ad counter along, or by showing a ready interstitial first and leaving the launch to
 * ListAdAction.
 */
package app.gallery.list;

import android.content.Intent;
import android.view.View;

import funny.animals.wallpapers.MainActivity;
import funny.animals.wallpapers.WallpaperActivity;

public class ListItemClickListener implements View.OnClickListener {

    public final WallpaperListAdapter.ItemHolder holder;
    public final WallpaperItem item;

    public ListItemClickListener(final WallpaperListAdapter.ItemHolder holder, final WallpaperItem listElement) {
        this.holder = holder;
        this.item = listElement;
    }

    @Override
    public void onClick(final View v) {
        // The adapter's callback must be a MainActivityCallback or this cast throws; it is how a
        // row reaches the activity's ad state.
        MainActivity activity = ((MainActivityCallback) holder.adapter.callback).activity;
        Intent intent;
        // show the interstitial ad first once the counter reaches 2
        if (activity.adCounter == 2) {
            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
                // Set after show() so that ListAdAction, not the default reload listener, handles
                // the close.
                activity.interstitialAd.setAdListener(
                    new ListAdAction(activity, item)
                );
                return;
            } else {
                activity.adCounter = 0;
                intent = new Intent(activity, WallpaperActivity.class);
                intent.putExtra("ListElement", item);
                intent.putExtra("key", activity.adCounter);
            }
        } else {
            intent = new Intent(activity, WallpaperActivity.class);
            intent.putExtra("ListElement", item);
            // MainActivity's counter is not changed here; the next screen gets it plus one, so 0
            // or 1 becomes 1 or 2.
            intent.putExtra("key", activity.adCounter + 1);
        }
        // "activity1" makes WallpaperActivity read the Serializable "ListElement" extra.
        intent.putExtra("activity", "activity1");
        activity.startActivity(intent);
    }
}
