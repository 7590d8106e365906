/*
 * Replaces the whole play queue with the album's songs in order, each as a local PlaylistEntry. It
 * then asks the fragment's album action listener to play them. An empty album leaves an empty
 * queue, and playAll is still called.
 */
package impulses.music.folderplayer.fragments.ViewAlbumFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.models.PlaylistEntry;

final class PlayAllClickListener implements View.OnClickListener {
    final ViewAlbumFragment viewAlbumFragment;

    PlayAllClickListener(ViewAlbumFragment viewAlbumFragment) {
        this.viewAlbumFragment = viewAlbumFragment;
    }

    @Override
    public void onClick(View v) {
        HomeActivity.playQueue.getTracks().clear();
        for (int i = 0; i < HomeActivity.albumSongs.getSongs().size(); i++) {
            PlaylistEntry playlistEntry = new PlaylistEntry(true,
                    HomeActivity.albumSongs.getSongs().get(i), null);
            HomeActivity.playQueue.getTracks().add(playlistEntry);
        }
        viewAlbumFragment.albumActionListener.playAll();
    }
}
