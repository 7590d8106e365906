package impulses.music.folderplayer.activities;

import android.view.View;

// Opens the player at the current track when the list is not empty
class PlaylistClickListener implements View.OnClickListener
{
    /**
     * The field name shadows the class, so statics below are reached through this instance.
     */
    final HomeActivity HomeActivity;

    PlaylistClickListener(HomeActivity HomeActivity)
    {
        this.HomeActivity = HomeActivity;

    } // PlaylistClickListener

    @Override
    public void onClick(View v)
    {
        // Does nothing when the list is null or empty.
        if(HomeActivity.playQueue != null && HomeActivity.playQueue.getTracks().size() > 0)
        {
            // Opens the player
            HomeActivity.openPlayer(HomeActivity.queuePosition);

            // Hides the mini player
            HomeActivity.miniPlayer.setVisibility(View.INVISIBLE);

        } // if
    } // onClick
} // PlaylistClickListener
