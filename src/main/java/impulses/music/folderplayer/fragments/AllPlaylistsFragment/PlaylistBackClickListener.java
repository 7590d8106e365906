/*
 * Back arrow handler for the playlists screen: a click runs the hosting activity's onBackPressed,
 * the same as the system back key.
 */
package impulses.music.folderplayer.fragments.AllPlaylistsFragment;

import android.view.View;

class PlaylistBackClickListener implements View.OnClickListener {
    
    final AllPlaylistsFragment fragment;
    
    PlaylistBackClickListener(AllPlaylistsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {

        fragment.getActivity().onBackPressed();
    }
}
