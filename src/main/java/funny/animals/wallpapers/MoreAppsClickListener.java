/*
 * A two-step handler for the more-apps card. The first tap reveals the more-apps text and puts a
 * MoreAppsResetClickListener on the layout, and the next tap opens a developer page link.
 */
package funny.animals.wallpapers;

import android.content.Intent;
import android.net.Uri;
import android.transition.TransitionManager;
import android.view.View;

public class MoreAppsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public int clicks;

    public MoreAppsClickListener(final MainActivity activity) {
        this.activity = activity;
        this.clicks = 0;
    }

    @Override
    public void onClick(final View v) {
        activity.linearLayout.setEnabled(true);
        clicks++;
        TransitionManager.beginDelayedTransition(activity.linearLayout);
        // clicks goes from 0 to 1 on the first tap; setting it back to 1 on the second means each
        // later tap reaches 2 again and opens the page, unless something else changes clicks
        // first.
        if (clicks == 1) {
            activity.moreAppsText.setVisibility(View.VISIBLE);
            activity.linearLayout.setOnClickListener(
                    new MoreAppsResetClickListener(this)
            );
        } else if (clicks == 2) {
            clicks = 1;
            activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")
                    )
            );
            TransitionManager.beginDelayedTransition(activity.linearLayout);
        }
    }
}
