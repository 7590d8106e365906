/*
 * Runnable that sets the player fragment's overlayView to GONE, freeing its layout space;
 * playerFragment and that view must already exist when it runs.
 */
package impulses.music.folderplayer.activities;

import android.view.View;

class HideOverlayRunnable implements Runnable
{
    final HomeActivity homeActivity;

    HideOverlayRunnable(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;
    } // HideOverlayRunnable
    @Override
    public void run()
    {
        homeActivity.playerFragment.overlayView.setVisibility(View.GONE);

    } // run
} // HideOverlayRunnable
