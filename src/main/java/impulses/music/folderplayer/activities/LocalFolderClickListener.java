/*
 * Each click asks the HomeActivity given at construction to open the fragment keyed "local"; the
 * clicked view itself is not used.
 */
package impulses.music.folderplayer.activities;

import android.view.View;

// Opens the local music section
class LocalFolderClickListener implements View.OnClickListener
{
    final HomeActivity homeActivity;

    LocalFolderClickListener(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;

    } // LocalFolderClickListener

    @Override
    public void onClick(View v)
    {
        homeActivity.openFragment("local");

    } // onClick
} // LocalFolderClickListener
