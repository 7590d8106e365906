/*
 * Closes the trending-apps screen by finishing the activity it was given when the back control is
 * clicked.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final TrendingAppActivity activity;

    BackClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
