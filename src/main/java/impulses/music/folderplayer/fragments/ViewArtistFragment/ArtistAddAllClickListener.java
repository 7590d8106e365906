/*
 * Replaces the shared play queue with every song of the current artist, in order, then asks the
 * fragment's listener to start playback through onPlayAllSongs.
 */
package impulses.music.folderplayer.fragments.ViewArtistFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.models.PlaylistEntry;

class ArtistAddAllClickListener implements View.OnClickListener {

    final ViewArtistFragment fragment;

    ArtistAddAllClickListener(final ViewArtistFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        HomeActivity.playQueue.getTracks().clear();
        // Each entry is flagged true with a song and no remote track, the form PlaylistAdapter
        // binds as a local song; queuePosition is not touched here.
        for (int i = 0; i < HomeActivity.currentArtist.getSongs().size(); i++) {
            PlaylistEntry entry = new PlaylistEntry(true,HomeActivity.currentArtist.getSongs().get(i), null);
            HomeActivity.playQueue.getTracks().add(entry);
        }
        fragment.listener.onPlayAllSongs();
    }

}
