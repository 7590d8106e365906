/*
 * Runnable that sets the player fragment's snappyRecyclerView to GONE, so it is hidden and takes
 * no layout space; playerFragment and that view must exist when it runs.
 */
package impulses.music.folderplayer.activities;

import android.view.View;

class HideCoverPagerRunnable implements Runnable
{
    final HomeActivity homeActivity;

    HideCoverPagerRunnable(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;
    } // HideCoverPagerRunnable
    @Override
    public void run()
    {
        homeActivity.playerFragment.snappyRecyclerView.setVisibility(View.GONE);

    } // run
} // HideCoverPagerRunnable
