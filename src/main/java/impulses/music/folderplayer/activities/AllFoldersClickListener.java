/*
 * Click handler tied to one HomeActivity: every click asks that activity to open the fragment
 * keyed "allFolders", and the clicked view is not used.
 */
package impulses.music.folderplayer.activities;

import android.view.View;

class AllFoldersClickListener implements View.OnClickListener
{
    final HomeActivity homeActivity;

    AllFoldersClickListener(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;

    } // AllFoldersClickListener

    @Override
    public void onClick(View v)
    {
        homeActivity.openFragment("allFolders");

    } // onClick
} // AllFoldersClickListener
