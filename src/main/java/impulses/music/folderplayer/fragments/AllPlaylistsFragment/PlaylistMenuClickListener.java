/*
 * Carries out the long-press menu choice for one playlist, picked by its index in
 * HomeActivity.playlistStore. Choices are matched by their displayed title, so the titles in the
 * playlist_popup menu must read exactly Play, Add to Queue, Delete or Rename. Any other title does
 * nothing and is still reported as handled.
 */
package impulses.music.folderplayer.fragments.AllPlaylistsFragment;

import android.os.AsyncTask;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.models.PlaylistEntry;

class PlaylistMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    
    final PlaylistItemClickListener listener;
    final int position;
    
    PlaylistMenuClickListener(PlaylistItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getTitle().equals("Play")) {

            // Play makes this playlist current and rebuilds the queue from it, discarding whatever
            // the queue held before.
            HomeActivity.currentPlaylist = HomeActivity.playlistStore.getPlaylists().get(position);

            int len = HomeActivity.currentPlaylist.getTracks().size();

            HomeActivity.playQueue.getTracks().clear();
            for (int i = 0; i < len; i++) {
                HomeActivity.playQueue.addTrack(
                        HomeActivity.currentPlaylist.getTracks().get(i)
                );
            }

            // Playback starts from the first copied track. For example, a 4-track playlist leaves
            // a 4-entry queue at position 0 before the host is asked to play.
            HomeActivity.queuePosition = 0;

            listener.fragment.listener.onPlayRequested();

        } else if (item.getTitle().equals("Add to Queue")) {

            // Add to Queue appends after the existing entries and leaves queuePosition unchanged.
            for (PlaylistEntry entry : HomeActivity.playlistStore.getPlaylists().get(position).getTracks()) {
                HomeActivity.playQueue.addTrack(entry);
            }

        } else if (item.getTitle().equals("Delete")) {

            // The same position is removed from the store and from this fragment's adapter, so both
            // must stay in step; the home screen's playlists row is then refreshed.
            HomeActivity.playlistStore.getPlaylists().remove(position);
            if (listener.fragment.adapter != null) listener.fragment.adapter.notifyItemRemoved(position);
            // When the last playlist goes, only the empty view is made visible here.
            if (HomeActivity.playlistStore.getPlaylists().size() == 0) listener.fragment.emptyContent.setVisibility(View.VISIBLE);
            // The playlists are saved by a task run on the shared thread pool, off the UI thread.
            new HomeActivity.PlaylistSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            listener.fragment.homeActivity.refreshPlaylists();

        } else if (item.getTitle().equals("Rename")) {

            // The index is left in a static field before the host is asked to rename, since
            // onRenamePlaylist takes no argument.
            HomeActivity.selectedPlaylistIndex = position;
            listener.fragment.listener.onRenamePlaylist();
        }

        return true;
    }
}
