/*
 * Handles taps on TrendingAppActivity's app grid. The tapped position indexes the activity's
 * adsManager.gridAds list, and that entry's package name goes to AdsHelper.openPlayStore, with the
 * activity as the context.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.view.View;
import android.widget.AdapterView;

import impulses.music.folderplayer.MitUtils.AdsHelper;

/**
 * Opens the store page of the tapped app in the grid.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    final TrendingAppActivity activity;

    GridItemClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdsHelper.openPlayStore(activity, activity.adsManager.gridAds.get(position).getPackageName());
    }
}
