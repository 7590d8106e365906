package impulses.music.folderplayer.activities;

import android.view.View;

// Opens the player at the current track when the list is not empty
class PlaylistButtonClickListener implements View.OnClickListener
{
    final HomeActivity homeActivity;

    PlaylistButtonClickListener(HomeActivity HomeActivity)
    {
        this.homeActivity = HomeActivity;

    } // PlaylistButtonClickListener

    @Override
    public void onClick(View v)
    {

        // Here HomeActivity names the class, so trackList and currentTrackIndex are the statics.
        // Empty or null lists do nothing.
        if(HomeActivity.playQueue != null && HomeActivity.playQueue.getTracks().size() > 0)
        {
            // Opens the player
            homeActivity.openPlayer(HomeActivity.queuePosition);

            // Hides the mini player
            homeActivity.miniPlayer.setVisibility(View.INVISIBLE);

        } // if
    } // onClick
} // PlaylistButtonClickListener
