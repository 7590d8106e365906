package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.view.View;

class PlaylistBackClickListener implements View.OnClickListener {

    final ViewPlaylistFragment fragment;

    PlaylistBackClickListener(final ViewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the tap to the host's onBackClicked callback.
     */
    @Override
    public void onClick(View v) {
        fragment.listener.onBackClicked();
    }
}
