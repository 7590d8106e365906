/*
 * Replaces the shared play queue with the current playlist's entries in order, rewinds to the
 * first one and asks the host to play.
 */
package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class PlayAllClickListener implements View.OnClickListener {

    final ViewPlaylistFragment fragment;

    PlayAllClickListener(final ViewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // ADD ALL SONGS TO QUEUE AND PLAY THE PLAYLIST
        int size = HomeActivity.currentPlaylist.getTracks().size();
        HomeActivity.playQueue.getTracks().clear();
        for (int i=0; i<size; i++) {
            HomeActivity.playQueue.addTrack(HomeActivity.currentPlaylist.getTracks().get(i));
        }
        // Reset to 0 so playback starts at the playlist's first entry and not at an index left
        // over from the old queue.
        HomeActivity.queuePosition = 0;
        fragment.listener.onPlayAll();
    }
}
