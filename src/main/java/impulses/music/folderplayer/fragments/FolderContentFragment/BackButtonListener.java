/*
 * Makes the folder screen's back icon behave like the system back key by calling onBackPressed on
 * the fragment's host activity.
 */
package impulses.music.folderplayer.fragments.FolderContentFragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final FolderContentFragment fragment;

    BackButtonListener(FolderContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
