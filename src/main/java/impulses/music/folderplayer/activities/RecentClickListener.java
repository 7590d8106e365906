/*
 * Click handler that asks the held HomeActivity to open the fragment registered under the "recent"
 * tag.
 */
package impulses.music.folderplayer.activities;

import android.view.View;

class RecentClickListener implements View.OnClickListener
{
    RecentClickListener(final HomeActivity activity)
    {
        mActivity = activity;
    }

    @Override
    public void onClick(View view) {

        mActivity.openFragment("recent");
    }

    private final HomeActivity mActivity;
}
