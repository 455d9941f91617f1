/*
 * Robolectric tests of the wallpaper screen. The screen helper builds WallpaperActivity from an
 * intent, either one popped from MainActivity's taps or one made up with "ima" and a given "key",
 * and the tests click its set, save, share and back buttons. Results are read back through the
 * shadow content resolver, the MediaStore images table, WallpaperManager and the latest toast. Two
 * fakes make writes fail: FullStorage for media files and the UnwritableWallpaper shadow for the
 * wallpaper. closeAd delivers the stub interstitial's close.
 */
package funny.animals.wallpapers;

import static funny.animals.wallpapers.MainActivityTest.FIRST_WALLPAPER;
import static funny.animals.wallpapers.MainActivityTest.chosen;
import static funny.animals.wallpapers.MainActivityTest.home;
import static funny.animals.wallpapers.MainActivityTest.row;
import static funny.animals.wallpapers.MainActivityTest.started;
import static funny.animals.wallpapers.MainActivityTest.tapFlipper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    /**
     * The fourth wallpaper, with resource ids taken as consecutive.
     */
    static final int WALLPAPER = FIRST_WALLPAPER + 3;

    static WallpaperActivity screen(Intent intent) {
        return Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    }

    /**
     * Mimics a flipper launch: "activity2" with the resource id in "ima", and key as the ad
     * counter the screen starts with.
     */
    static WallpaperActivity screen(int key) {
        return screen(new Intent().putExtra("activity", "activity2").putExtra("ima", WALLPAPER).putExtra("key", key));
    }

    /**
     * Checks that the stream holds over 100 bytes and starts with FF D8, the JPEG start-of-image
     * marker; the & 0xFF turns each signed byte into 0 to 255 so it can equal 0xFF.
     */
    static void assertJpeg(WallpaperActivity activity, Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            byte[] bytes = in.readAllBytes();
            assertTrue(bytes.length > 100);
            assertEquals(0xFF, bytes[0] & 0xFF);
            assertEquals(0xD8, bytes[1] & 0xFF);
        }
    }

    /**
     * Takes the last row of an unsorted query as the newest insert and rebuilds its content URI
     * from the _ID column.
     */
    static Uri lastSavedImage(WallpaperActivity activity) {
        try (Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(cursor.moveToLast());
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
        }
    }

    static boolean isWallpaper(WallpaperActivity activity, int imageRes) {
        return WallpaperManager.getInstance(activity).hasResourceWallpaper(imageRes);
    }

    /**
     * Runs the close callback the stub interstitial posted to the main looper, along with anything
     * else queued there.
     */
    static void closeAd() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts every row in the images table, so zero means no failed write left a row behind.
     */
    static int savedImages(WallpaperActivity activity) {
        try (Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Storage that is full: every write to the next media rows fails. */
    static class FullStorage extends OutputStream {
        /**
         * Set once the activity closes the stream, which shows it closes its output even when
         * writing fails.
         */
        boolean closed;

        /**
         * Registers itself as the output stream for image ids 1 to 4, the ids the next inserted
         * rows are expected to get, so opening any of them for writing returns this stream. Four
         * ids cover the one share and three saves of the failing test.
         */
        FullStorage(WallpaperActivity activity) {
            for (int id = 1; id <= 4; id++) {
                shadowOf(activity.getContentResolver()).registerOutputStream(
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), this);
            }
        }

        @Override
        public void write(int b) throws IOException {
            throw new IOException("No space left on device");
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Implements(WallpaperManager.class)
    public static class UnwritableWallpaper {
        @Implementation
        protected int setResource(int resid, int which) throws IOException {
            throw new IOException("wallpaper not written");
        }
    }

    @Test
    public void showsTheWallpaperChosenInFlipperOrList() {
        MainActivity home = home(0);
        tapFlipper(home);
        WallpaperActivity fromFlipper = screen(started(home, WallpaperActivity.class));
        assertEquals(FIRST_WALLPAPER, shadowOf(fromFlipper.background.getBackground()).getCreatedFromResId());
        // Key 0 on the home screen arrives here as 1.
        assertEquals(1, (int) fromFlipper.adCounter);

        row(home, 1).performClick();
        WallpaperActivity fromList = screen(started(home, WallpaperActivity.class));
        assertEquals(FIRST_WALLPAPER + 1, shadowOf(fromList.background.getBackground()).getCreatedFromResId());
    }

    @Test
    public void shareImageSharesAMediaStoreJpegAndKeepsTheCounter() throws Exception {
        WallpaperActivity activity = screen(1);
        activity.findViewById(R.id.btn_shareimage).performClick();
        Intent share = chosen(activity, "Share Image");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertJpeg(activity, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing does not count: the counter stays at the 1 it started with, while a save would
        // raise it.
        assertEquals(1, (int) activity.adCounter);
    }

    @Test
    public void failedShareAndSavesShowNoSuccessAndLeaveNoRow() {
        WallpaperActivity activity = screen(1);
        FullStorage storage = new FullStorage(activity);
        activity.findViewById(R.id.btn_shareimage).performClick();
        // The failed share starts no chooser; the failed save shows "Save Failed" and closes the
        // stream.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btn_saveimage).performClick();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(storage.closed);

        ShadowToast.reset();
        // A new stub ad is unloaded, so the second save runs at once. After that, a key-2 screen
        // fails only after closeAd, and the table ends empty.
        activity.interstitialAd = new InterstitialAd(activity);
        activity.findViewById(R.id.btn_saveimage).performClick();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());

        activity = screen(2);
        ShadowToast.reset();
        activity.findViewById(R.id.btn_saveimage).performClick();
        closeAd();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedImages(activity));
    }

    @Test
    @Config(shadows = UnwritableWallpaper.class)
    public void failedSetWallpaperShowsNoSuccess() {
        // Fails the set three ways: directly at key 1, with an unloaded ad, and after the ad
        // closes at key 2. No toast is shown in any of them.
        WallpaperActivity activity = screen(1);
        activity.findViewById(R.id.btn_setwallpaper).performClick();
        activity.interstitialAd = new InterstitialAd(activity);
        activity.findViewById(R.id.btn_setwallpaper).performClick();
        activity = screen(2);
        activity.findViewById(R.id.btn_setwallpaper).performClick();
        closeAd();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void setWallpaperSetsItAndCountsOne() {
        WallpaperActivity activity = screen(0);
        activity.findViewById(R.id.btn_setwallpaper).performClick();
        assertTrue(isWallpaper(activity, WALLPAPER));
        assertEquals("Success Wallpaper", ShadowToast.getTextOfLatestToast());
        // Setting the wallpaper raises the counter from 0 to 1; saving likewise raises it from 1
        // to 2.
        assertEquals(1, (int) activity.adCounter);
    }

    @Test
    public void saveImageWritesAMediaStoreJpegAndCountsOne() throws Exception {
        WallpaperActivity activity = screen(1);
        activity.findViewById(R.id.btn_saveimage).performClick();
        assertJpeg(activity, lastSavedImage(activity));
        assertEquals("Saved Image", ShadowToast.getTextOfLatestToast());
        assertEquals(2, (int) activity.adCounter);
    }

    @Test
    public void backCardAndBackKeyOpenHomeWithCounterPlusOne() {
        WallpaperActivity activity = screen(1);
        activity.findViewById(R.id.btn_imageback).performClick();
        // Both the back card and the back key start home with key 1 + 1 = 2.
        assertEquals(2, started(activity, MainActivity.class).getIntExtra("key", -1));
        activity.onBackPressed();
        assertEquals(2, started(activity, MainActivity.class).getIntExtra("key", -1));
    }

    @Test
    public void atCounterTwoSetSaveAndBackRunOnlyAfterTheAdCloses() throws Exception {
        WallpaperActivity activity = screen(2);
        activity.findViewById(R.id.btn_saveimage).performClick();
        // At key 2 the click does nothing yet; the save, the toast and the reset to 0 come only
        // after closeAd. A fresh screen is built for each action because the counter is then 0.
        assertNull(ShadowToast.getTextOfLatestToast());
        closeAd();
        assertEquals("Saved Image", ShadowToast.getTextOfLatestToast());
        assertJpeg(activity, lastSavedImage(activity));
        assertEquals(0, (int) activity.adCounter);

        activity = screen(2);
        activity.findViewById(R.id.btn_setwallpaper).performClick();
        assertFalse(isWallpaper(activity, WALLPAPER));
        closeAd();
        assertTrue(isWallpaper(activity, WALLPAPER));
        assertEquals(0, (int) activity.adCounter);

        activity = screen(2);
        activity.findViewById(R.id.btn_imageback).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        closeAd();
        assertEquals(0, started(activity, MainActivity.class).getIntExtra("key", -1));
    }

    @Test
    public void atCounterTwoWithoutALoadedAdSetSaveAndBackResetAtOnce() throws Exception {
        WallpaperActivity activity = screen(2);
        // With an unloaded ad each action runs at once and still resets the counter, so it is set
        // back to 2 before the next action.
        activity.interstitialAd = new InterstitialAd(activity);
        activity.findViewById(R.id.btn_setwallpaper).performClick();
        assertTrue(isWallpaper(activity, WALLPAPER));
        assertEquals(0, (int) activity.adCounter);

        activity.adCounter = 2;
        activity.findViewById(R.id.btn_saveimage).performClick();
        assertEquals("Saved Image", ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) activity.adCounter);

        activity.adCounter = 2;
        activity.findViewById(R.id.btn_imageback).performClick();
        assertEquals(0, started(activity, MainActivity.class).getIntExtra("key", -1));
    }
}
