/*
 * Handles the back icon on the recents screen by running the host activity's normal back handling,
 * the same path the system back key takes.
 */
package impulses.music.folderplayer.fragments.RecentsFragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final RecentsFragment recentsFragment;

    BackButtonListener(RecentsFragment recentsFragment) {
        this.recentsFragment = recentsFragment;
    }

    @Override
    public void onClick(View v) {
        recentsFragment.getActivity().onBackPressed();
    }
}
