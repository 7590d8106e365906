/*
 * Clears isTransitioning on every run, then calls setTransparency on the player's recycler view
 * only when both the fragment and that view exist, so it can run after the player is gone.
 */
package impulses.music.folderplayer.activities;

class TransparencyResetRunnable implements Runnable
{
    final HomeActivity homeActivity;

    TransparencyResetRunnable(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;
    } // TransparencyResetRunnable
    @Override
    public void run()
    {
        homeActivity.isTransitioning = false;

        // Resets transparency
        if(homeActivity.playerFragment != null && homeActivity.playerFragment.snappyRecyclerView != null)
        {
            homeActivity.playerFragment.snappyRecyclerView.setTransparency();

        } // if
    } // run
} // TransparencyResetRunnable
