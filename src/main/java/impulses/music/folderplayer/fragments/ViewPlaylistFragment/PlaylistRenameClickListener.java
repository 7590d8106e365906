/*
 * Rename icon handler that only forwards the tap to the host through onRename; the rename itself
 * is done outside this class.
 */
package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.view.View;

class PlaylistRenameClickListener implements View.OnClickListener {

    final ViewPlaylistFragment fragment;

    PlaylistRenameClickListener(final ViewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onRename();
    }
}
