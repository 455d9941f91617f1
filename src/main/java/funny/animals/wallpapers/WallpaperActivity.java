/*
 * Shows one wallpaper full screen and offers share, set-as-wallpaper and save, plus a back card.
 * It learns which image to show from the launching intent: "activity1" carries a WallpaperItem in
 * "ListElement", and "activity2" carries a raw drawable id in "ima". Set and save bump adCounter.
 * When it is at 2 with an interstitial loaded, they show the ad and defer the action to
 * SetWallpaperAction or SaveImageAction. Going back follows the same rule and hands the counter to
 * MainActivity in the "key" extra.
 */
package funny.animals.wallpapers;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.gallery.list.SaveImageAction;
import app.gallery.list.SetWallpaperAction;
import app.gallery.list.WallpaperItem;

import java.io.IOException;
import java.io.OutputStream;

public class WallpaperActivity extends AppCompatActivity {

    public Button shareButton, setWallpaperButton, saveButton;
    public ConstraintLayout background;
    public InterstitialAd interstitialAd;
    public CardView backCard;
    /**
     * Image id for the "activity2" path, read from "ima"; listImageRes holds the id for the
     * "activity1" path.
     */
    public int imageRes;
    /**
     * Chooses the branch onCreate takes; it comes from the "activity" extra.
     */
    public String source;
    /**
     * Starts from the "key" extra; it is compared with 2 and reset to 0 when an action or a back
     * press arrives at 2.
     */
    public Integer adCounter = 0;
    public int listImageRes;

    /**
     * Sharing never changes the counter. Each call inserts a new MediaStore JPEG titled "title"
     * and shares its Uri; when the JPEG can't be written, the row is removed and nothing is
     * shared.
     */
    public static void shareImage(WallpaperActivity activity, Integer imageRes) {
        // Decodes the drawable at full size; the JPEG is written from this bitmap, not copied from
        // the resource file.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), imageRes);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, "title");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A new row is inserted on each share, and the chooser receives its content Uri.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri)) {
            // Quality 100; a false return becomes an IOException so that both kinds of failure
            // reach the same cleanup.
            if (!icon.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                throw new IOException("Image not written");
            }
            outputStream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            if (uri != null) {
                activity.getContentResolver().delete(uri, null, null);
            }
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Sets the drawable as the system wallpaper and counts the action toward the next ad. At 0 or
     * 1 the counter goes up and the wallpaper is set at once. At 2 with an ad loaded, the ad is
     * shown and SetWallpaperAction does the work when it closes. At 2 with no ad, the counter
     * resets to 0 and the wallpaper is set at once. Example: arriving from a list tap at 1, one
     * set makes 2, and the next set or save shows an ad.
     */
    public static void setAsWallpaper(WallpaperActivity activity, Integer imageRes) {
        if (activity.adCounter == 2) {
            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
                // Set after show() so that closing the ad triggers the wallpaper change; the
                // action also reloads the ad and resets the counter.
                activity.interstitialAd.setAdListener(
                        new SetWallpaperAction(activity, imageRes)
                );
                return;
            } else {
                activity.adCounter = 0;
                WallpaperManager wpm = WallpaperManager.getInstance(activity.getApplicationContext());
                try {
                    // On an IOException the stack trace is printed and no toast appears; the
                    // counter has already been reset.
                    wpm.setResource(imageRes);
                    Toast.makeText(activity.getApplicationContext(), "Success Wallpaper", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Counted before the attempt, so a failed set still moves toward the ad.
            activity.adCounter = activity.adCounter + 1;
            WallpaperManager wpm = WallpaperManager.getInstance(activity.getApplicationContext());
            try {
                wpm.setResource(imageRes);
                Toast.makeText(activity.getApplicationContext(), "Success Wallpaper", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same counter rule as setAsWallpaper, but the action is saving the drawable as a
     * JPEG in the shared image store; SaveImageAction runs the deferred save after an ad.
     */
    public static void saveImage(WallpaperActivity activity, Integer imageRes) {
        if (activity.adCounter == 2) {
            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
                activity.interstitialAd.setAdListener(
                        new SaveImageAction(activity, imageRes)
                );
                return;
            } else {
                // No ad is ready, so the count restarts and the save happens right away, as
                // SaveImageAction would do after an ad.
                activity.adCounter = 0;
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), imageRes);
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.TITLE, "title");
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // Each save inserts a new row titled "title"; if the JPEG cannot be written, the
                // row is deleted so no empty entry is left.
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        throw new IOException("Image not written");
                    }
                    outputStream.close();
                    Toast.makeText(activity.getApplicationContext(), "Saved Image", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    System.err.println(e.toString());
                    if (uri != null) {
                        activity.getContentResolver().delete(uri, null, null);
                    }
                    Toast.makeText(activity.getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Counted before saving, so a failed save still moves toward the ad.
            activity.adCounter = activity.adCounter + 1;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), imageRes);
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.TITLE, "title");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    throw new IOException("Image not written");
                }
                outputStream.close();
                Toast.makeText(activity.getApplicationContext(), "Saved Image", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                System.err.println(e.toString());
                if (uri != null) {
                    activity.getContentResolver().delete(uri, null, null);
                }
                Toast.makeText(activity.getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "key" leaves the counter at 0, because getInt returns 0 for an absent key.
            adCounter = extras.getInt("key");
        }
        String interstitialAdKey = getString(R.string.inter);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdKey);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdKey);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // This default listener reloads after each close; the set, save and back handlers swap in
        // their own after show().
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
        backCard = findViewById(R.id.btn_imageback);
        backCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back card and the system back key both go through navigateToMain, so
                        // both count toward the ad.
                        onImageBackClicked(WallpaperActivity.this);
                    }
                }
        );
        Bundle extras1 = getIntent().getExtras();
        if (extras1 != null) {
            source = extras1.getString("activity");
        }
        // Each branch stores its image id in a field and binds the three buttons to it; the two
        // branches differ only in where the id comes from.
        switch (source) {
            case "activity1":
                // The WallpaperItem comes back from the Serializable extra, and only its drawable
                // id is used.
                listImageRes = ((WallpaperItem) getIntent().getSerializableExtra("ListElement")).imageRes;
                background = findViewById(R.id.background);
                background.setBackgroundResource(listImageRes);
                shareButton = findViewById(R.id.btn_shareimage);
                shareButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareImage(WallpaperActivity.this, listImageRes);
                            }
                        }
                );
                setWallpaperButton = findViewById(R.id.btn_setwallpaper);
                setWallpaperButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setAsWallpaper(WallpaperActivity.this, listImageRes);
                            }
                        }
                );
                saveButton = findViewById(R.id.btn_saveimage);
                saveButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveImage(WallpaperActivity.this, listImageRes);
                            }
                        }
                );
                break;
            case "activity2":
                Bundle extras2 = getIntent().getExtras();
                if (extras2 != null) {
                    imageRes = extras2.getInt("ima");
                }
                background = findViewById(R.id.background);
                background.setBackgroundResource(imageRes);
                shareButton = findViewById(R.id.btn_shareimage);
                shareButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareImage(WallpaperActivity.this, imageRes);
                            }
                        }
                );
                setWallpaperButton = findViewById(R.id.btn_setwallpaper);
                setWallpaperButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setAsWallpaper(WallpaperActivity.this, imageRes);
                            }
                        }
                );
                saveButton = findViewById(R.id.btn_saveimage);
                saveButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveImage(WallpaperActivity.this, imageRes);
                            }
                        }
                );
                break;
        }
    }

    public static void onImageBackClicked(
            final WallpaperActivity activity
    ) {
        activity.navigateToMain();
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same ad check as the back card rather than simply
        // finishing.
        navigateToMain();
    }

    /**
     * Returns to MainActivity and passes the counter in "key". At 2 with an ad loaded, the ad
     * shows first and MainActivity opens on close with 0. At 2 without an ad, 0 is sent at once.
     * Otherwise the count plus one is sent, so 1 arrives as 2.
     */
    public final void navigateToMain() {
        Intent intent;
        if (adCounter == 2) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                // This anonymous listener replaces the default one, so after the ad closes it
                // reloads, resets the counter and opens MainActivity.
                interstitialAd.setAdListener(
                    new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            adCounter = 0;
                            Intent intent = new Intent(WallpaperActivity.this, MainActivity.class);
                            intent.putExtra("key", adCounter);
                            startActivity(intent);
                        }
                    }
                );
                return;
            } else {
                adCounter = 0;
                intent = new Intent(WallpaperActivity.this, MainActivity.class);
                intent.putExtra("key", adCounter);
            }
        } else {
            intent = new Intent(WallpaperActivity.this, MainActivity.class);
            intent.putExtra("key", adCounter + 1);
        }
        startActivity(intent);
    }
}
