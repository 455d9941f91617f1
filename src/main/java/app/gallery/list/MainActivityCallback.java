/*
 * Carries the MainActivity to list row clicks, which cast the adapter's callback back to this type
 * to reach it.
 */
package app.gallery.list;

import funny.animals.wallpapers.MainActivity;

public class MainActivityCallback implements WallpaperListAdapter.ItemCallback {

    public final MainActivity activity;

    public MainActivityCallback(final MainActivity activity) {
        this.activity = activity;
    }

}
