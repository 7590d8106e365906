/*
 * Click handler that asks the held HomeActivity to open the fragment registered under the
 * "allPlaylists" tag.
 */
package impulses.music.folderplayer.activities;

import android.view.View;

class AllPlaylistsClickListener implements View.OnClickListener
{
    AllPlaylistsClickListener(final HomeActivity activity)
    {
        mActivity = activity;
    }

    @Override
    public void onClick(View view) {

        mActivity.openFragment("allPlaylists");
    }

    private final HomeActivity mActivity;
}
