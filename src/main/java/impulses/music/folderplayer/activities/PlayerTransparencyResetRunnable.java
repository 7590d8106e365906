/*
 * Runnable that marks the activity's transition as finished. It then reapplies transparency on the
 * player fragment's snappy list when both the fragment and the list exist.
 */
package impulses.music.folderplayer.activities;

class PlayerTransparencyResetRunnable implements Runnable
{
    PlayerTransparencyResetRunnable(final HomeActivity activity)
    {
        mActivity = activity;
    }

    @Override
    public void run() {

        mActivity.isTransitioning = false;
        if(mActivity.playerFragment!=null && mActivity.playerFragment.snappyRecyclerView!=null)
            mActivity.playerFragment.snappyRecyclerView.setTransparency();
    }

    private final HomeActivity mActivity;
}
