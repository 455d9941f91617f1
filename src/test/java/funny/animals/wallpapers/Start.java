/*
 * Starts the manifest's launcher activity under Robolectric and prints the flipper page count, the
 * adapter's row count and the names of the rows laid out. It then draws the decor view into a
 * bitmap and writes it as a PNG. It asserts nothing, so it fails only on an exception.
 */
package funny.animals.wallpapers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its host: launches the launcher activity as Android does,
 * prints what the home screen shows and saves a picture of it as target/home.png. An example, not
 * a test; run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher through the package manager starts whatever activity the manifest
        // marks as launcher; asSubclass throws ClassCastException if that class is not an
        // Activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        ViewFlipper flipper = home.findViewById(R.id.v_flipper);
        RecyclerView list = home.findViewById(R.id.listRecyclerView);
        System.out.println("Flipper pages: " + flipper.getChildCount());
        System.out.println("List rows: " + list.getAdapter().getItemCount());
        // getChildCount counts only rows laid out on screen, so fewer names may print than the row
        // count above.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.nameTextView)).getText());
        }

        View screen = home.getWindow().getDecorView();
        // Relies on the layout done by setup(); a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }
}
