package impulses.music.folderplayer.activities;

import android.view.View;

// Opens the player at the current track when the list is not empty
class MiniPlayerArtClickListener implements View.OnClickListener
{
    final HomeActivity homeActivity;

    MiniPlayerArtClickListener(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;

    } // MiniPlayerArtClickListener

    @Override
    public void onClick(View v)
    {

        // Empty or null lists do nothing.
        if(HomeActivity.playQueue != null && HomeActivity.playQueue.getTracks().size() > 0)
        {
            // Opens the player
            homeActivity.openPlayer(HomeActivity.queuePosition);

            // Hides the mini player
            homeActivity.miniPlayer.setVisibility(View.INVISIBLE);

        } // if
    } // onClick
} // MiniPlayerArtClickListener
