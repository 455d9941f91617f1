/*
 * Resets the state shared with a MoreAppsClickListener when the linear layout is tapped. It writes
 * that listener's clicks field and the activity's views, so the two listeners work on one counter.
 */
package funny.animals.wallpapers;

import android.transition.TransitionManager;
import android.view.View;

/**
 * Tap on linearLayout after a more-apps click. It hides the text, restarts the two-step count and
 * disables the layout until the next more-apps click.
 */
public class MoreAppsResetClickListener implements View.OnClickListener {

    public final MoreAppsClickListener moreApps;

    public MoreAppsResetClickListener(final MoreAppsClickListener moreApps) {
        this.moreApps = moreApps;
    }

    @Override
    public void onClick(final View v) {
        moreApps.activity.moreAppsText.setVisibility(View.GONE);
        // Zeroing the count makes the next more-apps tap show the text again instead of opening
        // the store page.
        moreApps.clicks = 0;
        moreApps.activity.linearLayout.setEnabled(false);
        TransitionManager.beginDelayedTransition(moreApps.activity.linearLayout);
    }
}
