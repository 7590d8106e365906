package impulses.music.folderplayer.activities;

import android.view.View;

class HideSecondOverlayRunnable implements Runnable
{
    final HomeActivity homeActivity;

    HideSecondOverlayRunnable(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;
    } // HideSecondOverlayRunnable
    @Override
    public void run()
    {
        // playerFragment and snappyRecyclerView must exist when this runs. GONE frees the list's
        // layout space.
        homeActivity.playerFragment.snappyRecyclerView.setVisibility(View.GONE);

    } // run
} // HideSecondOverlayRunnable
