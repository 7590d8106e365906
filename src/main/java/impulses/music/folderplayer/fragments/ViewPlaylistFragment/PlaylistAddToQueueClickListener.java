/*
 * Sends a tap on the playlist's add-to-queue control to the host through the fragment's listener.
 */
package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.view.View;

class PlaylistAddToQueueClickListener implements View.OnClickListener {

    /**
     * listener is read at click time, so its value then is used.
     */
    final ViewPlaylistFragment fragment;

    PlaylistAddToQueueClickListener(final ViewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the tap to the host's onAddPlaylistToQueue callback.
     */
    @Override
    public void onClick(View v) {
        fragment.listener.onAddPlaylistToQueue();
    }
}
