/*
 * Forwards a tap on the folder screen's play-all button to the host's onPlayAllClicked, through
 * the owning fragment's listener.
 */
package impulses.music.folderplayer.fragments.FolderContentFragment;

import android.view.View;

class PlayAllListener implements View.OnClickListener {
    final FolderContentFragment fragment;

    PlayAllListener(FolderContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onPlayAllClicked();
    }
}
