// Fills a class of SDK 36 that Robolectric's WallpaperManager shadow needs on SDK 35.
package android.app.wallpaper;

/**
 * Empty, unlike the SDK class.
 */
public class WallpaperDescription {}
