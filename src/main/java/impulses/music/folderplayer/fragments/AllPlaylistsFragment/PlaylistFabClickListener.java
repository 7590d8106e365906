/*
 * Create button handler: a click asks the host, through the fragment's PlaylistsListener, to start
 * a new playlist.
 */
package impulses.music.folderplayer.fragments.AllPlaylistsFragment;

import android.view.View;

class PlaylistFabClickListener implements View.OnClickListener {
    
    final AllPlaylistsFragment fragment;
    
    PlaylistFabClickListener(AllPlaylistsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {

        fragment.listener.onNewPlaylist();
    }
}
