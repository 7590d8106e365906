package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import d.a.a.t;
import d.a.a.y;

class AdsErrorListener implements t.a_2 {

    final AdsManager manager;

    AdsErrorListener(AdsManager manager) {
        this.manager = manager;
    }
    /**
     * Only logs. No listener callback fires on failure.
     */
    @Override
    public void a(y error) {
        Log.e("Error Grid Ads", "==>" + error.getMessage());
    }
}
