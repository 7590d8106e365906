/*
 * Runnable that makes queue position mIndex current and starts playing it through the activity,
 * either as a local song or as a track.
 */
package impulses.music.folderplayer.activities;

import impulses.music.folderplayer.models.PlaylistEntry;

class SelectItemRunnable implements Runnable
{
    SelectItemRunnable(final HomeActivity activity,final int index)
    {
        mActivity = activity;
        mIndex = index;
    }

    @Override
    public void run() {

        // The shared queuePosition changes before the lookup, so mIndex must be a valid position
        // in the queue.
        HomeActivity.queuePosition = mIndex;
        PlaylistEntry aux = HomeActivity.playQueue.getTracks().get(HomeActivity.queuePosition);
        // Selected entries hold a song and others a track; both branches clear the paused and
        // hidden-player flags.
        if(aux.isSelected())
        {
            HomeActivity.currentSong = aux.getSong();
            HomeActivity.isLocalSong = true;
            HomeActivity.isPaused=false;
            HomeActivity.playerHidden=false;
            mActivity.playSongAt(HomeActivity.queuePosition);
        }else
        {
            HomeActivity.currentTrack = aux.getTrack();
            HomeActivity.isLocalSong = false;
            HomeActivity.isPaused=false;
            HomeActivity.playerHidden=false;
            mActivity.playTrackAt(HomeActivity.queuePosition);
        }
    }

    private final HomeActivity mActivity;
    private final int mIndex;
}
