/*
 * Builds the main screen: banner and interstitial ads, share, rate and more-apps cards, an
 * auto-flipping slideshow and a scrolling list of the same 40 wallpaper drawables. Taps on slides
 * or rows go through FlipperImageClickListener or ListItemClickListener. These read and reset the
 * public adCounter and interstitialAd fields here to decide whether an ad comes before
 * WallpaperActivity opens. The counter comes back in the "key" extra when WallpaperActivity
 * returns here, so the count of actions carries across both screens.
 */
package funny.animals.wallpapers;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.gallery.list.FlipperImageClickListener;
import app.gallery.list.MainActivityCallback;
import app.gallery.list.WallpaperItem;
import app.gallery.list.WallpaperListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public ViewFlipper flipper;
    public TextView moreAppsText;
    public InterstitialAd interstitialAd;
    public ViewGroup linearLayout;
    public CardView moreAppsCard,
            rateAppCard,
            shareCard;
    public List<WallpaperItem> wallpapers;
    /**
     * Counts actions toward the next interstitial; handlers compare it with 2 and reset it to 0
     * after an ad, or when none is loaded. Example: a row tap at 0 opens WallpaperActivity at 1,
     * one save there makes 2, and the next action shows an ad if one is loaded.
     */
    public Integer adCounter = 0;
    /**
     * Numbers the list titles from 1 and goes up once per item as the list is built.
     */
    public int nameCounter = 1;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        linearLayout = findViewById(R.id.linear);
        moreAppsText = findViewById(R.id.txt_moreapps);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt gives 0 when "key" is absent, so a launch without it also starts at 0.
            adCounter = extras.getInt("key");
        }

        String interstitialAdKey = getString(R.string.inter);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdKey);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdKey);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // This default listener reloads after any ad closes; click handlers replace it with their
        // own listener right after show().
        interstitialAd.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdClosed() {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
        );

        AdView adView = findViewById(R.id.adView0);
        adView.loadAd(new AdRequest.Builder().build());

        shareCard = findViewById(R.id.btn_share);
        shareCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // Shares a store listing link built from this app's package name as plain
                        // text.
                        intent.putExtra(
                                Intent.EXTRA_TEXT,
                                "https://play.google.com/store/apps/details?id=" + getPackageName()
                        );
                        startActivity(Intent.createChooser(intent, "Share App"));
                    }
                }
        );

        rateAppCard = findViewById(R.id.btn_rateapp);
        rateAppCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the store listing for this package name in whatever app handles
                        // the link.
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())
                                )
                        );
                    }
                }
        );

        moreAppsCard = findViewById(R.id.more_apps);
        moreAppsCard.setOnClickListener(
                new MoreAppsClickListener(
                        this
                )
        );

        flipper = findViewById(R.id.v_flipper);
        // resource id of the first of the consecutive wallpaper drawables
        int imageResStartId = R.drawable.wallpaper01;
        // Both the slideshow and the list hold this many wallpapers, at ids imageResStartId + 0
        // through + 39.
        int flipperCount = 40;
        for (int i = 0; i < flipperCount; i++) {
            // Example: i = 4 gives the id four above wallpaper01's.
            int imageRes = imageResStartId + i;
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imageRes);
            imageView.setOnClickListener(
                    new FlipperImageClickListener(
                            this,
                            imageRes
                    )
            );
            flipper.addView(imageView);
            // Each slide shows for three seconds; the slideshow starts by itself and fades between
            // images.
            flipper.setFlipInterval(3000);
            flipper.setAutoStart(true);
            flipper.setInAnimation(this, android.R.anim.fade_in);
            flipper.setOutAnimation(this, android.R.anim.fade_out);
        }

        wallpapers = new ArrayList<>();
        for (int i = 0; i < flipperCount; i++) {
            // Titles read as the wallpaper_activity string plus a number, so the 40th ends in "
            // 40".
            wallpapers.add(
                    new WallpaperItem(
                        getString(R.string.wallpaper_activity) + " " + nameCounter++,
                        imageResStartId + i
                    )
            );
        }

        // The list uses the same drawable ids as the slideshow, so row i and slide i open the same
        // image.
        WallpaperListAdapter wallpaperListAdapter = new WallpaperListAdapter(
            wallpapers,
            this,
            new MainActivityCallback(
                    this
            )
        );
        RecyclerView recyclerView = findViewById(R.id.listRecyclerView);
        // Declares that the RecyclerView's own size does not depend on its contents, which lets
        // layout skip re-measuring it when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wallpaperListAdapter);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Back is ignored here; the empty body skips the default, which would finish the activity.
     */
    @Override
    public void onBackPressed() {}
}
