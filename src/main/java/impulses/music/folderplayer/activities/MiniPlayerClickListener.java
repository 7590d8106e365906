package impulses.music.folderplayer.activities;

import android.view.View;

// Opens the player at the current track when the list is not empty
class MiniPlayerClickListener implements View.OnClickListener
{
    final HomeActivity homeActivity;

    MiniPlayerClickListener(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;

    } // MiniPlayerClickListener

    @Override
    public void onClick(View v)
    {
        // Does nothing when the list is null or empty.
        if(HomeActivity.playQueue != null && HomeActivity.playQueue.getTracks().size() > 0)
        {
            // Opens the player
            homeActivity.openPlayer(HomeActivity.queuePosition);

            // Hides the mini player
            homeActivity.miniPlayer.setVisibility(View.INVISIBLE);

        } // if
    } // onClick
} // MiniPlayerClickListener
