/*
 * Saves a drawable as a JPEG in the shared image store once an interstitial ad is closed.
 * WallpaperActivity.saveImage installs it as the ad listener when its counter hits 2 and an ad is
 * loaded. onAdClosed then reloads the ad, resets the counter and performs the same save that
 * saveImage does directly.
 */
package app.gallery.list;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import funny.animals.wallpapers.WallpaperActivity;

import java.io.IOException;
import java.io.OutputStream;

public class SaveImageAction extends AdListener {

    public final WallpaperActivity activity;
    public final Integer imageRes;

    public SaveImageAction(final WallpaperActivity activity, final Integer imageRes) {
        this.activity = activity;
        this.imageRes = imageRes;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        activity.adCounter = 0;
        // Decodes the drawable at full size from the app's resources; the Integer is unboxed for
        // the call.
        Bitmap bitmap = BitmapFactory.decodeResource(
            activity.getResources(),
            imageRes
        );
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, "title");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserts a MediaStore row first, and its Uri is where the JPEG bytes go; each save adds a
        // new row, so repeated saves give separate images with the same title.
        Uri uri = activity.getContentResolver().insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        );
        try (OutputStream outputStream = activity
                .getContentResolver()
                .openOutputStream(uri)) {
            // Quality 100 is the highest JPEG setting; a false return is raised as an IOException
            // so the catch handles it like a stream failure.
            if (!bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                outputStream
            )) {
                throw new IOException("Image not written");
            }
            outputStream.close();
            // The toast shows only when the stream closes without an exception. On any failure
            // the row is removed and the user is told the save failed.
            Toast.makeText(
                activity.getApplicationContext(),
                "Saved Image",
                Toast.LENGTH_SHORT
            ).show();
        } catch (Exception exception) {
            System.err.println(exception.toString());
            // insert can return null, and then there is no row to remove.
            if (uri != null) {
                activity.getContentResolver().delete(uri, null, null);
            }
            Toast.makeText(
                activity.getApplicationContext(),
                "Save Failed",
                Toast.LENGTH_SHORT
            ).show();
        }
    }
}
