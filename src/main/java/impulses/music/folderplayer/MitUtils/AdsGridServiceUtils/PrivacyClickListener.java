/*
 * Opens the privacy policy through AdsHelper when the privacy link is clicked. It passes the
 * screen's activity field, which onCreate sets before attaching this listener.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.view.View;

import impulses.music.folderplayer.MitUtils.AdsHelper;

class PrivacyClickListener implements View.OnClickListener {

    final TrendingAppActivity activity;

    PrivacyClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdsHelper.openPrivacyPolicy(activity.activity);
    }
}
