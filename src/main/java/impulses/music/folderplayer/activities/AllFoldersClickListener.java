package impulses.music.folderplayer.activities;

import android.view.View;

class AllFoldersClickListener implements View.OnClickListener
{
    /**
     * The field name shadows the class, so HomeActivity.x in this class refers to this instance.
     */
    final HomeActivity HomeActivity;

    AllFoldersClickListener(HomeActivity HomeActivity)
    {
        this.HomeActivity = HomeActivity;

    } // AllFoldersClickListener

    @Override
    public void onClick(View v)
    {
        // The section is chosen by the literal key "allFolders".
        HomeActivity.openFragment("allFolders");

    } // onClick
} // AllFoldersClickListener
