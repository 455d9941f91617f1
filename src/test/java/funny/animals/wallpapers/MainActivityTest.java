/*
 * Robolectric tests of the home screen. Each test builds MainActivity with an int "key" extra that
 * seeds its ad counter, clicks the flipper, list rows or cards, and reads the intent the activity
 * starts next through its shadow. The helpers home, tapFlipper, row, started and chosen are
 * package-level statics that WallpaperActivityTest imports. With the ad stub, an interstitial
 * shown at counter two closes only when a test idles the main looper. That is how the tests see
 * that the screen opens after the ad and not before.
 */
package funny.animals.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.list.WallpaperItem;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Wallpaper resource ids are taken as consecutive, so the n-th wallpaper is FIRST_WALLPAPER +
     * n - 1; the start test checks page 40 against FIRST_WALLPAPER + 39.
     */
    static final int FIRST_WALLPAPER = R.drawable.wallpaper01;
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=funny.animals.wallpapers";

    /**
     * setup() runs create, start and resume, so views and the adapter exist on return; key 1 here
     * arrives as key 2 on the next screen.
     */
    static MainActivity home(int key) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key", key)).setup().get();
    }

    /**
     * Clicks whatever page is current, so a showNext first makes it the second wallpaper.
     */
    static void tapFlipper(MainActivity home) {
        ((ViewFlipper) home.findViewById(R.id.v_flipper)).getCurrentView().performClick();
    }

    /**
     * getChildAt counts only rows laid out on screen, not adapter positions, so this works only
     * for visible rows; the tests use rows 0 and 1.
     */
    static View row(MainActivity home, int position) {
        return ((RecyclerView) home.findViewById(R.id.listRecyclerView)).getChildAt(position);
    }

    /**
     * getNextStartedActivity pops the intent and gives null when nothing was started, so a missing
     * launch fails here with a NullPointerException rather than an assertion message.
     */
    static Intent started(android.app.Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Checks the chooser's action and title, then returns the intent it wraps, which is the one
     * the button built.
     */
    static Intent chosen(android.app.Activity activity, String title) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void startShowsFortyWallpapersInFlipperAndList() {
        MainActivity home = home(0);
        ViewFlipper flipper = home.findViewById(R.id.v_flipper);
        assertEquals(40, flipper.getChildCount());
        assertTrue(flipper.isFlipping());
        assertEquals(FIRST_WALLPAPER + 39,
                shadowOf(flipper.getChildAt(39).getBackground()).getCreatedFromResId());
        assertEquals(40, ((RecyclerView) home.findViewById(R.id.listRecyclerView)).getAdapter().getItemCount());
        assertEquals("Wallpaper 1", ((TextView) row(home, 0).findViewById(R.id.nameTextView)).getText());
        assertEquals(FIRST_WALLPAPER,
                shadowOf(((ImageView) row(home, 0).findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId());
        assertEquals("Wallpaper 40", home.wallpapers.get(39).title);
        // The ad stub loads as soon as loadAd is called, so this holds once the activity has
        // requested an ad during start.
        assertTrue(home.interstitialAd.isLoaded());
    }

    @Test
    public void flipperTapOpensThatPageWithCounterPlusOne() {
        // Key 1 and one showNext: the second page opens with resource FIRST_WALLPAPER + 1 and
        // passes the counter on as 1 + 1 = 2.
        MainActivity home = home(1);
        ((ViewFlipper) home.findViewById(R.id.v_flipper)).showNext();
        tapFlipper(home);
        Intent intent = started(home, WallpaperActivity.class);
        assertEquals("activity2", intent.getStringExtra("activity"));
        assertEquals(FIRST_WALLPAPER + 1, intent.getIntExtra("ima", 0));
        assertEquals(2, intent.getIntExtra("key", -1));
    }

    @Test
    public void listRowTapOpensThatItem() {
        MainActivity home = home(0);
        row(home, 1).performClick();
        Intent intent = started(home, WallpaperActivity.class);
        assertEquals("activity1", intent.getStringExtra("activity"));
        WallpaperItem item = (WallpaperItem) intent.getSerializableExtra("ListElement");
        assertEquals("Wallpaper 2", item.title);
        assertEquals(FIRST_WALLPAPER + 1, item.imageRes);
        assertEquals(1, intent.getIntExtra("key", -1));
    }

    @Test
    public void shareAppCardSharesTheStoreLink() {
        MainActivity home = home(0);
        home.findViewById(R.id.btn_share).performClick();
        Intent share = chosen(home, "Share App");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAppCardViewsTheStoreLink() {
        MainActivity home = home(0);
        home.findViewById(R.id.btn_rateapp).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_LINK, intent.getDataString());
    }

    @Test
    public void moreAppsShowsTextThenOpensDeveloperPageAndLayoutTapResets() {
        MainActivity home = home(0);
        View moreApps = home.findViewById(R.id.more_apps);
        // The first tap only shows the text and the second opens the developer page. The tap on
        // linear then zeroes the count, so the third tap acts as a first tap again and starts
        // nothing.
        moreApps.performClick();
        assertEquals(View.VISIBLE, home.moreAppsText.getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
        moreApps.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        home.findViewById(R.id.linear).performClick();
        assertEquals(View.GONE, home.moreAppsText.getVisibility());
        moreApps.performClick();
        assertEquals(View.VISIBLE, home.moreAppsText.getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backOnHomeScreenDoesNothing() {
        MainActivity home = home(0);
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void atCounterTwoTheWallpaperScreenOpensWithKeyZeroOnlyAfterTheAdCloses() {
        // At key 2 the tap shows the ad instead of opening the screen. Only idling the looper runs
        // the stub's close callback, which opens the screen with key 0 and leaves adCounter at 0.
        MainActivity home = home(2);
        tapFlipper(home);
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(home, WallpaperActivity.class);
        assertEquals(FIRST_WALLPAPER, intent.getIntExtra("ima", 0));
        assertEquals(0, intent.getIntExtra("key", -1));
        assertEquals(0, (int) home.adCounter);

        // Set back to 2 to repeat the path from a list row. The null check before idling holds
        // only if the ad was loaded again after the first close, because the stub's show clears
        // loaded and an unloaded ad opens the screen at once.
        home.adCounter = 2;
        row(home, 0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        intent = started(home, WallpaperActivity.class);
        assertEquals("activity1", intent.getStringExtra("activity"));
        assertEquals(0, intent.getIntExtra("key", -1));
    }

    @Test
    public void atCounterTwoWithoutALoadedAdTheWallpaperScreenOpensAtOnceWithKeyZero() {
        MainActivity home = home(2);
        // A new stub instance has never had loadAd called, so isLoaded is false; the screen then
        // opens immediately with key 0 and the counter is still reset.
        home.interstitialAd = new InterstitialAd(home);
        tapFlipper(home);
        assertEquals(0, started(home, WallpaperActivity.class).getIntExtra("key", -1));
        assertEquals(0, (int) home.adCounter);

        home.adCounter = 2;
        row(home, 0).performClick();
        assertEquals(0, started(home, WallpaperActivity.class).getIntExtra("key", -1));
    }
}
