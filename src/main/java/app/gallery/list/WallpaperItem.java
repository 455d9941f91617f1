/*
 * One list entry: a display title and a drawable id, made Serializable so it can travel in an
 * Intent extra.
 */
package app.gallery.list;

import java.io.Serializable;

public class WallpaperItem implements Serializable {
    public String title;
    public int imageRes;

    public WallpaperItem(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }
}
